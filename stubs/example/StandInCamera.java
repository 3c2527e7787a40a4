package example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device camera (not rebuilt): each capture is a frame of the picture file that the run names in the
 * system property {@code amin.camera.image}, handed out as the luminance (Y) plane, one byte a pixel, the way a
 * camera's analysis stream hands frames to a scanner. No property or no readable picture gives no frame.
 */
public final class StandInCamera {
    private StandInCamera() {
    }

    /** One camera frame: its size and its luminance plane, row by row. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final byte[] luminance;

        Frame(int width, int height, byte[] luminance) {
            this.width = width;
            this.height = height;
            this.luminance = luminance;
        }
    }

    /** The current frame, or null when the camera sees nothing. */
    public static Frame capture() throws IOException {
        String path = System.getProperty("amin.camera.image");
        if (path == null || !new File(path).isFile()) return null;
        BufferedImage image = ImageIO.read(new File(path));
        if (image == null) return null;
        int w = image.getWidth(), h = image.getHeight();
        byte[] y = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int rgb = image.getRGB(col, row);
                y[row * w + col] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
            }
        }
        return new Frame(w, h, y);
    }
}
