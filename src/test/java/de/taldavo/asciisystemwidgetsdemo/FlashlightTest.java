/*
 * Drives the flashlight widget and FlashLightService under Robolectric. setUp clears the service's
 * static torch state and registers camera "0" with a flash. The helpers click the widget button,
 * drain the main looper and return the service intent the click started. Each test feeds that
 * intent, or one it builds itself, to a service controller. After each step it checks the torch
 * mode on the shadow CameraManager, the foreground notification and the button's background image
 * or text.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import de.taldavo.asciisystemwidgetsdemo.services.FlashLightService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.FlashlightWidget;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Flashlight widget and FlashLightService. */
@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cm = (CameraManager) app.getSystemService(CameraManager.class);
    /**
     * createWidget and getViewFor on this shadow give the rendered widget views that every helper
     * reads the button from.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void setUp() {
        // torchOn and cameraManager are static on the service, so they outlive a test and are
        // cleared before each one.
        FlashLightService.torchOn = false;
        FlashLightService.cameraManager = null;
        // The flash needs both the system feature and a camera whose characteristics report an
        // available flash; noFlashNoWidget turns the feature off again before creating its widget.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cm).addCamera("0", c);
    }

    private View button(int id) {
        return widgets.getViewFor(id).findViewById(R.id.flashWidgetButton);
    }

    /**
     * The click only posts work, so the main looper is idled before the next started service is
     * taken; that intent is what the widget sent.
     */
    private Intent tap(int id) {
        button(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Gives the resource id the button background was inflated from, so the on and off bulb images
     * compare as plain ints.
     */
    private int background(int id) {
        return shadowOf(button(id).getBackground()).getCreatedFromResId();
    }

    /** A tap switches the torch on with a notification and the on-image; the next tap switches it off. */
    @Test
    public void tapTogglesTorch() {
        int id = widgets.createWidget(FlashlightWidget.class, R.layout.flashlight_widget);
        assertEquals(R.drawable.bulb_off2, background(id));
        Intent on = tap(id);
        assertFalse(on.hasExtra("FLASH_OFF"));
        // Robolectric does not run the started service by itself, so the captured intent is handed
        // to a built controller with start id 1.
        ServiceController<FlashLightService> s = Robolectric.buildService(FlashLightService.class, on).create().startCommand(0, 1);
        assertTrue(shadowOf(cm).getTorchMode("0"));
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.isOn), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.bulb_on2, background(id));

        Intent off = tap(id);
        assertTrue(off.getBooleanExtra("FLASH_OFF", false));
        // The same service instance gets the off intent as start id 2; torch and flag are checked
        // only after destroy has run the service's teardown.
        s.withIntent(off).startCommand(0, 2);
        assertTrue(shadowOf(s.get()).isStoppedBySelf());
        s.destroy();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        assertFalse(FlashLightService.torchOn);
        assertEquals(R.drawable.bulb_off2, background(id));
    }

    /** Picture 4 shows ASCII text; the notification sends FLASH_OFF; the duration elapsing stops the service. */
    @Test
    public void asciiPictureNotificationAndAutoOff() {
        // flashPic 4 selects the text form of the button; flashDuration 1 turns out to be 60
        // seconds in the idle steps below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("flashPic", 4).putInt("flashDuration", 1).commit();
        int id = widgets.createWidget(FlashlightWidget.class, R.layout.flashlight_widget);
        // A plain intent with no FLASH_OFF extra, so the service starts in the on state.
        ServiceController<FlashLightService> s = Robolectric.buildService(FlashLightService.class, new Intent(app, FlashLightService.class)).create().startCommand(0, 1);
        assertEquals(app.getText(R.string.asciiFlashOn).toString(), ((TextView) button(id)).getText().toString());
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        // The notification's content intent carries FLASH_OFF, so tapping the notification sends
        // the same off command as a second widget tap.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("FLASH_OFF", false));

        // After 59 s the service still runs and the 60th second stops it, so duration 1 means
        // exactly one minute of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(shadowOf(s.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(s.get()).isStoppedBySelf());
        s.destroy();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        assertEquals(app.getText(R.string.asciiFlashOff).toString(), ((TextView) button(id)).getText().toString());
    }

    /** Without a flash the widget is neither drawn nor wired. */
    @Test
    public void noFlashNoWidget() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        int id = widgets.createWidget(FlashlightWidget.class, R.layout.flashlight_widget);
        // A button with no click listener shows the provider skipped wiring the widget when the
        // flash feature is absent.
        assertFalse(button(id).hasOnClickListeners());
    }
}
