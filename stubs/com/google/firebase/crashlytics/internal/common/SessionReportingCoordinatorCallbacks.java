/* Stand-in for Crashlytics' SessionReportingCoordinator's private report-sent step, which no public member runs. */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class SessionReportingCoordinatorCallbacks {

    private SessionReportingCoordinatorCallbacks() {
    }

    /** Whether the report was sent; a sent report's file is deleted. */
    public static boolean onReportSendComplete(SessionReportingCoordinator coordinator, Task task) {
        try {
            Method method = SessionReportingCoordinator.class.getDeclaredMethod("onReportSendComplete", Task.class);
            method.setAccessible(true);
            return (Boolean) method.invoke(coordinator, task);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
