/*
 * The first url() call opens a loopback socket on a free port with a daemon accept thread, which
 * gives each connection its own daemon thread; serve() reads bytes up to the blank line, takes the
 * request target from the first line, makes tones and pictures from the first run of digits in the
 * path, and answers in HTTP/1.0 with a fixed Content-Length and the connection closed, sending 404
 * with "not found" for any other path and no body for HEAD.
 */
package standin.dialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the media hosts behind the dialog server's answers (test host only): plain HTTP on
 * 127.0.0.1, on a free port, started by the first url() call. It makes what it serves:
 * /music/N.wav a one-second tone (pitch by N), /img/N.png a small solid picture (colour by N),
 * /web/NAME.html a page titled NAME.
 */
public class MediaServer {
    private static ServerSocket server;

    /** The address of a path on this server, e.g. url("/music/3.wav"). */
    public static synchronized String url(String path) {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(MediaServer::acceptLoop, "MediaServer");
            t.setDaemon(true);
            t.start();
        }
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "MediaServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                byte[] b = head.toByteArray();
                int n = b.length;
                if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                    break;
                }
            }
            String[] line = head.toString("ISO-8859-1").split("\r\n")[0].split(" ");
            String path = line.length > 1 ? line[1] : "/";
            String type = "text/plain";
            byte[] body = null;
            int n = number(path);
            if (path.matches("/music/\\d+\\.wav")) {
                type = "audio/wav";
                body = wav(220 + 55 * n);
            } else if (path.matches("/img/\\d+\\.png")) {
                type = "image/png";
                body = png(0x3F51B5 + 0x2F1A09 * n);
            } else if (path.matches("/web/[^/]+\\.html(\\?.*)?")) {
                type = "text/html; charset=utf-8";
                String name = java.net.URLDecoder.decode(path.substring(5, path.indexOf(".html")), "UTF-8");
                body = ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>" + path
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = socket.getOutputStream();
            String status = body == null ? "404 Not Found" : "200 OK";
            if (body == null) {
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
            out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(line[0])) {
                out.write(body);
            }
            out.flush();
        } catch (Exception e) {
            // the client went away
        }
    }

    private static int number(String path) {
        String digits = path.replaceAll("\\D+", " ").trim();
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.split(" ")[0]);
    }

    /** One second of a sine tone, 8 kHz mono 16-bit PCM in a RIFF/WAVE file. */
    static byte[] wav(int hz) {
        int rate = 8000, samples = rate;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(o, 36 + samples * 2, 4);
        o.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(o, 16, 4);
        le(o, 1, 2);
        le(o, 1, 2);
        le(o, rate, 4);
        le(o, rate * 2, 4);
        le(o, 2, 2);
        le(o, 16, 2);
        o.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(o, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            le(o, (int) (8000 * Math.sin(2 * Math.PI * hz * i / rate)), 2);
        }
        return o.toByteArray();
    }

    private static void le(ByteArrayOutputStream o, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            o.write(v >> (8 * i));
        }
    }

    /** A 16x16 picture of one colour (0xRRGGBB), as PNG. */
    static byte[] png(int rgb) {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
        chunk(o, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
        chunk(o, "IDAT", idat);
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        be(o, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeBytes(t);
        o.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        be(o, (int) crc.getValue());
    }

    private static void be(ByteArrayOutputStream o, int v) {
        for (int i = 3; i >= 0; i--) {
            o.write(v >> (8 * i));
        }
    }
}
