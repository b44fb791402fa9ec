/*
 * Keeps a Handler, an optional name and a flag as read-only properties; adds no behaviour.
 */
package app.handler

import android.os.Handler

class HandlerBackedDispatcher(val handler: Handler, val name: String?, val invokeImmediately: Boolean) : BaseHandlerDispatcher()
