/*
 * Bridges native events to one ResidentMIDlet. The private methods have no Java callers, because
 * the native layer calls them by name, so their names and signatures must stay as they are.
 */
package com.sonyericsson.midlet;

import com.ixvoza.midlet.ResidentMIDlet;

/**
 * Passes each ring, notice, received and dropped that the native layer delivers to its
 * ResidentMIDlet.
 */
public class ResidentMIDletNotifier {
    private final ResidentMIDlet iMIDlet;

    /**
     * Registers the new notifier of aMIDlet with the native layer.
     */
    public ResidentMIDletNotifier(ResidentMIDlet aMIDlet) {
        iMIDlet = aMIDlet;
        // Registration comes after iMIDlet is set, so a delivery that arrives right away already
        // finds its MIDlet.
        nativeRegister();
    }

    private void ring(String aNumber, String aMessage) {
        iMIDlet.ring(aNumber, aMessage);
    }

    private void notice(String aMessage) {
        iMIDlet.notice(aMessage);
    }

    private void received(String aType, String aAddress, int aMessage) {
        iMIDlet.received(aType, aAddress, aMessage);
    }

    private void dropped() {
        iMIDlet.dropped();
    }

    private native void nativeRegister();
}
