// Stand-in for AndroidX Core's NotificationCompat.BigTextStyle: only the members this app calls.
package notification;

import android.app.Notification;

/**
 * Expanded notification style with a longer text, over the framework's Notification.BigTextStyle.
 */
public class BigTextStyle {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public BigTextStyle bigText(String text) {
        style.bigText(text);
        return this;
    }
}
