/*
 * Stand-in for the MIDP platform's scheduler, which the phone supplies. It only answers which
 * MIDlet suite is running: the emulator's running MIDlet's, or none outside a MIDlet context.
 */
package com.sun.midp.midlet;

import org.microemu.MIDletBridge;

public class Scheduler {
    private static final Scheduler iScheduler = new Scheduler();

    public static Scheduler getScheduler() {
        return iScheduler;
    }

    /**
     * @return the running MIDlet's suite, or null outside a MIDlet context.
     */
    public MIDletSuite getMIDletSuite() {
        return MIDletBridge.getMIDletContext() == null ? null : new MIDletSuite();
    }
}
