package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes the stack trace of an uncaught exception to files/last_crash.txt, which the next start
 * sends to the panel. {@link #installed} is set by the splash once it has looked at that report.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static boolean installed;
    public static CrashHandler handler;

    public final File reportFile;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.reportFile = new File(context.getFilesDir(), "last_crash.txt");
        this.previous = previous;
    }

    public static synchronized void install(Context context) {
        if (handler != null) return;
        handler = new CrashHandler(context, Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        try (FileOutputStream out = new FileOutputStream(reportFile)) {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            out.write(("thread: " + thread.getName() + "\n" + trace).getBytes("UTF-8"));
        } catch (Throwable ignored) {
        }
        if (previous != null) previous.uncaughtException(thread, error);
    }
}
