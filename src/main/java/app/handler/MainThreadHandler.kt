/*
 * Holds one asynchronous handler for the main looper, created by reflection. If creation fails,
 * instance is null.
 */
package app.handler

import android.os.Choreographer
import android.os.Handler
import android.os.Looper
import java.lang.reflect.InvocationTargetException

object MainThreadHandler {
    /**
     * runCatching turns any reflection failure into a null handler.
     */
    val instance: AsyncHandlerWrapper? = runCatching {
        AsyncHandlerWrapper(Looper.getMainLooper().createAsyncHandler())
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates an asynchronous [Handler] for this looper through the hidden `Handler.createAsync` method.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun Looper.createAsyncHandler(): Handler =
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
}
