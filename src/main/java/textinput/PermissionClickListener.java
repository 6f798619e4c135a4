package textinput;

import android.content.Intent;
import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.FlashActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.activities.NotificationPermissionActivity;

import notice.WidgetUtils;

/**
 * Click handler of a few single buttons, told apart by the kind: 3 the free two-minute flash
 * duration (FlashActivity), 4 the way from the launch screen to the main menu (MainActivity), 5
 * the OK button of the notification permission screen (NotificationPermissionActivity).
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public PermissionClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                // Unlike the other durations, two minutes is stored without the "+Feature" toast.
                ((FlashActivity) this.activity).editor.putInt("flashDuration", 2).commit();
                return;
            case 4:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.startActivity(new Intent(mainActivity, MainActivityTwo.class));
                return;
            case 5:
            default:
                // MainActivityTwo opens this screen only as long as the flag is unset.
                NotificationPermissionActivity permissionActivity = (NotificationPermissionActivity) this.activity;
                permissionActivity.permissionHelper.requestNotificationPermission();
                WidgetUtils.savePref(permissionActivity, "NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE", Boolean.TRUE);
                permissionActivity.finish();
                return;
        }
    }
}
