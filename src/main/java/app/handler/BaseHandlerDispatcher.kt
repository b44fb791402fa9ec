/*
 * Empty abstract base that HandlerBackedDispatcher extends; it declares no members.
 */
package app.handler

abstract class BaseHandlerDispatcher
