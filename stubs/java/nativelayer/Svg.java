/*
 * Stand-in for the phone's native SVG engine, called through the native-layer library in
 * stubs/native. Documents are parsed and rendered by JSVG; each has a handle, a viewport and a
 * user transform.
 */
package nativelayer;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.attributes.ViewBox;
import com.github.weisj.jsvg.parser.SVGLoader;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Svg {
    private static final List<Svg> iImages = new ArrayList<Svg>();

    private final SVGDocument iDocument;
    private int iWidth;
    private int iHeight;
    private final AffineTransform iTransform = new AffineTransform();

    private Svg(SVGDocument aDocument) {
        iDocument = aDocument;
        iWidth = Math.round(aDocument.size().width);
        iHeight = Math.round(aDocument.size().height);
    }

    private static synchronized Svg get(int aImageId) {
        return iImages.get(aImageId);
    }

    /**
     * @return the new image's handle, or -1 when the data can't be loaded.
     */
    public static synchronized int create(Object aImage, byte[] aData, int aSize) {
        SVGDocument document = new SVGLoader().load(new ByteArrayInputStream(aData, 0, aSize));
        if (document == null) {
            return -1;
        }
        iImages.add(new Svg(document));
        return iImages.size() - 1;
    }

    public static int draw(Object aImage, int aImageId, Object aGraphics, int aX, int aY) {
        Svg svg = get(aImageId);
        int w = svg.iWidth;
        int h = svg.iHeight;
        if (w > 0 && h > 0) {
            BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = buffer.createGraphics();
            g.transform(svg.iTransform);
            svg.iDocument.render((Component) null, g, new ViewBox(w, h));
            g.dispose();
            int[] argb = buffer.getRGB(0, 0, w, h, null, 0, w);
            // The emulator's drawRGB overwrites the pixels under transparent ones, so the buffer
            // is drawn as an image with alpha, which blends.
            ((Graphics) aGraphics).drawImage(Image.createRGBImage(argb, w, h, true), aX, aY, Graphics.TOP | Graphics.LEFT);
        }
        return 0;
    }

    public static int getViewportHeight(Object aImage, int aImageId) {
        return get(aImageId).iHeight;
    }

    public static int getViewportWidth(Object aImage, int aImageId) {
        return get(aImageId).iWidth;
    }

    public static void setViewportSize(Object aImage, int aImageId, int aWidth, int aHeight) {
        Svg svg = get(aImageId);
        svg.iWidth = aWidth;
        svg.iHeight = aHeight;
    }

    public static void pan(Object aImage, int aImageId, float aPanX, float aPanY) {
        get(aImageId).iTransform.translate(aPanX, aPanY);
    }

    public static void zoom(Object aImage, int aImageId, float aZoom) {
        get(aImageId).iTransform.scale(aZoom, aZoom);
    }

    /**
     * Rotates by aTheta degrees clockwise about the pivot.
     */
    public static void rotate(Object aImage, int aImageId, float aTheta, float aPivotX, float aPivotY) {
        get(aImageId).iTransform.rotate(Math.toRadians(aTheta), aPivotX, aPivotY);
    }

    public static void resetUserTransform(Object aImage, int aImageId) {
        get(aImageId).iTransform.setToIdentity();
    }

    public static int toUserSpace(Object aImage, int aImageId, int[] aViewport, float[] aUser) {
        Point2D point = new Point2D.Float(aViewport[0], aViewport[1]);
        try {
            get(aImageId).iTransform.inverseTransform(point, point);
        } catch (NoninvertibleTransformException e) {
            return -1;
        }
        aUser[0] = (float) point.getX();
        aUser[1] = (float) point.getY();
        return 0;
    }

    public static int toViewportSpace(Object aImage, int aImageId, float[] aUser, int[] aViewport) {
        Point2D point = get(aImageId).iTransform.transform(new Point2D.Float(aUser[0], aUser[1]), null);
        aViewport[0] = (int) Math.round(point.getX());
        aViewport[1] = (int) Math.round(point.getY());
        return 0;
    }
}
