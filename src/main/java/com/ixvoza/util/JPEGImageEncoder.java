/*
 * Supplies ImageEncoder with a native JPEG encoder, and keeps the JPEG option for the encodes that
 * follow.
 */
package com.ixvoza.util;

/**
 * The encoder for the JPEG format.
 */
class JPEGImageEncoder extends ImageEncoder {

    /**
     * Returns a new native JPEG encoder id.
     */
    int createPhysicalEncoder() {
        return nativeCreateJPEGEncoder();
    }

    /**
     * Stores the option for the next encode. The native encoder refuses an option that it can't
     * take when it encodes.
     */
    public void setJpegOption(int option) {
        jpegEncoderOption = option;
    }

    private native int nativeCreateJPEGEncoder();
}
