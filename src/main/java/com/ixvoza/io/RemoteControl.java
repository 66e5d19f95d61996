package com.ixvoza.io;

/**
 * This class is used to send remote-control signals.
 * <br>The following methods can be used to configure the transmission parameters for the
 * remote-control signal.
 * <li>{@link com.ixvoza.io.RemoteControlData#setCarrier setCarrier}
 * <li>{@link com.ixvoza.io.RemoteControlData#setData setData}
 * <li>{@link com.ixvoza.io.RemoteControlData#setLogicalPulse setLogicalPulse}
 * <li>{@link com.ixvoza.io.RemoteControlData#setRepeat setRepeat}
 * <li>{@link com.ixvoza.io.RemoteControlData#setPulse setPulse}
 */
public class RemoteControl {
    /**
     * <br>Sends remote-control signal(s).
     * <br>Sending is not supported by this implementation; this method always throws.
     *
     * @param dataCount Number of remote-control objects to transmit.
     * @param ircData   Array of remote-control objects.
     * @throws RuntimeException always.
     */
    public static void send(int dataCount, RemoteControlData[] ircData) {
        // Every call throws a RuntimeException, whatever dataCount and ircData hold. Callers must
        // handle it even when the data has been fully configured through RemoteControlData.
        throw new RuntimeException();
    }
}
