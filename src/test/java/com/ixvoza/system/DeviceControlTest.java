/*
 * Sets device states and raises events through nativelayer.Device, then checks what DeviceControl
 * reports. getDeviceState is expected to return the values just set and -1 for an unknown number,
 * and each listener hears changes only while it is the one set.
 */
package com.ixvoza.system;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativelayer.Device;

import org.junit.Test;

public class DeviceControlTest {

    @Test
    public void readsDeviceStates() {
        Device.battery(55);
        Device.field(3);
        Device.flip(DeviceControl.FLIP_CLOSED);
        DeviceControl control = DeviceControl.getDefaultDeviceControl();
        assertEquals(55, control.getDeviceState(DeviceControl.BATTERY));
        assertEquals(3, control.getDeviceState(DeviceControl.FIELD_INTENSITY));
        assertEquals(DeviceControl.FLIP_CLOSED, control.getDeviceState(DeviceControl.FLIP_STATE));
        assertEquals(-1, control.getDeviceState(3));
    }

    @Test
    public void bodyOpenListenerHearsFlipsUntilReplaced() {
        List<Integer> first = new ArrayList<Integer>();
        List<Integer> second = new ArrayList<Integer>();
        // Setting a second listener replaces the first rather than adding to it, and null removes
        // it, so each list holds only the one flip raised while its listener was set.
        DeviceControl.setBodyOpenListener(first::add);
        Device.flip(DeviceControl.FLIP_OPENED);
        DeviceControl.setBodyOpenListener(second::add);
        Device.flip(DeviceControl.FLIP_CLOSED);
        DeviceControl.setBodyOpenListener(null);
        Device.flip(DeviceControl.FLIP_OPENED);
        assertEquals(Arrays.asList(DeviceControl.FLIP_OPENED), first);
        assertEquals(Arrays.asList(DeviceControl.FLIP_CLOSED), second);
    }

    @Test
    public void phoneStateListenerHearsChangesUntilRemoved() {
        List<Integer> heard = new ArrayList<Integer>();
        DeviceControl.setPhoneStateListener(heard::add);
        // The listener is cleared before phone 4, so only 3 is heard.
        Device.phone(3);
        DeviceControl.setPhoneStateListener(null);
        Device.phone(4);
        assertEquals(Arrays.asList(3), heard);
    }
}
