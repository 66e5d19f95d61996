/*
 * Tests SVGImage inside a running emulator, using a 20 by 10 document that holds one red 4 by 3
 * rectangle at 5,2. The tests cover where drawing lands, which bad inputs give IOException or
 * IllegalArgumentException, and loading over HTTP from a local HttpServer. They also cover the
 * viewport size and its setter, and how zoom, pan and rotate map points between user and viewport
 * space.
 */
package com.ixvoza.lcdui;

import static org.junit.Assert.*;

import com.ixvoza.Emulator;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SVGImageTest {
    static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\">"
            + "<rect x=\"5\" y=\"2\" width=\"4\" height=\"3\" fill=\"#ff0000\"/></svg>";

    @BeforeClass
    public static void startEmulator() throws Exception {
        // Runs once for the class, so every test shares the emulator that this call starts.
        Emulator.run("com.ixvoza.midlet.ResidentMIDlet");
    }

    static InputStream svg() {
        return new ByteArrayInputStream(SVG.getBytes());
    }

    static int pixel(Image aImage, int aX, int aY) {
        int[] rgb = new int[1];
        aImage.getRGB(rgb, 0, 1, aX, aY, 1, 1);
        // The mask drops the alpha byte, so pixels compare as 0xRRGGBB values such as 0xFF0000.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void drawsTheRectangleWhereItIsPlaced() throws Exception {
        SVGImage svg = SVGImage.createImage(svg());
        Image image = Image.createImage(40, 30);
        svg.drawImage(image.getGraphics(), 0, 0);
        // The rectangle covers x 5 to 8 and y 2 to 4, so 6,3 is inside it and 4,3 is just left of
        // it, still the new mutable image's initial white.
        assertEquals(0xFF0000, pixel(image, 6, 3));
        assertEquals(0xFFFFFF, pixel(image, 4, 3));

        image = Image.createImage(40, 30);
        svg.drawImage(image.getGraphics(), 10, 5);
        // Drawn at offset 10,5, the rectangle moves to x 15 to 18 and y 7 to 9, so 16,8 is red and
        // the old spot 6,3 is white.
        assertEquals(0xFF0000, pixel(image, 16, 8));
        assertEquals(0xFFFFFF, pixel(image, 6, 3));
    }

    @Test
    public void badDataGivesIOException() {
        assertThrows(IOException.class, () -> SVGImage.createImage(new ByteArrayInputStream("not svg".getBytes())));
        assertThrows(IOException.class, () -> SVGImage.createImage((InputStream) null));
    }

    @Test
    public void loadsFromURI() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // SVG.length() is also the byte count because the document is all ASCII, so the
            // declared length matches what is written.
            exchange.sendResponseHeaders(200, SVG.length());
            exchange.getResponseBody().write(SVG.getBytes());
            exchange.close();
        });
        server.start();
        try {
            SVGImage svg = SVGImage.createImage("http://localhost:" + server.getAddress().getPort() + "/a.svg");
            assertEquals(20, svg.getViewportWidth());
        } finally {
            server.stop(0);
        }
        assertThrows(IllegalArgumentException.class, () -> SVGImage.createImage((String) null));
        assertThrows(IllegalArgumentException.class, () -> SVGImage.createImage("nosuch://a.svg"));
    }

    @Test
    public void viewportFollowsTheDocumentThenItsSetting() throws Exception {
        SVGImage svg = SVGImage.createImage(svg());
        assertEquals(20, svg.getViewportWidth());
        assertEquals(10, svg.getViewportHeight());
        // A zero height is accepted and read back, while a negative height is refused.
        svg.setViewportSize(30, 0);
        assertEquals(30, svg.getViewportWidth());
        assertEquals(0, svg.getViewportHeight());
        assertThrows(IllegalArgumentException.class, () -> svg.setViewportSize(1, -1));
    }

    static int[] map(SVGImage aSvg, float aX, float aY) {
        int[] viewport = new int[2];
        aSvg.toViewportSpace(new float[] {aX, aY}, viewport);
        return viewport;
    }

    @Test
    public void userTransformMapsPoints() throws Exception {
        SVGImage svg = SVGImage.createImage(svg());
        svg.zoom(2);
        assertArrayEquals(new int[] {6, 8}, map(svg, 3, 4));
        svg.pan(1, -1);
        // The pan of 1,-1 is scaled by the zoom: 2 × (3+1) = 8 and 2 × (4-1) = 6.
        assertArrayEquals(new int[] {8, 6}, map(svg, 3, 4));
        svg.resetUserTransform();
        svg.rotate(90, 1, 1);
        // The point 3,4 lies 2,3 from the centre 1,1; a 90-degree turn takes that offset to -3,2,
        // landing at -2,3. toUserSpace then maps -2,3 back to 3,4.
        assertArrayEquals(new int[] {-2, 3}, map(svg, 3, 4));
        float[] user = new float[2];
        svg.toUserSpace(new int[] {-2, 3}, user);
        assertArrayEquals(new float[] {3, 4}, user, 0.001f);
        svg.resetUserTransform();
        assertArrayEquals(new int[] {3, 4}, map(svg, 3, 4));
    }

    @Test
    public void transformArgumentsAreChecked() throws Exception {
        SVGImage svg = SVGImage.createImage(svg());
        assertThrows(IllegalArgumentException.class, () -> svg.zoom(0));
        assertThrows(IllegalArgumentException.class, () -> svg.toUserSpace(null, new float[2]));
        // Points are expected as two-element arrays; null, one element and three elements are all
        // refused, whereas a null Graphics to drawImage gives NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> svg.toUserSpace(new int[2], new float[3]));
        assertThrows(IllegalArgumentException.class, () -> svg.toViewportSpace(new float[1], new int[2]));
        assertThrows(IllegalArgumentException.class, () -> svg.toViewportSpace(new float[2], null));
        assertThrows(NullPointerException.class, () -> svg.drawImage(null, 0, 0));
    }
}
