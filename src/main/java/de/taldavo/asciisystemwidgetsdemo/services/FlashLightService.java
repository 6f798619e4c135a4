/*
 * Runs the flashlight as a foreground service. A start with no extras switches the torch on, and a
 * start with a FLASH_OFF extra, or a second plain start while the torch is on, stops the service;
 * onDestroy then switches the torch off. onCreate picks the camera path by API level: the Camera
 * object below API 23, and CameraManager from 23 on. It also posts an ongoing notification whose
 * tap sends FLASH_OFF. The static torchOn flag is shared with FlashlightWidget, and after each
 * switch-on and in onDestroy the service redraws every FlashlightWidget instance from it. A
 * partial wake lock is held from creation until onDestroy.
 */
package de.taldavo.asciisystemwidgetsdemo.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.widget.t0_2;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.FlashlightWidget;

import compat.ForegroundCompat;

import pending.PendingMode;

import torch.TorchStateCallback;

import notice.WidgetUtils;

public class FlashLightService extends Service {

    /**
     * Camera handle used only below API 23, where onCreate opens it; the on and off paths both
     * call it directly through getParameters and setParameters.
     */
    public static Camera camera;
    public static Camera.Parameters cameraParameters;
    /**
     * Static so FlashlightWidget can read it without binding. Every onCreate resets it to false,
     * it becomes true only after a switch-on call returns without throwing, and onDestroy clears
     * it once the switch-off succeeds.
     */
    public static boolean torchOn;
    /**
     * Read once per onCreate. Without a flash, neither camera path is set up and onDestroy skips
     * the switch-off block.
     */
    public static boolean hasFlash;
    public static CameraManager cameraManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Set only on API 23 and above, together with cameraManager, so a non-null value here also
     * means cameraManager is set when onDestroy unregisters it.
     */
    public TorchStateCallback torchCallback;

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public void onCreate() {
        super.onCreate();

        // onStartCommand repeats this null check, so only one wake lock is created and acquired
        // per service instance.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WidgetsFree:FlashlightWakeLock");
            wakeLock.acquire();
        }

        torchOn = false;
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        int currentVersion = Build.VERSION.SDK_INT;

        if (hasFlash) {
            if (currentVersion >= Build.VERSION_CODES.M) {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            }

            if (currentVersion < Build.VERSION_CODES.M) {
                try {
                    camera = Camera.open();
                } catch (Exception ex) {
                    Log.getStackTraceString(ex);
                }
            } else if (currentVersion >= Build.VERSION_CODES.M) {
                try {
                    torchCallback = new TorchStateCallback();
                    // A null handler delivers torch callbacks on the current thread's looper,
                    // which here is the thread running onCreate.
                    cameraManager.registerTorchCallback(torchCallback, null);
                } catch (Exception ignore) {
                }
            }
        }

        // A tap on the notification starts this service again with FLASH_OFF, and onStartCommand
        // turns that into stopSelf.
        Intent buildIntent = new Intent(this, FlashLightService.class);
        buildIntent.putExtra("FLASH_OFF", true);

        // Request code 2 differs from the code 1 that FlashlightWidget passes for the same service
        // class.
        PendingIntent pendingIntent = WidgetUtils.createPendingIntent(this,
                2, buildIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                PendingMode.SERVICE);

        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.flash_noti)
                .setContentTitle(getText(R.string.isOn).toString())
                .setContentText(getText(R.string.switchOff).toString())
                .setOngoing(true)
                .setContentIntent(pendingIntent);

        if (currentVersion >= Build.VERSION_CODES.S) {
            ForegroundCompat.setForegroundBehavior(builder);
        }

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (currentVersion >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("flashlight_channel", getString(R.string.flashlight_channel_name), NotificationManager.IMPORTANCE_HIGH);
            // setSound(null, null) keeps this high-importance channel silent.
            serviceChannel.setSound(null, null);

            notificationManager.deleteNotificationChannel("widgetChannel");
            notificationManager.createNotificationChannel(serviceChannel);
            builder.setChannelId("flashlight_channel");
        }
        // startForeground runs at the end of onCreate, so the service is already in the foreground
        // before onStartCommand switches the torch on.
        startForeground(2, notification);
    }

    /**
     * The torch is switched off only when torchOn and hasFlash are both true. Camera resources and
     * the torch callback are released after that, the widgets are redrawn and the wake lock is
     * released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (torchOn && hasFlash) {
            int currentVersion = Build.VERSION.SDK_INT;

            try {
                // Setting FLASH_MODE_OFF and stopping the preview reverses the FLASH_MODE_TORCH
                // setting and startPreview call made in onStartCommand.
                if (currentVersion < Build.VERSION_CODES.M) {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                    camera.stopPreview();

                    torchOn = false;

                    if (camera != null) {
                        camera.release();
                    }

                } else if (currentVersion >= Build.VERSION_CODES.M) {
                    if (cameraManager != null && torchOn) {
                        // Uses the first listed camera id, the same index onStartCommand switches
                        // on, so on and off act on one camera.
                        String cameraId = cameraManager.getCameraIdList()[0];
                        t0_2.setTorchOff(cameraManager, cameraId);
                        torchOn = false;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (camera != null) {
            camera.release();
        }
        if (torchCallback != null) {
            cameraManager.unregisterTorchCallback(torchCallback);
        }

        // Every FlashlightWidget id is redrawn, so each icon and click intent is rebuilt from the
        // torchOn value left above.
        int[] widgetId = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), FlashlightWidget.class));
        FlashlightWidget fw = new FlashlightWidget();
        fw.onUpdate(this, AppWidgetManager.getInstance(this), widgetId);

        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WidgetsFree:FlashlightWakeLock");
            wakeLock.acquire();
        }

        Bundle buildBundle = intent.getExtras();
        // An intent whose extras lack FLASH_OFF falls through here with no action and no redraw.
        if (buildBundle != null) {
            if (buildBundle.containsKey("FLASH_OFF")) {
                stopSelf();
            }
        } else {
            if (!torchOn) {
                int currentVersion = Build.VERSION.SDK_INT;

                try {
                    // On the legacy API the flash lights through FLASH_MODE_TORCH plus a running
                    // preview; onDestroy undoes both.
                    if (currentVersion < Build.VERSION_CODES.M) {
                        cameraParameters = camera.getParameters();
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(cameraParameters);
                        camera.startPreview();
                        torchOn = true;
                    } else if (currentVersion >= Build.VERSION_CODES.M) {
                        if (cameraManager != null && !torchOn) {
                            String cameraId = cameraManager.getCameraIdList()[0];
                            t0_2.setTorchOn(cameraManager, cameraId);
                            torchOn = true;
                        }
                    }
                } catch (Exception ex) {
                    // The light did not come on, so the service stops instead of claiming it is on.
                    stopSelf();
                }

                // flashDuration is in minutes and defaults to 2, giving 2 * 60000L = 120000 ms. A
                // value of zero or less posts no timer, so the torch stays on until it is switched
                // off. The long literal keeps the product out of int range limits.
                int flashDuration = PreferenceManager.getDefaultSharedPreferences(this).getInt("flashDuration", 2);
                if (flashDuration > 0) {
                    intent = new Intent(this, FlashLightService.class);
                    intent.putExtra("FLASH_OFF", true);

                    // switch the light off again after the configured number of minutes
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        stopSelf();
                    }, flashDuration * 60000L);
                }
            } else {
                // A plain start while the torch is already on acts as the switch-off half of a
                // toggle.
                stopSelf();
                return START_NOT_STICKY;
            }

            // Reached only on the switch-on path. After a successful switch-on, torchOn is true,
            // so each widget's next tap carries FLASH_OFF.
            int[] widgetId = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), FlashlightWidget.class));
            FlashlightWidget fw = new FlashlightWidget();
            fw.onUpdate(this, AppWidgetManager.getInstance(this), widgetId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
