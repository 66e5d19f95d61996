package com.ixvoza.util;

import javax.microedition.lcdui.Image;

/**
 * This class enables to encode JPEG or PNG image from a mutable image stored in off-screen buffer.
 */
public class ImageEncoder {

    /**
     * The constant indicating "PNG" image format.
     */
    public static final int FORMAT_PNG = 0;
    /**
     * The constant indicating "JPEG" image format.
     */
    public static final int FORMAT_JPEG = 1;

    /**
     * -1 means no option was set, and the option step is skipped. A positive value also caps the
     * output size in KB, e.g. 20 allows at most 20479 bytes.
     */
    int jpegEncoderOption = -1;

    /**
     * Encodes on the same instance run one at a time under this lock.
     */
    Object threadLock;

    /**
     * Package-private: instances come from createEncoder or from subclasses in this package.
     */
    ImageEncoder() {
        threadLock = new Object();
    }

    //
    // Creates encoder instance with specified format.
    //
    //  @param      format             the format of output file type. (see FORMAT_*)
    //  @return                        the encoder instance.
    //  @exception  IllegalArgumentException  the format of output file type is invalid.
    //
    public static ImageEncoder createEncoder(int format) {
        // Any format other than 0 or 1 is rejected.
        switch (format) {
            case FORMAT_PNG:
                return new PNGImageEncoder();
            case FORMAT_JPEG:
                return new JPEGImageEncoder();
            default:
                throw new IllegalArgumentException("unsupported image format");
        }
    }

    /**
     * Subclasses supply the native encoder id. This base version always throws.
     */
    int createPhysicalEncoder() {
        throw new RuntimeException("create failed.");
    }

    //
    // Sets Encoding option for the JPEG format.
    //
    //  @param     option : option arguments for JPEG encode process.
    //  @return     none.
    //  @exception  IllegalArgumentException  not called JPEG format.
    //
    public void setJpegOption(int option) {
        // This base version rejects every option.
        throw new IllegalArgumentException("Not a JPEG image.");
    }

    //
    // Encodes from the mutable image stored in off-screen buffer to the constructed format using the encoder(ImageEncoder).
    //
    //  @param      src                    the source mutable image.
    //  @param      x                      the x coordinate.
    //  @param      y                      the y coordinate.
    //  @param      width                  the width coordinate.
    //  @param      height                 the height coordinate.
    //  @return     encoded image data after successful encode of image.
    //  @exception  IllegalArgumentException  image is immutable or area is invalid.
    //  @exception  RuntimeException  encode failed or
    //                                can't get encoded image.
    //
    public byte[] encodeOffscreen(Image src, int x, int y, int width, int height) {
        // All argument checks run before taking the lock or creating a native encoder. A null src
        // fails here with NullPointerException.
        if (src.isMutable() == false) {
            throw new IllegalArgumentException("image is immutable.");
        }
        if ((width <= 0) || (height <= 0)) {
            throw new IllegalArgumentException("width <= 0 or height <= 0");
        }

        int src_w = src.getWidth();
        int src_h = src.getHeight();

        // The region must lie fully inside the image, e.g. x 10 with width 90 fits a 100-wide
        // image, but width 91 does not.
        if ((x < 0) || (y < 0) || (x + width > src_w) || (y + height > src_h)) {
            throw new IllegalArgumentException("outside of image.");
        }

        byte[] encode_buffer = null;
        int encoderId = -1;
        // The finally block destroys the native encoder on every exit path, including when one of
        // the checks below throws.
        synchronized (threadLock) {
            try {
                encoderId = createPhysicalEncoder();

                if (encoderId < 0) {
                    throw new RuntimeException("encode failed.");
                }

                // The option is passed to the native encoder before encoding, so it applies to
                // this encode.
                if (jpegEncoderOption != -1) {
                    int result = nativeEncodeOption(encoderId, jpegEncoderOption);

                    if (result < 0) {
                        throw new RuntimeException("unsupported option for encode.");
                    }
                }

                int length = nativeEncodeOffscreen(encoderId, src, x, y, width, height);

                if (length <= 0) {
                    throw new RuntimeException("encode failed.");
                }

                //Check the size of output. If output size is not below the allowed size return error
                //the allowed max size = (jpegEncoderOption) * 1KB
                if ((jpegEncoderOption > 0) && (length >= 1024 * jpegEncoderOption)) {
                    // With option 10 the cap is 10240 bytes, so 10239 passes and 10240 fails.
                    throw new RuntimeException("Can't get encoded image.");
                }

                // The buffer is sized to the exact length reported by the encode step.
                encode_buffer = new byte[length];
                int result = nativeGetEncodedImage(encoderId, encode_buffer);
                if (result < 0) {
                    throw new RuntimeException("Can't get encoded image.");
                }
            } finally {
                nativeDestroyEncoder(encoderId);
            }
        }
        return encode_buffer;
    }

    //*****************************************
    // native methods:
    //*****************************************

    private static final native int nativeEncodeOption(int encoderId, int option);

    private static final native int nativeEncodeOffscreen(int encoderId,
                                                          Image src, int x, int y, int width, int height);

    private static final native int nativeGetEncodedImage(int encoderId, byte[] buffer);

    private static final native void nativeDestroyEncoder(int encoderId);
}
