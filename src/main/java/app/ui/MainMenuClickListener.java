/*
 * Sends a click on one main-menu entry, chosen by the index fixed at construction, either to an
 * in-app screen or to a store listing. Indices 0 and 2 through 8 start a local activity with
 * FLAG_ACTIVITY_NEW_TASK. Index 1 opens a developer page, and 9 and every other value open one
 * app's details page. Store targets first try a market: URI; when startActivity throws
 * ActivityNotFoundException, they retry the same path as an https web URL.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.BatteryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.FlashActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.activities.MemoryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MultiActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.NetStatActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.SdActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.TimeActivity;

/**
 * One instance per menu entry; onClick ignores the clicked view, so only index and activity decide
 * what happens.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 9 falls through to the default branch.
     */
    public final int index;
    /**
     * Serves both as the Context for the explicit intents and as the caller of startActivity.
     */
    public final MainActivityTwo activity;

    public MainMenuClickListener(MainActivityTwo activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0:
                // Explicit intent to an in-app screen; cases 0 and 2 to 8 differ only in the
                // target class.
                activity.startActivity(new Intent(activity, GeneralActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 1:
                // The market: URI resolves only if some installed app handles that scheme;
                // otherwise startActivity throws, and the catch sends the same developer query to
                // the web page.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Developer")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
                }
                break;
            case 2:
                activity.startActivity(new Intent(activity, MultiActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 3:
                activity.startActivity(new Intent(activity, TimeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 4:
                activity.startActivity(new Intent(activity, MemoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 5:
                activity.startActivity(new Intent(activity, SdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 6:
                activity.startActivity(new Intent(activity, BatteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 7:
                activity.startActivity(new Intent(activity, NetStatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 8:
                activity.startActivity(new Intent(activity, FlashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // Index 9 and the default branch run identical code, so for example index 10 or -1
            // opens the same details page as 9.
            case 9:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.taldavo.asciisystemwidgetsplusplus")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.taldavo.asciisystemwidgetsplusplus")));
                }
                break;
            default:
                try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.taldavo.asciisystemwidgetsplusplus")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.taldavo.asciisystemwidgetsplusplus")));
                }
                break;
        }
    }
}
