/*
 * Switches the camera torch through CameraManager and mirrors the outcome in torchOn and a
 * Notifier. turnOnTorch and turnOffTorch both go through setTorch, which acts only on API 23 and
 * up, and only on the first camera that reports a flash unit.
 */
package com.velverex;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.View;

/**
 * The torch of the first camera with a flash unit. The view itself stands for a lit torch in
 * TorchPanel; getState() tells listeners each change.
 */
public class TorchState extends View {
    private final StateHolder state = new StateHolder();
    private boolean torchOn;

    public TorchState(Context context) {
        super(context);
    }

    public boolean turnOnTorch() {
        return setTorch(true);
    }

    public void turnOffTorch() {
        setTorch(false);
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public StateHolder getState() {
        return state;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean setTorch(boolean on) {
        // CameraManager.setTorchMode exists only from Android M, so older versions return false
        // and change nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    manager.setTorchMode(id, on);
                    // Set only after setTorchMode returns, so if it throws, torchOn and the
                    // listeners keep the previous state.
                    torchOn = on;
                    state.setValue(new CameraState(on));
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is reported, and the call falls through to return false.
            ErrorReporter.report(e);
        }
        return false;
    }

    public static class StateHolder extends Notifier<CameraState> {
    }

    public static class CameraState {
        public boolean on;

        public CameraState(boolean on) {
            this.on = on;
        }
    }
}
