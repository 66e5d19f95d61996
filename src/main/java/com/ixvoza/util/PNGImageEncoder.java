/*
 * Supplies ImageEncoder with a native PNG encoder and adds nothing else.
 */
package com.ixvoza.util;

/**
 * The encoder for the PNG format.
 */
class PNGImageEncoder extends ImageEncoder {

    /**
     * Returns a new native PNG encoder id.
     */
    int createPhysicalEncoder() {
        return nativeCreatePNGEncoder();
    }

    private native int nativeCreatePNGEncoder();
}
