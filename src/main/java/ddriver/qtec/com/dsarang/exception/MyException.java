/*
 * Uncaught-exception handler that writes the thrown exception's full stack trace to the error log,
 * tagged with the simple name of the class given to the constructor.
 */
package ddriver.qtec.com.dsarang.exception;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyException implements Thread.UncaughtExceptionHandler{
    Class<?> mClass;

    public MyException(Class<?> ref) {
        mClass = ref;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The trace is rendered into a string so it can go out as one log entry.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String msg = result.toString();
        Log.e("MyException - Class : " + mClass.getSimpleName(), msg);
    }
}
