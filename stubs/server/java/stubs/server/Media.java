// Stand-in for the app's server (http://<host>:8080/youqu/...): placeholder pictures and clips.
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The pictures and recordings the app's file hosts serve can't be had, so the server makes
 * placeholders: a picture is one solid circle on a plain ground (its colour taken from the name),
 * a pronunciation is a short silent MP3.
 */
final class Media {

    private Media() {
    }

    static byte[] jpeg(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, width, height);
        g.setColor(colour(name));
        int d = Math.min(width, height) * 2 / 3;
        g.fillOval((width - d) / 2, (height - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static byte[] svg(String name) throws IOException {
        String hex = String.format(Locale.US, "#%06x", colour(name).getRGB() & 0xffffff);
        return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"200\" viewBox=\"0 0 200 200\">"
                + "<circle cx=\"100\" cy=\"100\" r=\"80\" fill=\"" + hex + "\"/></svg>").getBytes("UTF-8");
    }

    /** About half a second of silence: MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono. */
    static byte[] silentMp3() {
        int frameLength = 417;
        int frames = 19;
        byte[] out = new byte[frameLength * frames];
        for (int i = 0; i < frames; i++) {
            int p = i * frameLength;
            out[p] = (byte) 0xFF;
            out[p + 1] = (byte) 0xFB;
            out[p + 2] = (byte) 0x90;
            out[p + 3] = (byte) 0xC0;
            // side information and main data all zero: no audio data, i.e. silence
        }
        return out;
    }

    /** A zip of placeholder files, each path relative to the app's storage root. */
    static byte[] zip(String[] paths, boolean pictures) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String path : paths) {
            zip.putNextEntry(new ZipEntry(path));
            zip.write(pictures ? svg(path) : silentMp3());
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Color colour(String name) {
        int h = name.hashCode();
        float hue = ((h >>> 8) & 0xffff) / 65536f;
        return Color.getHSBColor(hue, 0.45f, 0.85f);
    }
}
