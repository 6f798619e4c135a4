package androidx.appcompat.widget;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * Torch switches for the CameraManager path (API 23 and later) of FlashLightService.
 */
public final class t0_2 {

    /**
     * Switches the torch of the given camera on.
     */
    public static void setTorchOn(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, true);
    }

    /**
     * Switches the torch of the given camera off.
     */
    public static void setTorchOff(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, false);
    }
}
