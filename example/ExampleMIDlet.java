/*
 * Shows an SVG, then exercises the device extensions, all from one resident MIDlet's startApp. The
 * SVG comes from the URI in the SVG-URI attribute, or else from the bundled /example.svg. It is
 * rendered into an offscreen image of its viewport size, that image's PNG and JPEG sizes are
 * printed, and the image is shown on a Canvas. startApp then prints three device states, registers
 * this object for flip and phone-state changes, and sends one remote-control frame. Every callback
 * below only prints what it receives.
 */
import com.ixvoza.io.RemoteControl;
import com.ixvoza.io.RemoteControlData;
import com.ixvoza.lcdui.SVGImage;
import com.ixvoza.midlet.ResidentMIDlet;
import com.ixvoza.system.BodyOpenListener;
import com.ixvoza.system.DeviceControl;
import com.ixvoza.system.PhoneStateListener;
import com.ixvoza.util.ImageEncoder;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An example MIDlet: shows an SVG, from the URI in its JAD's SVG-URI attribute or else its own,
 * encodes it, reads the device, listens to it and prints what it hears.
 */
public class ExampleMIDlet extends ResidentMIDlet implements BodyOpenListener, PhoneStateListener {

    protected void startApp() {
        try {
            String uri = getAppProperty("SVG-URI");
            // An IOException anywhere in this block skips the rest of the SVG part, including the
            // Canvas, but the device and remote-control steps after the catch still run.
            SVGImage svg = uri != null ? SVGImage.createImage(uri)
                    : SVGImage.createImage(getClass().getResourceAsStream("/example.svg"));
            int width = svg.getViewportWidth();
            int height = svg.getViewportHeight();
            System.out.println("viewport " + width + " x " + height);
            // The image is sized to the viewport so both encoders can cover it whole from 0,0; it
            // is final because the anonymous Canvas paints it later.
            final Image image = Image.createImage(width, height);
            svg.drawImage(image.getGraphics(), 0, 0);
            System.out.println("PNG " + ImageEncoder.createEncoder(ImageEncoder.FORMAT_PNG)
                    .encodeOffscreen(image, 0, 0, width, height).length + " bytes");
            System.out.println("JPEG " + ImageEncoder.createEncoder(ImageEncoder.FORMAT_JPEG)
                    .encodeOffscreen(image, 0, 0, width, height).length + " bytes");
            Display.getDisplay(this).setCurrent(new Canvas() {
                protected void paint(Graphics g) {
                    // The whole Canvas is cleared to white first, so any area beyond the image's
                    // size shows white rather than stale content.
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
            });
        } catch (IOException e) {
            System.out.println("SVG: " + e);
        }

        DeviceControl control = DeviceControl.getDefaultDeviceControl();
        System.out.println("battery " + control.getDeviceState(DeviceControl.BATTERY)
                + ", field intensity " + control.getDeviceState(DeviceControl.FIELD_INTENSITY)
                + ", flip " + control.getDeviceState(DeviceControl.FLIP_STATE));
        DeviceControl.setBodyOpenListener(this);
        DeviceControl.setPhoneStateListener(this);

        // The frame's values are passed to the setters exactly as written.
        RemoteControlData data = new RemoteControlData();
        data.setCarrier(9, 17);
        data.setData(2, new byte[] {0x20, (byte) 0xDF});
        data.setLogicalPulse(RemoteControlData.OUTPUT_PPM_LOW_HIGH, 560, 560, 560, 1690);
        data.setRepeat(108000, 1);
        data.setPulse(9000, 4500, 560);
        // A RuntimeException from send is printed rather than ending startApp; RemoteControlTest
        // expects send to throw one in its environment.
        try {
            RemoteControl.send(1, new RemoteControlData[] {data});
            System.out.println("send: sent");
        } catch (RuntimeException e) {
            System.out.println("send: " + e);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean aUnconditional) {
    }

    public void bodyOpenStateUpdated(int aFlipState) {
        System.out.println("flip " + aFlipState);
    }

    public void phoneStateUpdated(int aPhoneState) {
        System.out.println("phone state " + aPhoneState);
    }

    public void ring(String aNumber, String aMessage) {
        System.out.println("ring " + aNumber + " " + aMessage);
    }

    public void dropped() {
        System.out.println("dropped");
    }

    public void notice(String aMessage) {
        System.out.println("notice " + aMessage);
    }

    public void received(String aType, String aAddress, int aMessage) {
        System.out.println("received " + aType + " " + aAddress + " " + aMessage);
    }
}
