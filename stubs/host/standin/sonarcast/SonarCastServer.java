package standin.sonarcast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SonarCast web service (a server; test host only). {@link #start()} brings it
 * up once per JVM on 127.0.0.1 (a free port, see {@link #address()}; the app's setting
 * "sonarcast_server" must point there). All GET, under /webservice/:
 * <ul>
 * <li>AccountVerification/?user&pw → {"Data":{"Item":{"Key":K}}} (any account; a sign-in is not
 * rebuilt).</li>
 * <li>CreateSonarCastFile/?key&name&func&freq&db&len&type&content → makes the wav for the content
 * and answers {"Data":{"Item":{"item_id":I}}}; a wrong key gets no "Data".</li>
 * <li>DownloadSonarCastFile/?key&item_id → {"ResultInfo":"RESULT_SUCCESS","Data":{"Item":[{"path":
 * URL of the wav}]}}.</li>
 * <li>DeleteSonarCastFile/?key&item_id → drops the item.</li>
 * </ul>
 * The wav (16-bit mono PCM, 44.1 kHz) carries the content's UTF-8 bytes, most significant bit
 * first, 5 ms a bit: a tone at freq Hz for 0 and freq + 1000 Hz for 1, at db dBFS.
 */
public class SonarCastServer {
    private static final int RATE = 44100;
    private static final int SAMPLES_PER_BIT = RATE / 200;

    private static HttpServer server;
    private static final String KEY = UUID.randomUUID().toString();
    private static final Map<String, byte[]> files = new HashMap<>();
    /** The content of every file made, by item id (kept after delete). */
    public static final Map<String, String> contents = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/webservice/", SonarCastServer::serve);
        server.createContext("/files/", SonarCastServer::serve);
        server.start();
    }

    /** host:port of the running server. */
    public static String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The wav now kept for an item, or null. */
    public static synchronized byte[] file(String itemId) {
        return files.get(itemId);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                body = file(path.substring("/files/".length()).replace(".wav", ""));
                type = "audio/wav";
                if (body == null) {
                    send(ex, 404, type, new byte[0]);
                    return;
                }
            } else {
                body = answer(path, q, ex).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            send(ex, 500, type, new byte[0]);
            return;
        }
        send(ex, 200, type, body);
    }

    private static synchronized JSONObject answer(String path, Map<String, String> q, HttpExchange ex)
            throws JSONException {
        JSONObject reply = new JSONObject();
        if (path.contains("AccountVerification")) {
            return reply.put("Data", new JSONObject().put("Item", new JSONObject().put("Key", KEY)));
        }
        if (!KEY.equals(q.get("key"))) {
            return reply.put("ResultInfo", "RESULT_KEY_INVALID");
        }
        String id = q.get("item_id");
        if (path.contains("CreateSonarCastFile")) {
            String content = q.get("content");
            id = String.valueOf(contents.size() + 1);
            contents.put(id, content);
            files.put(id, wav(content.getBytes(StandardCharsets.UTF_8), number(q.get("freq"), 18000),
                    number(q.get("db"), -35)));
            return reply.put("Data", new JSONObject().put("Item", new JSONObject().put("item_id", id)));
        }
        if (path.contains("DownloadSonarCastFile") && files.containsKey(id)) {
            String url = "http://" + address() + "/files/" + id + ".wav";
            return reply.put("ResultInfo", "RESULT_SUCCESS").put("Data",
                    new JSONObject().put("Item", new JSONArray().put(new JSONObject().put("path", url))));
        }
        if (path.contains("DeleteSonarCastFile") && files.remove(id) != null) {
            return reply.put("ResultInfo", "RESULT_SUCCESS").put("Data", new JSONObject());
        }
        return reply.put("ResultInfo", "RESULT_NOT_FOUND");
    }

    /** The content as FSK tones (see the class comment), in a RIFF/WAVE file. */
    static byte[] wav(byte[] data, int freq, int db) {
        double amplitude = 32767 * Math.pow(10, db / 20.0);
        int samples = data.length * 8 * SAMPLES_PER_BIT;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, RATE, 4);
        writeInt(out, RATE * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, samples * 2, 4);
        int n = 0;
        for (byte b : data) {
            for (int bit = 7; bit >= 0; bit--) {
                int f = ((b >> bit) & 1) == 0 ? freq : freq + 1000;
                for (int i = 0; i < SAMPLES_PER_BIT; i++, n++) {
                    writeInt(out, (int) Math.round(amplitude * Math.sin(2 * Math.PI * f * n / RATE)), 2);
                }
            }
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xFF);
        }
    }

    private static int number(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
