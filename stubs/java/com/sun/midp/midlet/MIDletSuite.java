/*
 * Stand-in for the MIDP platform's MIDlet suite, which the phone supplies. The suite holds the
 * permissions that its JAD's MIDlet-Permissions attribute names, and no other.
 */
package com.sun.midp.midlet;

import com.sun.midp.security.Permissions;
import org.microemu.MIDletBridge;

public class MIDletSuite {

    /**
     * @throws SecurityException unless the suite's MIDlet-Permissions names the permission.
     */
    public void checkForPermission(int aPermission, String aResource) throws SecurityException {
        String names = MIDletBridge.getAppProperty("MIDlet-Permissions");
        if (names != null) {
            for (String name : names.split(",")) {
                if (Permissions.getPermissionId(name.trim()) == aPermission) {
                    return;
                }
            }
        }
        throw new SecurityException("Permission denied");
    }
}
