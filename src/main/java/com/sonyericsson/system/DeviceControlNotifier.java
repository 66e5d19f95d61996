/*
 * Each setter replaces the single listener of its kind, and null switches that kind off. The
 * private callbacks have no Java callers, because the native layer invokes them by name, so
 * renaming them stops delivery.
 */
package com.sonyericsson.system;

import com.ixvoza.system.BodyOpenListener;
import com.ixvoza.system.PhoneStateListener;

/**
 * Receives the flip and phone-state changes that the native layer delivers and passes each to the
 * listener that is set. With no listener set the change is dropped.
 */
public class DeviceControlNotifier {
    private BodyOpenListener iBodyOpenListener;
    private PhoneStateListener iPhoneStateListener;

    /**
     * Registers the new notifier with the native layer.
     */
    public DeviceControlNotifier() {
        nativeRegister();
    }

    public void setBodyOpenListener(BodyOpenListener aBodyOpenListener) {
        iBodyOpenListener = aBodyOpenListener;
    }

    public void setPhoneStateListener(PhoneStateListener aPhoneStateListener) {
        iPhoneStateListener = aPhoneStateListener;
    }

    /**
     * Called by the native layer when the flip is opened or closed.
     */
    private void bodyOpenStateChanged(int aFlipState) {
        // The field is read once into a local, so a setter that clears it between the null check
        // and the call can't make the call land on null.
        BodyOpenListener listener = iBodyOpenListener;
        if (listener != null) {
            listener.bodyOpenStateUpdated(aFlipState);
        }
    }

    /**
     * Called by the native layer when the phone state changes.
     */
    private void phoneStateChanged(int aPhoneState) {
        PhoneStateListener listener = iPhoneStateListener;
        if (listener != null) {
            listener.phoneStateUpdated(aPhoneState);
        }
    }

    private native void nativeRegister();
}
