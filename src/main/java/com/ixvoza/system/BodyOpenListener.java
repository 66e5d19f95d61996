package com.ixvoza.system;

/**
 * The listener interface for receiving changes of the flip state.
 *
 * @see com.ixvoza.system.DeviceControl#setBodyOpenListener
 */
public interface BodyOpenListener {
    /**
     * Called when the flip is opened or closed.
     *
     * @param aFlipState {@link com.ixvoza.system.DeviceControl#FLIP_OPENED DeviceControl.FLIP_OPENED}
     *                   or {@link com.ixvoza.system.DeviceControl#FLIP_CLOSED DeviceControl.FLIP_CLOSED}.
     */
    void bodyOpenStateUpdated(int aFlipState);
}
