package androidx.core.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification channel calls for Android O and later.
 */
public final class o_2 {
    public static void j() {
        // Intentionally empty.
    }

    public static NotificationChannel e(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void k(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
