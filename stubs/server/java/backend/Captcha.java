// Stand-in for the app's backend (a server that can't be had here): draws picture codes without fonts.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** Draws a digit code as 7-segment digits on a noisy PNG (no fonts needed). */
final class Captcha {

    /** Segments a..g as bits 0..6 for the digits 0..9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int WIDTH = 120;
    private static final int HEIGHT = 44;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Captcha() {
    }

    static byte[] png(String digits, Random random) throws IOException {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(236, 240, 248));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(160) + 80, random.nextInt(160) + 80, random.nextInt(160) + 80));
            g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
        }
        int cell = WIDTH / digits.length();
        for (int i = 0; i < digits.length(); i++) {
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), random.nextInt(90) + 60));
            drawDigit(g, digits.charAt(i) - '0', i * cell + 6 + random.nextInt(4), 6 + random.nextInt(6), 15, 28, 3);
        }
        for (int i = 0; i < 60; i++) {
            g.setColor(new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            g.fillRect(random.nextInt(WIDTH), random.nextInt(HEIGHT), 1, 1);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void drawDigit(Graphics2D g, int digit, int x, int y, int w, int h, int t) {
        int on = SEGMENTS[digit];
        int half = h / 2;
        if ((on & 1) != 0) g.fillRect(x, y, w, t);                      // a: top
        if ((on & 2) != 0) g.fillRect(x + w - t, y, t, half);           // b: upper right
        if ((on & 4) != 0) g.fillRect(x + w - t, y + half, t, half);    // c: lower right
        if ((on & 8) != 0) g.fillRect(x, y + h - t, w, t);              // d: bottom
        if ((on & 16) != 0) g.fillRect(x, y + half, t, half);           // e: lower left
        if ((on & 32) != 0) g.fillRect(x, y, t, half);                  // f: upper left
        if ((on & 64) != 0) g.fillRect(x, y + half - t / 2, w, t);      // g: middle
    }
}
