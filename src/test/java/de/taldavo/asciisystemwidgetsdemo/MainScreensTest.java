/*
 * Covers the launch activity, the main menu, the release-notes dialog and the
 * notification-permission screen under Robolectric. The tests steer them only through default
 * shared preferences, installed packages, permissions, the default locale and resolve entries. The
 * launch count in prefs decides when a review is requested. The result shows in PlayCore log lines
 * and in the flags the app writes. For the menu it checks the defaults it fills in, the refresh
 * alarm it cancels, the screens and store pages its views start, and what its pause starts. The
 * default locale is saved when each test instance is made and restored after every test.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.activities.*;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;

import java.util.Locale;

import notice.WidgetUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import pending.PendingMode;

/** Launch screen with the review request, main menu, release notes dialog, permission screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * JUnit builds a new instance for each test, so this holds the locale from before that test;
     * restoreLocale puts it back after releaseNotesShowUntilOk changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * setup takes the activity through create, start and resume, and each call raises
     * NUMBER_OF_APP_LAUNCHES by one.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The review request and its outcome are observed through log messages under the PlayCore tag;
     * this counts the ones containing the given text.
     */
    private long logs(String text) {
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(l -> l.msg.contains(text)).count();
    }

    /** Drains the review service thread and the main looper until the prompt is recorded at the launch count. */
    private void awaitPrompt(long launches) throws InterruptedException {
        // 500 rounds of 10 ms cap the wait at about 5 s; if the prompt is still not recorded, the
        // assertions below fail instead of the test hanging.
        for (int i = 0; i < 500 && prefs.getLong("APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", 0) != launches; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(launches, prefs.getLong("APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", 0));
        assertTrue(prefs.getBoolean("REVIEW_PROMPT_DONE_ONCE", false));
    }

    /** Each launch counts; the fifth requests a review, which without the store fails and records nothing; goMain opens the menu. */
    @Test
    public void launchesCountAndReviewUnavailableWithoutStore() {
        // With 3 stored, the two launches below make 4 and 5; the first logs no request and the
        // second logs one.
        prefs.edit().putLong("NUMBER_OF_APP_LAUNCHES", 3).commit();
        launch();
        assertEquals(0, logs("requestInAppReview"));
        MainActivity activity = launch();
        // Idling runs posted work, so the request and its failure are logged before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, prefs.getLong("NUMBER_OF_APP_LAUNCHES", 0));
        assertEquals(1, logs("requestInAppReview"));
        assertEquals(1, logs("Play Store app is either not installed"));
        // A failed request leaves both prompt keys absent rather than writing false or 0.
        assertFalse(prefs.contains("REVIEW_PROMPT_DONE_ONCE"));
        assertFalse(prefs.contains("APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT"));
        activity.findViewById(R.id.goMain).performClick();
        assertEquals(MainActivityTwo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the store app the request succeeds, the flow is launched and recorded, and the next request waits until launch 15. */
    @Test
    public void reviewWithStoreRecordsPromptAndWaitsTenLaunches() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package with the Play Store's name is what makes the review request succeed
        // here.
        shadowOf(app.getPackageManager()).installPackage(store);
        // 4 stored makes this launch the fifth, the one that asks for a review.
        prefs.edit().putLong("NUMBER_OF_APP_LAUNCHES", 4).commit();
        launch();
        awaitPrompt(5);
        assertEquals(1, logs("launchReviewFlow"));
        // With the first prompt at launch 5, jumping to 13 makes the next launches 14 and 15: 14
        // adds no request, and 15 adds one and is recorded.
        prefs.edit().putLong("NUMBER_OF_APP_LAUNCHES", 13).commit();
        launch();
        assertEquals(1, logs("requestInAppReview"));
        launch();
        assertEquals(2, logs("requestInAppReview"));
        awaitPrompt(15);
    }

    /** The menu keeps chosen values and fills missing ones, cancels the refresh alarm, opens the eight screens and re-applies keep-alive on pause. */
    @Test
    public void menuDefaultsScreensAlarmAndKeepAlive() {
        // textSize is kept, UPDATE_DIALOG_HAS_BEEN_SHOWN keeps the release dialog away, and
        // KEEP_ALIVE decides what pause starts.
        prefs.edit().putInt("textSize", 20).putBoolean("KEEP_ALIVE", true).putBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", true).commit();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A refresh alarm for MultiCalcReceiver is set beforehand so that the menu cancelling it
        // can be seen.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 60000, WidgetUtils.createPendingIntent(app, 99,
                new Intent(app, MultiCalcReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST));
        ActivityController<MainActivityTwo> controller = Robolectric.buildActivity(MainActivityTwo.class).setup();
        MainActivityTwo menu = controller.get();
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        assertNull(alarms.peekNextScheduledAlarm());
        // bootPending is false while the menu is open and turns true only at pause, below.
        assertFalse(MultiCalcReceiver.bootPending);
        assertEquals(20, prefs.getInt("textSize", 0));
        // gravityX was not stored, so 17, the value of Android's Gravity.CENTER, is filled in,
        // while the stored textSize of 20 stays.
        assertEquals(17, prefs.getInt("gravityX", 0));
        assertEquals("#", prefs.getString("asciiUsed", null));
        assertEquals("Ver. 25.12.2", ((TextView) menu.findViewById(R.id.versionPlate)).getText().toString());
        // The permission is neither granted nor asked for, so the menu starts the permission
        // screen first; it is taken from the started-activity queue here so that it doesn't get in
        // the way of the button checks.
        assertEquals(NotificationPermissionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        int[] buttons = {R.id.generalConfig, R.id.multiConfig, R.id.clockConfig, R.id.memConfig, R.id.sdConfig,
                R.id.batteryConfig, R.id.networkConfig, R.id.flashlightConfig};
        Class<?>[] screens = {GeneralActivity.class, MultiActivity.class, TimeActivity.class, MemoryActivity.class,
                SdActivity.class, BatteryActivity.class, NetStatActivity.class, FlashActivity.class};
        // Started activities come off the queue in order, so buttons[i] must pair with screens[i].
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Pausing with KEEP_ALIVE set marks bootPending and starts the keep-alive foreground
        // service.
        controller.pause();
        assertTrue(MultiCalcReceiver.bootPending);
        assertEquals(KeepAliveForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The permission screen opens only while the permission is neither granted nor asked for. */
    @Test
    public void permissionScreenOpensOnlyUntilGrantedOrAsked() {
        // The release dialog is kept away so only the permission rule decides whether a screen
        // starts.
        prefs.edit().putBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivityTwo.class).setup().get()).getNextStartedActivity());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putBoolean("NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE", true).commit();
        assertNull(shadowOf(Robolectric.buildActivity(MainActivityTwo.class).setup().get()).getNextStartedActivity());
    }

    /**
     * Registers an activity of package "viewer" for a VIEW intent on exactly this uri, so a click
     * on that uri finds an app.
     */
    private void resolve(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /** The store entries open the https page while no app takes market:, and the store listing once one does. */
    @Test
    public void storeLinksOpenMarketOrHttpsPage() {
        prefs.edit().putBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", true).putBoolean("NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE", true).commit();
        // With checkActivities on, starting an intent that nothing resolves fails; that lets the
        // menu tell whether a market: handler exists.
        shadowOf(app).checkActivities(true);
        MainActivityTwo menu = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
        int[] views = {R.id.fullVersionImage, R.id.fullVersionText, R.id.otherApps};
        // The image and the text both lead to the same full-version page, so the first two entries
        // match.
        String[] pages = {"details?id=de.taldavo.asciisystemwidgetsplusplus", "details?id=de.taldavo.asciisystemwidgetsplusplus",
                "developer?id=Sample+Developer"};
        // The https pages are resolved first, so in the first pass no market: handler exists; once
        // market: uris are registered in the second pass, the same clicks open them.
        for (String scheme : new String[]{"https://play.google.com/store/apps/", "market://"}) {
            for (int i = 0; i < views.length; i++) {
                resolve(scheme + pages[i]);
                menu.findViewById(views[i]).performClick();
                assertEquals(scheme + pages[i], shadowOf(menu).getNextStartedActivity().getDataString());
            }
        }
    }

    /**
     * A locale without notes falls back to en-US; the dialog shows titled bullets, resuming the menu
     * replaces it with one new dialog, and OK stores the flag and closes it.
     */
    @Test
    public void releaseNotesShowUntilOk() {
        // GERMANY has no notes of its own, so the English title and text below come from the en-US
        // fallback.
        Locale.setDefault(Locale.GERMANY);
        prefs.edit().putBoolean("NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE", true).commit();
        ActivityController<MainActivityTwo> menu = Robolectric.buildActivity(MainActivityTwo.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Resuming must dismiss the first dialog and show a new one, so WidgetUtils.activeDialog
        // holds the one that is showing.
        menu.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(first, dialog);
        assertSame(WidgetUtils.activeDialog, dialog);
        assertFalse(first.isShowing());
        assertTrue(dialog.isShowing());
        assertEquals("What's new in version 25.12.2", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString();
        // The message begins with app name and version on their own line; list items turn into
        // bullet-character lines with no <li> tag left.
        assertTrue(message, message.startsWith("ASCII System Widgets 25.12.2\n"));
        assertTrue(message, message.contains("\n\u2022 Clock widget: time, date and uptime"));
        assertFalse(message.contains("<li>"));
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(prefs.getBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", false));
        assertFalse(dialog.isShowing());
        // A new menu after OK shows no dialog: the latest one is still the closed dialog.
        Robolectric.buildActivity(MainActivityTwo.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    /** OK on the permission screen asks for POST_NOTIFICATIONS, records it and closes the screen. */
    @Test
    public void permissionOkAsksRecordsAndCloses() {
        NotificationPermissionActivity screen = Robolectric.buildActivity(NotificationPermissionActivity.class).setup().get();
        screen.findViewById(R.id.okBtn).performClick();
        // Exactly one permission, POST_NOTIFICATIONS, is in the request.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertTrue(prefs.getBoolean("NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE", false));
        assertTrue(screen.isFinishing());
    }
}
