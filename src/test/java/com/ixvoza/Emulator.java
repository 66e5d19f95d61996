/*
 * Starts a MIDlet in MicroEmulator's Headless with a temporary JAD that holds a single
 * MIDlet-Permissions line. It also provides Resident, which records its own construction in iLast
 * and turns each callback into one string in iCalls for tests to compare.
 */
package com.ixvoza;

import com.ixvoza.midlet.ResidentMIDlet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.microemu.app.Headless;

/**
 * Runs a MIDlet in MicroEmulator's Headless with a JAD that names the given permissions.
 */
public class Emulator {

    /**
     * A ResidentMIDlet that records the calls it receives and ends once started.
     */
    public static class Resident extends ResidentMIDlet {
        /**
         * Static so that a test can reach the instance Headless built; tests set it to null first
         * and use it to see whether construction succeeded.
         */
        public static Resident iLast;
        public final List<String> iCalls = new ArrayList<String>();

        public Resident() {
            iLast = this;
        }

        protected void startApp() {
            // Ending at once leaves construction as the only effect of a run, while the object
            // stays reachable through iLast for later callbacks.
            notifyDestroyed();
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean aUnconditional) {
        }

        public void ring(String aNumber, String aMessage) {
            iCalls.add("ring " + aNumber + " " + aMessage);
        }

        public void dropped() {
            iCalls.add("dropped");
        }

        public void notice(String aMessage) {
            iCalls.add("notice " + aMessage);
        }

        public void received(String aType, String aAddress, int aMessage) {
            iCalls.add("received " + aType + " " + aAddress + " " + aMessage);
        }
    }

    public static void run(String aPermissions) throws IOException {
        File jad = File.createTempFile("test", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-Permissions: " + aPermissions + "\n");
        out.close();
        // The temporary JAD's path goes in as --propertiesjad, so its permission line is what the
        // running Resident is given.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", jad.getPath(),
                Resident.class.getName()});
    }
}
