/*
 * Stand-in for the phone itself, called through the native-layer library in stubs/native: the
 * device's states, and the events that the phone delivers to the registered notifiers. Tests
 * raise the events through the static methods below; with -Dnativelayer.console=true they are
 * read as lines from standard input: flip N, battery N, field N, phone N, ring NUMBER MESSAGE,
 * notice ID, received TYPE ADDRESS N, dropped.
 */
package nativelayer;

import com.ixvoza.system.DeviceControl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Device {
    private static int iBattery = 100;
    private static int iFieldIntensity = 4;
    private static int iFlipState = DeviceControl.FLIP_OPENED;
    private static Object iDeviceNotifier;
    private static boolean iBodyOpenOn;
    private static boolean iPhoneStateOn;
    private static final List<Object> iResidentNotifiers = new ArrayList<Object>();

    static {
        if (Boolean.getBoolean("nativelayer.console")) {
            Thread console = new Thread() {
                public void run() {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                        for (String line; (line = in.readLine()) != null; ) {
                            try {
                                command(line.trim());
                            } catch (RuntimeException e) {
                                System.out.println("console: " + e);
                            }
                        }
                    } catch (IOException e) {
                        System.out.println("console: " + e);
                    }
                }
            };
            console.setDaemon(true);
            console.start();
        }
    }

    private static void command(String aLine) {
        String[] words = aLine.split("\\s+");
        String name = words[0];
        if (name.equals("flip")) {
            flip(Integer.parseInt(words[1]));
        } else if (name.equals("battery")) {
            battery(Integer.parseInt(words[1]));
        } else if (name.equals("field")) {
            field(Integer.parseInt(words[1]));
        } else if (name.equals("phone")) {
            phone(Integer.parseInt(words[1]));
        } else if (name.equals("ring")) {
            ring(words[1], words.length > 2 ? aLine.split("\\s+", 3)[2] : "");
        } else if (name.equals("notice")) {
            notice(words[1]);
        } else if (name.equals("received")) {
            received(words[1], words[2], Integer.parseInt(words[3]));
        } else if (name.equals("dropped")) {
            dropped();
        } else {
            System.out.println("console: unknown command " + name);
        }
    }

    /**
     * Calls the notifier's method aName, as the phone does through JNI.
     */
    private static void call(Object aNotifier, String aName, Object... aArgs) {
        for (Method method : aNotifier.getClass().getDeclaredMethods()) {
            if (method.getName().equals(aName)) {
                method.setAccessible(true);
                try {
                    method.invoke(aNotifier, aArgs);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    private static synchronized Object[] residentNotifiers() {
        return iResidentNotifiers.toArray();
    }

    public static synchronized void registerDeviceNotifier(Object aNotifier) {
        iDeviceNotifier = aNotifier;
    }

    public static synchronized void registerResidentNotifier(Object aNotifier) {
        iResidentNotifiers.add(aNotifier);
    }

    public static int getState(Object aDeviceControl, int aDeviceNo) {
        switch (aDeviceNo) {
            case DeviceControl.BATTERY:
                return iBattery;
            case DeviceControl.FIELD_INTENSITY:
                return iFieldIntensity;
            case DeviceControl.FLIP_STATE:
                return iFlipState;
            default:
                return -1;
        }
    }

    public static void setBodyOpenDelivery(boolean aOn) {
        iBodyOpenOn = aOn;
    }

    public static void setPhoneStateDelivery(boolean aOn) {
        iPhoneStateOn = aOn;
    }

    public static void battery(int aBattery) {
        iBattery = aBattery;
    }

    public static void field(int aFieldIntensity) {
        iFieldIntensity = aFieldIntensity;
    }

    public static void flip(int aFlipState) {
        iFlipState = aFlipState;
        if (iBodyOpenOn && iDeviceNotifier != null) {
            call(iDeviceNotifier, "bodyOpenStateChanged", aFlipState);
        }
    }

    public static void phone(int aPhoneState) {
        if (iPhoneStateOn && iDeviceNotifier != null) {
            call(iDeviceNotifier, "phoneStateChanged", aPhoneState);
        }
    }

    public static void ring(String aNumber, String aMessage) {
        for (Object notifier : residentNotifiers()) {
            call(notifier, "ring", aNumber, aMessage);
        }
    }

    public static void notice(String aId) {
        for (Object notifier : residentNotifiers()) {
            call(notifier, "notice", aId);
        }
    }

    public static void received(String aType, String aAddress, int aMessage) {
        for (Object notifier : residentNotifiers()) {
            call(notifier, "received", aType, aAddress, aMessage);
        }
    }

    public static void dropped() {
        for (Object notifier : residentNotifiers()) {
            call(notifier, "dropped");
        }
    }
}
