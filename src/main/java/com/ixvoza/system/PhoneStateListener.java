package com.ixvoza.system;

/**
 * The listener interface for receiving changes of the phone state.
 *
 * @see com.ixvoza.system.DeviceControl#setPhoneStateListener
 */
public interface PhoneStateListener {
    /**
     * Called when the phone state changes.
     *
     * @param aPhoneState the new phone state.
     */
    void phoneStateUpdated(int aPhoneState);
}
