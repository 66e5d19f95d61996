/*
 * Stand-in for the phone's native PNG and JPEG encoders, called through the native-layer library
 * in stubs/native. The encoding is done by javax.imageio.
 */
package nativelayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import javax.microedition.lcdui.Image;

public final class Encoders {
    private static final Map<Integer, Encoders> iEncoders = new HashMap<Integer, Encoders>();
    private static int iNextId;

    private final String iFormat;
    private int iOption;
    private byte[] iEncoded;

    private Encoders(String aFormat) {
        iFormat = aFormat;
    }

    private static synchronized Encoders get(int aEncoderId) {
        return iEncoders.get(aEncoderId);
    }

    /**
     * @return a new encoder of aFormat, "png" or "jpeg".
     */
    public static synchronized int create(Object aEncoder, String aFormat) {
        iEncoders.put(iNextId, new Encoders(aFormat));
        return iNextId++;
    }

    /**
     * Takes 0 and up; a positive option caps a JPEG at option x 1024 bytes.
     */
    public static int option(int aEncoderId, int aOption) {
        if (aOption < 0) {
            return -1;
        }
        get(aEncoderId).iOption = aOption;
        return 0;
    }

    /**
     * @return the length of the encoded region, or -1 when it can't be encoded.
     */
    public static int encode(int aEncoderId, Object aImage, int aX, int aY, int aWidth, int aHeight) {
        Encoders encoder = get(aEncoderId);
        boolean png = encoder.iFormat.equals("png");
        int[] argb = new int[aWidth * aHeight];
        ((Image) aImage).getRGB(argb, 0, aWidth, aX, aY, aWidth, aHeight);
        BufferedImage region = new BufferedImage(aWidth, aHeight, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        region.setRGB(0, 0, aWidth, aHeight, argb, 0, aWidth);

        ImageWriter writer = ImageIO.getImageWritersByFormatName(encoder.iFormat).next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if (!png) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        }
        // A JPEG's quality is lowered step by step until it fits under the option's cap.
        for (int quality = 9; ; quality--) {
            if (!png) {
                param.setCompressionQuality(quality / 10f);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(bytes);
                writer.setOutput(out);
                writer.write(null, new IIOImage(region, null, null), param);
                out.close();
            } catch (IOException e) {
                return -1;
            }
            encoder.iEncoded = bytes.toByteArray();
            if (png || encoder.iOption == 0 || encoder.iEncoded.length < encoder.iOption * 1024 || quality == 1) {
                break;
            }
        }
        writer.dispose();
        return encoder.iEncoded.length;
    }

    public static int getEncodedImage(int aEncoderId, byte[] aBuffer) {
        byte[] encoded = get(aEncoderId).iEncoded;
        System.arraycopy(encoded, 0, aBuffer, 0, encoded.length);
        return encoded.length;
    }

    public static synchronized void destroy(int aEncoderId) {
        iEncoders.remove(aEncoderId);
    }
}
