/*
 * Pins which arguments RemoteControlData's setters accept or refuse, and that RemoteControl.send
 * fails with a RuntimeException here. JUnit builds a fresh instance, and so a fresh iData, for
 * each test method.
 */
package com.ixvoza.io;

import static org.junit.Assert.*;

import org.junit.Test;

public class RemoteControlTest {
    private final RemoteControlData iData = new RemoteControlData();

    @Test
    public void settersAcceptWhatTheyAllow() {
        iData.setCarrier(1, 1);
        iData.setData(4, new byte[4]);
        iData.setLogicalPulse(RemoteControlData.OUTPUT_PPM_LOW_HIGH, 1, 2, 3, 4);
        iData.setLogicalPulse(RemoteControlData.OUTPUT_MANCHESTER, 500, 500, 500, 500);
        iData.setRepeat(1, 1);
        iData.setPulse(0, 0, 0);
    }

    @Test
    public void settersThrowWhatTheyName() {
        assertThrows(IllegalArgumentException.class, () -> iData.setCarrier(1, 0));
        assertThrows(NullPointerException.class, () -> iData.setData(0, null));
        // A length of 0 with a four-byte array is refused as an argument, while a length of 5 past
        // the array's end fails as an index instead.
        assertThrows(IllegalArgumentException.class, () -> iData.setData(0, new byte[4]));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> iData.setData(5, new byte[4]));
        assertThrows(IllegalArgumentException.class, () -> iData.setLogicalPulse(3, 1, 1, 1, 1));
        // Four 500s pass for Manchester in the first test, yet changing the last value to 600 is
        // expected to be refused.
        assertThrows(IllegalArgumentException.class,
                () -> iData.setLogicalPulse(RemoteControlData.OUTPUT_MANCHESTER, 500, 500, 500, 600));
        assertThrows(IllegalArgumentException.class,
                () -> iData.setLogicalPulse(RemoteControlData.OUTPUT_PPM_HIGH_LOW, 1, 1, 0, 1));
        assertThrows(IllegalArgumentException.class, () -> iData.setRepeat(0, 1));
        assertThrows(IllegalArgumentException.class, () -> iData.setPulse(0, -1, 0));
    }

    @Test
    public void sendThrows() {
        iData.setCarrier(10, 20);
        assertThrows(RuntimeException.class, () -> RemoteControl.send(1, new RemoteControlData[] {iData}));
    }
}
