/*
 * Stand-in for the MIDP platform's permission table, which the phone supplies. Each permission
 * name gets a number of its own the first time it is asked for.
 */
package com.sun.midp.security;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    private static final List<String> iNames = new ArrayList<String>();

    public static synchronized int getPermissionId(String aName) {
        if (!iNames.contains(aName)) {
            iNames.add(aName);
        }
        return iNames.indexOf(aName);
    }
}
