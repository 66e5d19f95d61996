package com.ixvoza.system;

import com.sonyericsson.system.DeviceControlNotifier;

/**
 * This class includes the method for device control.
 */
public class DeviceControl {
    /**
     * Constant indicating that the device is folded, thereby, closing the LCD panel.<BR>
     */
    public static final int FLIP_CLOSED = 0;
    /**
     * Constant indicating that the device is unfolded, thereby opening the LCD panel.<BR>
     */
    public static final int FLIP_OPENED = 1;
    /**
     * Constant indicating remaining battery charge.<BR>
     */
    public static final int BATTERY = 1;
    /**
     * Constant indicating current field intensity.<BR>
     */
    public static final int FIELD_INTENSITY = 2;
    /**
     * Constant indicating the status of flip.<BR>
     */
    public static final int FLIP_STATE = 7;

    /* Instances of classes */
    private static DeviceControl iDeviceControl;
    /**
     * Static although assigned in the constructor. It is set once, when the single instance is
     * built, and is shared by the static setters below.
     */
    private static DeviceControlNotifier iNotifier;
    private PhoneStateListener iPhoneStateListener;
    private BodyOpenListener iBodyOpenListener;

    /**
     * Private so that instances come only from getDefaultDeviceControl.
     */
    private DeviceControl() {
        super();

        // The notifier exists before native init runs, and both happen once, on the first call to
        // getDefaultDeviceControl.
        iNotifier = new DeviceControlNotifier();

        nativeDeviceControlInit();

        return;
    }

    /**
     * This method is for getting a DeviceControl instance.<BR>
     * Only one DeviceControl instance is created.
     *
     * @return DeviceControl instance.
     */
    public static synchronized DeviceControl getDefaultDeviceControl() {
        // Synchronized so that two first callers cannot both build an instance and run native init
        // twice.
        if (iDeviceControl == null) {
            iDeviceControl = new DeviceControl();
        }
        return iDeviceControl;
    }

    /**
     * The method for getting the state information of the device.<BR>
     * It makes it possible to get various information such as the flip state, battery state, field intensity.
     *
     * @param aDeviceNo The Value indicating the state information to get.<br>
     *                  Specify either {@link com.ixvoza.system.DeviceControl#FLIP_STATE DeviceControl.FLIP_STATE}, {@link com.ixvoza.system.DeviceControl#BATTERY DeviceControl.BATTERY}
     *                  or {@link com.ixvoza.system.DeviceControl#FIELD_INTENSITY DeviceControl.FIELD_INTENSITY}.<BR>
     * @return Device state.<br>
     */
    public int getDeviceState(int aDeviceNo) {

        return getNativeDeviceState(aDeviceNo);
    }

    /**
     * This method is for registering the listener class instance which implements the {@link com.ixvoza.system.BodyOpenListener BodyOpenListener} interface.<BR>
     * Only one listener instance can be registered.<BR>
     * The registering of another listener results in the previous registered one to be removed.<BR>
     * The previous listener is removed if <I>null</I> is given in the argument.<BR>
     *
     * @param aBodyOpenListener instance of a body open listener class which implements the BodyOpenListener interface.<BR>
     */
    public static synchronized void setBodyOpenListener(BodyOpenListener aBodyOpenListener) {

        // The field is written first and then re-read, so the native registration and the notifier
        // follow the new value. Null removes the native registration and is also passed on to the
        // notifier.
        getDefaultDeviceControl().iBodyOpenListener = aBodyOpenListener;
        if ( getDefaultDeviceControl().iBodyOpenListener != null ) {
            nativeSetBodyOpenListener();
        } else {
            nativeRemoveBodyOpenListener();
        }
        iNotifier.setBodyOpenListener( getDefaultDeviceControl().iBodyOpenListener );

        return;
    }

    /**
     * This method is for registering the listener class instance which implements the {@link com.ixvoza.system.PhoneStateListener#phoneStateUpdated phoneStateUpdated()} method.<BR>
     * Only one listener instance can be registered.<BR>
     * The registering of another listener results in the previous registered one to be removed.<BR>
     * The previous listener is removed if <I>null</I> is given in the argument.<BR>
     *
     * @param aPhoneStateListener an instance of a phone state listener class which implements the PhoneStateListener interface. <BR>
     */
    public static synchronized void setPhoneStateListener(PhoneStateListener aPhoneStateListener) {

        // Same order as setBodyOpenListener: store, then register or remove natively, then hand to
        // the notifier. Synchronized on the class, like getDefaultDeviceControl.
        getDefaultDeviceControl().iPhoneStateListener = aPhoneStateListener;
        if ( getDefaultDeviceControl().iPhoneStateListener != null ) {
            nativeSetPhoneStateListener();
        } else {
            nativeRemovePhoneStateListener();
        }
        iNotifier.setPhoneStateListener( getDefaultDeviceControl().iPhoneStateListener );

        return;
    }

    /**
     * Package-private delivery point for state changes. With no listener registered the update is
     * dropped.
     */
    void notifyPhoneStateCallBack(int aPhoneState) {

        if ( iPhoneStateListener != null ) {
            iPhoneStateListener.phoneStateUpdated(aPhoneState);
        }

        return;
    }

    //Native Method

    private native void nativeDeviceControlInit();

    private native int getNativeDeviceState(int deviceNo);

    private static native void nativeSetBodyOpenListener();

    private static native void nativeSetPhoneStateListener();

    private static native void nativeRemoveBodyOpenListener();

    private static native void nativeRemovePhoneStateListener();
}
