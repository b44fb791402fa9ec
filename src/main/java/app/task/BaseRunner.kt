/*
 * Abstract base with no members, for runner classes to extend.
 */
package app.task

abstract class BaseRunner
