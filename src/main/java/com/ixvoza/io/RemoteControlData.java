package com.ixvoza.io;

/**
 * Data class for sending IrDA remote control signals.
 *
 * <br>The following methods can be used to set the data for the {@link com.ixvoza.io.RemoteControl#send
 * send} method of the {@link com.ixvoza.io.RemoteControl RemoteControl} class.
 * <li>{@link #setCarrier setCarrier}
 * <li>{@link #setData setData}
 * <li>{@link #setLogicalPulse setLogicalPulse}
 * <li>{@link #setRepeat setRepeat}
 * <li>{@link #setPulse setPulse}
 */
public class RemoteControlData {
    /**
     * Constant value indicating the Output format of the protocols based on the pulse code modulation (PPM) with the signal of logical "0"
     * as high one and that of logical "1" as low one
     */
    public static final int OUTPUT_PPM_HIGH_LOW = 1;
    /**
     * Constant value indicating the Output format of the protocols based on the pulse code modulation (PPM) with the signal of logical "0"
     * as low one and that of logical "1" as high one
     */
    public static final int OUTPUT_PPM_LOW_HIGH = 0;
    /**
     * Constant value indicating the Output format of protocols based on the Manchester coding
     */
    public static final int OUTPUT_MANCHESTER = 2;
    /**
     * Sets the transmission parameters for carrier.<BR>
     * Carrier means highly frequent signal for demodulation.<BR>
     * Carrier is transmitted as infrared pulse.
     *
     * @param on  Number of µsec for carrier's on signal.
     * @param off Numer of µsec for carrier's off signal.
     * @throws IllegalArgumentException
     *                If "on" or "off" is less than one.
     */
    public void setCarrier(int on, int off) {
        // Both periods must be at least one microsecond. A zero or negative value in either one
        // falls through to the exception below.
        if (on > 0 && off > 0) {
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Sets transmission data.<BR>
     *
     * @param length Byte length of data to transmit.
     * @param data   The Array of bytes where data to transmit is stored.
     * @throws NullPointerException      If "data" is null.
     * @throws IllegalArgumentException  If "length" is less than one.
     * @throws ArrayIndexOutOfBoundsException
     *                                   If "length" exceeds data length.
     */
    public void setData(int length, byte[] data) {
        // The checks run in this order. A null array is reported as NullPointerException even when
        // length is also bad, so length 0 with null data gives NPE, not IllegalArgumentException.
        if (data == null) {
            throw new NullPointerException();
        }
        if (length < 1) {
            throw new IllegalArgumentException();
        }
        // A length equal to data.length is accepted. Only a length past the end fails, e.g. 5 on a
        // 4-byte array.
        if (length > data.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Sets the setting value of the outputSelect, dataZeroOn, dataZeroOff, dataOneOn, and dataOneOff.
     *
     * @param outputSelect One of {@link #OUTPUT_PPM_LOW_HIGH}, {@link #OUTPUT_PPM_HIGH_LOW} or {@link #OUTPUT_MANCHESTER}.<BR>
     *                     For Manchester coding, assign the same value to data0_on, data0_off, data1_on, and data1_off.
     * @param data0_on     Period(microsecond) to transmit pulse for bit 0 to natural number.
     * @param data0_off    Period(microsecond) to transmit pulse for bit 0 to natural number.
     * @param data1_on     Period(microsecond) to transmit pulse for bit 1 to natural number.
     * @param data1_off    Period(microsecond) to transmit pulse for bit 1 to natural number.
     * @throws IllegalArgumentException
     *                     If "outputSelect" is unknown, any period is less than one, or the periods differ for Manchester coding.
     */
    public void setLogicalPulse(int outputSelect, int data0_on, int data0_off, int data1_on, int data1_off) {
        // The mode is checked before the periods, so an unknown mode with bad periods reports the
        // mode error. Only the values 0, 1 and 2 pass.
        if (outputSelect != OUTPUT_MANCHESTER && outputSelect != OUTPUT_PPM_HIGH_LOW && outputSelect != OUTPUT_PPM_LOW_HIGH) {
            throw new IllegalArgumentException();
        }
        if (data0_on > 0 && data0_off > 0 && data1_on > 0 && data1_off > 0) {
            // Manchester needs all four periods equal, e.g. 500,500,500,500 passes but
            // 500,500,500,600 fails. The PPM modes accept any positive periods.
            if (outputSelect == OUTPUT_MANCHESTER && (data0_on != data0_off || data0_on != data1_on || data0_on != data1_off
                    || data0_off != data0_on || data0_off != data1_on || data0_off != data1_off || data1_on != data0_on
                    || data1_on != data0_off || data1_on != data1_off || data1_off != data0_on || data1_off != data0_off
                    || data1_off != data1_on)) {
                throw new IllegalArgumentException();
            }
            return;
        }
        // Reached in every mode when any of the four periods is zero or negative.
        throw new IllegalArgumentException();
    }

    /**
     * Sets the number of repeated transmission and the call interval.
     *
     * @param time  Number of microseconds between transmissions.
     * @param count Repeated transmission count.
     * @throws IllegalArgumentException
     *              If "time" or "count" is less than one.
     */
    public void setRepeat(int time, int count) {
        // Both the interval and the count must be at least one.
        if (time > 0 && count > 0) {
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Sets the time for "on" of leader, "off" of leader, and "on" of trailer.<BR>
     *
     * @param leader_on  Number of µsec for the leader's on signal.
     * @param leader_off Number of µsec for the leader's off signal.
     * @param trailer_on Number of µsec for the trailer's on signal.
     * @throws IllegalArgumentException
     *                   If any of the values of "leaderOn", "leaderOff" or "trailerOn" is less then zero.
     */
    public void setPulse(int leader_on, int leader_off, int trailer_on) {
        // Unlike the other setters, zero is allowed here, so 0,0,0 passes. Only a negative value
        // is rejected.
        if (leader_on >= 0 && leader_off >= 0 && trailer_on >= 0) {
            return;
        }
        throw new IllegalArgumentException();
    }
}
