package com.ixvoza.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * This class allows drawing the content of a SVG file.
 */


public class SVGImage {
    /**
     * Used as both the read chunk size and the initial capacity of the collecting stream. The
     * stream grows past it, so larger files are read in full.
     */
    private final int iBlockSize = 1024;
    /**
     * Stays -1 until the native side returns a handle. The constructor throws on any negative
     * handle, so every instance handed out holds imageId >= 0.
     */
    private int imageId = -1;

    /**
     * Constructs a new SVGImage, initializing it from the specified SVG file.
     * @param is an input stream contains SVG data to be decoded
     * @return a new instance of SVGImage
     * @exception IOException if is is null or the contents of the InputStream fail to load properly
     */
    public static SVGImage createImage(InputStream is) throws IOException {
        return new SVGImage(is);
    }

    /**
     * Creates a new SVGImage constructed from a specified URI.
     * @param svgURI The URI of the SVG data to be used.
     * @return A SVGImage object populated from a URI
     * @exception IllegalArgumentException if URI is invalid
     * @exception IOException if the contents of the URI fail to load properly
     */
    public static SVGImage createImage(String svgURI) throws IOException {
        SVGImage image = null;
        InputStream is = null;

        // A null URI is reported as IllegalArgumentException, not IOException, before any
        // connection is attempted.
        if (svgURI == null)
            throw new IllegalArgumentException("Invalid URI.");

        // Only ConnectionNotFoundException is turned into IllegalArgumentException. Other
        // IOExceptions from opening pass through unchanged.
        try {
            is = Connector.openInputStream(svgURI);
        } catch (ConnectionNotFoundException cnfe) {
            throw new IllegalArgumentException("Connection not found " + svgURI);
        }

        // The stream opened here is closed whether or not decoding succeeds. The InputStream
        // factory above leaves closing to its caller.
        try {
            image = new SVGImage(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }

        return image;
    }

    private SVGImage(InputStream is) throws IOException {

        ByteArrayOutputStream sout = new ByteArrayOutputStream(iBlockSize);

        final byte bytes[] = new byte[iBlockSize];
        int size;

        // Checked before reading, so a null stream becomes the documented IOException rather than
        // a NullPointerException from read.
        if (is == null)
            throw new IOException("InputStream is null");

        // Stops at end of stream and also on a zero-byte read. The whole file is held in memory
        // before decoding, and an empty stream yields a zero-length array.
        while ((size = is.read(bytes)) > 0) {
            sout.write(bytes, 0, size);
        }

        // All native failures, including running out of memory on large data, are reported as
        // IOException, so callers handle a single type.
        try {
            imageId = nativeCreateImage(sout.toByteArray(), sout.size());
        } catch (NullPointerException npe) {
            throw new IOException("Error creating SVG Image.");
        } catch (RuntimeException rte) {
            throw new IOException("Error creating SVG Image.");
        } catch (OutOfMemoryError oome) {
            throw new IOException("Error creating SVG Image.");
        }

        // A negative handle means the native decoder rejected the data.
        if (imageId < 0)
            throw new IOException("Illegal data");
    }

    /**
     * Transforms the image and draws it in the specified location.
     * @param g Graphics to draw image.
     * @param x x coordinate of anchor point of the position where the image is rendered (in the Graphics coordinate space)
     * @param y y coordinate of anchor point of the position where the image is rendered (in the Graphics coordinate space)
     * @exception NullPointerException if Graphics is invalid.
     */

    public void drawImage(Graphics g, int x, int y) throws NullPointerException {

        // Checked here because g is handed straight to native code.
        if (g == null)
            throw new NullPointerException("Graphics is invalid");

        nativeDrawImage(imageId, g, x, y);
    }

    /**
     * Return the height of the viewport
     */
    public int getViewportHeight() {

        return nativeGetViewportHeight(imageId);
    }

    /**
     * Return the width of the viewport
     */
    public int getViewportWidth() {

        return nativeGetViewportWidth(imageId);
    }

    /**
     * Pans the viewport by the specified panX and panY (in user space coordinates).
     * The effect of panning is that the image is displaced by panX user space units to the right along the x-axis and
     * by panY user space units downwards along the y-axis.
     * @param panX The offset by which the image will be shifted in the x-axis direction
     * @param panY The offset by which the image will be shifted in the y-axis direction
     */

    public void pan(float panX, float panY) {
        nativePan(imageId, panX, panY);
    }

    /**
     * Remove all transformations from the user transformation matrix.
     */
    public void resetUserTransform() {

        nativeResetUserTransform(imageId);
    }

    /**
     * Rotate the viewport by the specified theta degrees, where rotation origin is the specified pivot point (in user space coordinates).
     * @param theta The degrees to rotate, clockwise started from positive x-axis direction
     * @param x The pivot point where to rotate, in x-axis direction
     * @param y The pivot point where to rotate, in y-axis direction
     */
    public void rotate(float theta, float x, float y) {

        nativeRotate(imageId, theta, x, y);
    }

    /**
     * Set the viewport size for the image
     * @exception IllegalArgumentException if width or height is less than zero
     */
    public void setViewportSize(int width, int height) {
        // Zero is allowed for either dimension. Only negatives are rejected, and width is checked
        // first.
        if (width < 0) {
        	throw new IllegalArgumentException("Width is less then zero");
        }

        if (height < 0) {
        	throw new IllegalArgumentException("Height is less then zero");
        }

        nativeSetViewportSize(imageId, width, height);
    }

    /**
     * Transform a point from viewport space to user space
     * @param viewportCoordinate viewport coordinate of length 2, the coordinates of the point
     * @param userSpaceCoordinate array of float of length 2 to store the user space coordinates of the point
     */
    public void toUserSpace(int[] viewportCoordinate, float[] userSpaceCoordinate) {
        // Both arrays must be exactly two long. A null array is reported as
        // IllegalArgumentException, not NullPointerException, and the input array is checked
        // before the output array.
        if (viewportCoordinate == null) {
        	throw new IllegalArgumentException("Viewport Coordinate is null");
        }

        if (viewportCoordinate.length != 2) {
        	throw new IllegalArgumentException("Viewport Coordinate array has wrong length");
        }

        if (userSpaceCoordinate == null) {
        	throw new IllegalArgumentException("UserSpace Coordinate is null");
        }

        if (userSpaceCoordinate.length != 2) {
        	throw new IllegalArgumentException("UserSpace Coordinate array has wrong length");
        }

        nativeToUserSpace(imageId, viewportCoordinate, userSpaceCoordinate);
    }

    /**
     * Transform a point from user space to viewport space
     * @param userSpaceCoordinate user-space coordinate of length 2, the coordinates of the point
     * @param viewportCoordinate array of int of length 2 to store the viewport coordinates of the point
     */
    public void toViewportSpace(float[] userSpaceCoordinate, int[] viewportCoordinate) {
        // Same rules as toUserSpace with the roles swapped: the float input is checked first, then
        // the int output.
        if (userSpaceCoordinate == null) {
        	throw new IllegalArgumentException("UserSpace Coordinate is null");
        }

        if (userSpaceCoordinate.length != 2) {
        	throw new IllegalArgumentException("UserSpace Coordinate array has wrong length");
        }


        if (viewportCoordinate == null) {
        	throw new IllegalArgumentException("Viewport Coordinate is null");
        }

        if (viewportCoordinate.length != 2) {
        	throw new IllegalArgumentException("Viewport Coordinate array has wrong length");
        }

        nativeToViewportSpace(imageId, userSpaceCoordinate, viewportCoordinate);
    }

    /**
     * zoom the viewport by the specified factor(in user space coordinates).
     * @param zoom The zoom factor.
     * @exception IllegalArgumentException if the zoom factor is not greater than zero
     */
    public void zoom(float zoom) {
        // Zero and negative factors are rejected before reaching native code.
        if (zoom <= 0) {
        	throw new IllegalArgumentException("The zoom factor must be greater than zero");
        }

        nativeZoom(imageId, zoom);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Native Method
    //////////////////////////////////////////////////////////////////////////////////////

    //createImage
    private native int nativeCreateImage(byte[] svgData, int size);

    //drawImage
    private native int nativeDrawImage(int aImageId, Graphics g, int aPosX, int aPosY);

    //getViewportHeight
    private native int nativeGetViewportHeight(int aImageId);

    //getViewportWidth
    private native int nativeGetViewportWidth(int aImageId);

    //pan
    private native void nativePan(int aImageId, float aPanX, float aPanY);

    //resetUserTransform
    private native void nativeResetUserTransform(int aImageId);

    //rotate
    private native void nativeRotate(int aImageId, float aTheta, float aPivotX, float aPivotY);

    //setViewportSize
    private native void nativeSetViewportSize(int aImageId, int aWidth, int aHeight);

    //toUserSpace
    private native int nativeToUserSpace(int aImageId, int[] aViewportCoordinate, float[] aUserSpaceCoordinate);

    //toViewportSpace
    private native int nativeToViewportSpace(int aImageId, float[] aUserSpaceCoordinate, int[] aViewportCoordinate);

    //zoom
    private native void nativeZoom(int aImageId, float aZoom);

    //finalize
    private native void nativeFinalize();
}
