/*
 * Tests ImageEncoder against a 40 by 30 red image with a blue 20 by 10 block at 10,10, drawn once
 * in a running emulator. The encoded bytes are decoded with ImageIO. The PNG must match the source
 * region pixel for pixel and the JPEG only within a tolerance, while the JPEG option must cap the
 * size or make encoding fail.
 */
package com.ixvoza.util;

import static org.junit.Assert.*;

import com.ixvoza.Emulator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageEncoderTest {
    static Image iImage;

    @BeforeClass
    public static void drawImage() throws Exception {
        Emulator.run("com.ixvoza.midlet.ResidentMIDlet");
        iImage = Image.createImage(40, 30);
        Graphics g = iImage.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 40, 30);
        g.setColor(0x0000FF);
        g.fillRect(10, 10, 20, 10);
    }

    static BufferedImage decode(byte[] aBytes) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(aBytes));
    }

    @Test
    public void encodesRegionAsPNG() throws Exception {
        BufferedImage png = decode(ImageEncoder.createEncoder(ImageEncoder.FORMAT_PNG).encodeOffscreen(iImage, 5, 5, 20, 10));
        assertEquals(20, png.getWidth());
        assertEquals(10, png.getHeight());
        int[] expected = new int[200];
        // The source region from 5,5 is read with scanlength 20, so it lines up row by row with
        // the decoded PNG's 20-wide array.
        iImage.getRGB(expected, 0, 20, 5, 5, 20, 10);
        assertArrayEquals(expected, png.getRGB(0, 0, 20, 10, null, 0, 20));
    }

    @Test
    public void encodesRegionAsJPEG() throws Exception {
        BufferedImage jpeg = decode(ImageEncoder.createEncoder(ImageEncoder.FORMAT_JPEG).encodeOffscreen(iImage, 5, 5, 30, 20));
        assertEquals(30, jpeg.getWidth());
        assertEquals(20, jpeg.getHeight());
        // With the region at 5,5, point 1,1 maps to source 6,6 in the red border, and 15,10 maps
        // to 20,15 inside the blue block (x 10 to 29, y 10 to 19).
        assertNear(0xFF0000, jpeg.getRGB(1, 1));
        assertNear(0x0000FF, jpeg.getRGB(15, 10));
    }

    static void assertNear(int aExpected, int aActual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Each of the three colour bytes may differ by up to 24, allowing for JPEG's lossy
            // colours.
            assertEquals(aExpected >> shift & 0xFF, aActual >> shift & 0xFF, 24);
        }
    }

    @Test
    public void jpegOptionCapsTheSize() {
        Image noise = Image.createImage(200, 200);
        Random random = new Random(1);
        Graphics g = noise.getGraphics();
        // One random colour per pixel from a fixed seed gives noise that compresses poorly, so the
        // uncapped JPEG is at least 20 KB and option 20 has something to cap.
        for (int i = 0; i < 200 * 200; i++) {
            g.setColor(random.nextInt());
            g.fillRect(i % 200, i / 200, 1, 1);
        }
        ImageEncoder encoder = ImageEncoder.createEncoder(ImageEncoder.FORMAT_JPEG);
        assertTrue(encoder.encodeOffscreen(noise, 0, 0, 200, 200).length >= 20 * 1024);
        encoder.setJpegOption(20);
        assertTrue(encoder.encodeOffscreen(noise, 0, 0, 200, 200).length < 20 * 1024);
        encoder.setJpegOption(1);
        // A cap of 1, meaning 1 KB, is expected to be too small for this noise, and -2 is expected
        // to be refused; both surface as RuntimeException at encode time.
        assertThrows(RuntimeException.class, () -> encoder.encodeOffscreen(noise, 0, 0, 200, 200));
        encoder.setJpegOption(-2);
        assertThrows(RuntimeException.class, () -> encoder.encodeOffscreen(noise, 0, 0, 200, 200));
    }

    @Test
    public void argumentsAreChecked() {
        ImageEncoder png = ImageEncoder.createEncoder(ImageEncoder.FORMAT_PNG);
        assertThrows(IllegalArgumentException.class, () -> png.setJpegOption(10));
        // Image.createImage(iImage) gives an immutable copy, which is expected to be refused; the
        // next two cases are a zero width and a region from x 1 to 41 that passes the 40-pixel
        // edge.
        assertThrows(IllegalArgumentException.class, () -> png.encodeOffscreen(Image.createImage(iImage), 0, 0, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> png.encodeOffscreen(iImage, 0, 0, 0, 1));
        assertThrows(IllegalArgumentException.class, () -> png.encodeOffscreen(iImage, 1, 0, 40, 1));
        assertThrows(IllegalArgumentException.class, () -> ImageEncoder.createEncoder(2));
    }
}
