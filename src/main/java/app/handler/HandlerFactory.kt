/*
 * Creates Handler instances on a given Looper, optionally asynchronous so that their messages are
 * not held back by synchronization barriers. For the async case createHandler uses reflection: the
 * static createAsync method on Android P and later, and on older releases the three-argument
 * constructor with async set to true, or a plain Handler if that constructor is missing. With
 * async false it returns a plain Handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object HandlerFactory {

    init {
        // Main-thread dispatcher; null when it cannot be created
        val mainDispatcher: BaseHandlerDispatcher? = runCatching {
            HandlerBackedDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    fun createHandler(mainLooper: Looper, async: Boolean): Handler {
        return if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, mainLooper) as Handler
            } else {
                try {
                    val constructor: Constructor<Handler> =
                        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    constructor.newInstance(mainLooper, null, java.lang.Boolean.TRUE)
                } catch (_: NoSuchMethodException) {
                    Handler(mainLooper)
                }
            }
        } else {
            Handler(mainLooper)
        }
    }
}
