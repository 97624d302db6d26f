/*
 * Consumer that logs the runtime class of the object captured at construction and ignores the
 * accepted argument; ReflectUtils passes the same value to both.
 */
package syvelio;

import java.util.function.Consumer;

import app.fingerprint.test2.ModuleLog;

public final class ResultLogger implements Consumer {
    public final Object result;

    public ResultLogger(Object obj) {
        result = obj;
    }

    @Override
    public final void accept(Object obj) {
        ModuleLog.logWithLevel(0, "RefUtils", "invoke", "result : " + result.getClass());
    }
}
