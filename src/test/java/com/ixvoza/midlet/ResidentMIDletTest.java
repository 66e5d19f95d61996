/*
 * Checks that a Resident can be built only when the JAD's MIDlet-Permissions names
 * com.ixvoza.midlet.ResidentMIDlet. It also checks that events raised through nativelayer.Device
 * reach the running Resident in the order raised.
 */
package com.ixvoza.midlet;

import static org.junit.Assert.*;

import com.ixvoza.Emulator;
import com.ixvoza.Emulator.Resident;

import java.util.Arrays;

import nativelayer.Device;

import org.junit.Test;

public class ResidentMIDletTest {

    @Test
    public void builtOnlyWithPermission() throws Exception {
        Resident.iLast = null;
        Emulator.run("javax.microedition.io.Connector.http, com.ixvoza.midlet.ResidentMIDlet");
        assertNotNull(Resident.iLast);

        Resident.iLast = null;
        Emulator.run("javax.microedition.io.Connector.http");
        assertNull(Resident.iLast);
        try {
            // A direct construction by the test is expected to be refused with SecurityException
            // as well.
            new Resident();
            fail();
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void receivesPlatformCalls() throws Exception {
        Emulator.run("com.ixvoza.midlet.ResidentMIDlet");
        Device.ring("5551234", "call me");
        Device.notice("42");
        Device.received("sms", "5550000", 7);
        Device.dropped();
        assertEquals(Arrays.asList("ring 5551234 call me", "notice 42", "received sms 5550000 7", "dropped"),
                Resident.iLast.iCalls);
    }
}
