package torch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import de.taldavo.asciisystemwidgetsdemo.services.FlashLightService;

/**
 * Keeps FlashLightService.torchOn in line with the torch of the camera the service uses (the first
 * listed camera), so a torch switched off elsewhere is switched on again by the next widget tap.
 */
public class TorchStateCallback extends CameraManager.TorchCallback {

    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        CameraManager cameraManager = FlashLightService.cameraManager;
        try {
            if (cameraManager != null && cameraId.equals(cameraManager.getCameraIdList()[0])) {
                FlashLightService.torchOn = enabled;
            }
        } catch (CameraAccessException ignore) {
        }
    }
}
