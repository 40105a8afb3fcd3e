/*
 * Stand-in for the download and picture hosts: the packages the update check and Tool.downloadPack
 * name (any host, /download/<name>), served with Range support, and the pictures that card, app and
 * icon URLs name, drawn in one colour taken from the path. A package's length is in downloads.json
 * and its bytes are made from its name, so the md5 the server hands out matches what it serves.
 */
package stub;

import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class FileStub {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private FileStub() {
    }

    /** The bytes of a package downloads.json lists, else null. */
    static byte[] content(String name) throws IOException {
        JsonElement size = StubServer.data("downloads.json").getAsJsonObject().get(name);
        if (size == null) {
            return null;
        }
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size.getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return bytes;
    }

    /** 200 with the whole package, or 206 with the one range asked (416 when it lies outside). */
    static void download(StubServer.Call call) throws IOException {
        String name = call.path.substring("/download/".length());
        byte[] bytes = content(name);
        if (bytes == null) {
            call.send(404, "text/plain", "no package " + name);
            return;
        }
        call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher range = RANGE.matcher(String.valueOf(call.header("Range")).trim());
        if (!range.matches() || range.group(1).isEmpty() && range.group(2).isEmpty()) {
            call.send(200, "application/vnd.android.package-archive", bytes);
            return;
        }
        int last = bytes.length - 1;
        long start = range.group(1).isEmpty() ? Math.max(0, bytes.length - Long.parseLong(range.group(2))) : Long.parseLong(range.group(1));
        long end = range.group(1).isEmpty() || range.group(2).isEmpty() ? last : Math.min(last, Long.parseLong(range.group(2)));
        if (start > end) {
            call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            call.send(416, "text/plain", "");
            return;
        }
        call.exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        call.send(206, "application/vnd.android.package-archive", Arrays.copyOfRange(bytes, (int) start, (int) end + 1));
    }

    /** A 48 by 48 PNG in one colour taken from the path. */
    static void image(StubServer.Call call) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, call.path.hashCode() & 0xffffff);
        image.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        call.send(200, "image/png", out.toByteArray());
    }
}
