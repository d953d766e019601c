/*
 * Static pass-throughs to NotificationManager for whether notifications are enabled and the
 * current importance level; callers must pass a non-null manager.
 */
package unnamed;

import android.app.NotificationManager;

public abstract class NotificationManagerHelper {

    public static boolean isNotificationEnabled(final NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }

    public static int getImportanceLevel(final NotificationManager notificationManager) {
        return notificationManager.getImportance();
    }

}
