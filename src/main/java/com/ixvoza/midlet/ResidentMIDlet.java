package com.ixvoza.midlet;

import com.sonyericsson.midlet.ResidentMIDletNotifier;
import com.sun.midp.midlet.MIDletSuite;
import com.sun.midp.midlet.Scheduler;
import com.sun.midp.security.Permissions;

import javax.microedition.midlet.MIDlet;

/**
 * A MIDlet that wishes to be able to receive and dispatch received
 * messages even when the MIDlet has not been started by the user is known
 * as a ResidentMIDlet.
 * <p>
 * To become a ResidentMIDlet, extend this class; the MIDlet suite needs the
 * permission <b>com.ixvoza.midlet.ResidentMIDlet</b>.
 * <p>
 * Additionally, when the user has deleted this ResidentMIDlet suite, there is
 * a {@link #dropped() dropped} method that is called.
 *
 * @see com.ixvoza.system.DeviceControl#setPhoneStateListener
 */
public abstract class ResidentMIDlet extends MIDlet {
    /**
     * The ID to be used when registering Cell Broadcast messages listeners.
     */
    public static final int CBS = 1;
    /**
     * The ID to be used when registering message listeners, using the protocol
     * stack for sending and receiving MMS.
     */
    public static final int MMS = 2;
    /**
     * The ID to be used when registering message listeners, using the protocol
     * stack for sending and receiving SMS.
     */
    public static final int SMS = 3;
    /**
     * The ID to be used when registering message listeners, using the protocol
     * stack for receiving WAP-PUSH messages.
     */
    public static final int WAP_PUSH = 4;
    /**
     * The ID representing the delivery confirmation for SMS.
     */
    public static final int DELIVERY_CONF = 5;
    /**
     * This variable contains the notifier used throughout this class.
     */
    protected ResidentMIDletNotifier iNotifier;

    /**
     * Default protected constructor for the <code>ResidentMIDlet</code> class.
     * It is to be used from the constructor of the class which extends the
     * <code>ResidentMIDlet</code> class.
     *
     * @throws SecurityException if the caller is not permitted to access the API.
     */
    protected ResidentMIDlet() {
        super();
        // The permission check runs before the notifier exists. A subclass whose suite lacks the
        // permission fails construction with SecurityException, and no notifier is created.
        checkPermission();

        // Created only after the check passes, and bound to this MIDlet instance.
        iNotifier = new ResidentMIDletNotifier(this);
    }

    /**
     * Checks if the MIDlet suite has permission to access this class.
     *
     * @throws SecurityException if the caller is not permitted to access the API.
     * @throws IllegalStateException if not called in a MIDlet context.
     */
    public void checkPermission() throws SecurityException {
        // Requires a running MIDlet suite. Outside one this throws IllegalStateException instead
        // of a permission failure.
        MIDletSuite midletSuite = Scheduler.getScheduler().getMIDletSuite();

        if (midletSuite == null) {
            throw new IllegalStateException("Not in a MIDlet context");
        }

        // The name must match the permission the suite declares, as stated in the class
        // description.
        int permissionId = Permissions.getPermissionId("com.ixvoza.midlet.ResidentMIDlet");
        // Throws SecurityException when the permission is denied. Returning normally means access
        // is granted.
        midletSuite.checkForPermission(permissionId, null);
    }

    /**
     * This method is called when a notice is issued regarding that the device
     * has been instructed to ring to a certain number.
     *
     * @param number  the number to which the device should ring.
     * @param message the message accompanying the ring request.
     */
    public abstract void ring(String number, String message);

    /**
     * This method is called when the user has deleted this ResidentMIDlet suite.
     * The MIDlet can then perform any clean-up operations before
     * the MIDlet suite is completely removed from the device.
     */
    public abstract void dropped();

    /**
     * This method is called with the message identity when a message has been processed.
     *
     * @param message the message identity.
     */
    public abstract void notice(String message);

    /**
     * This method is called when a valid message has been received.
     *
     * @param type    the type of message being received.
     * @param address this could for example be a phone number, URL or similar depending on the protocol.
     * @param message the message value received.
     */
    public abstract void received(String type, String address, int message);
}
