package standin.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Plain stand-in for the app's update server (test host only). GET /app/version on 127.0.0.1
 * answers the latest release that was published to it as JSON (build_version, version,
 * description, update_url, file_size, file_name); with none published it answers 404. Each query
 * string asked is kept in {@link #asked}. Point the app at {@link #url()} through the
 * "update_server" preference.
 */
public class UpdateServer {
    public final List<String> asked = new ArrayList<String>();
    private final HttpServer server;
    private volatile JSONObject latest;

    public UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/version", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                asked.add(ex.getRequestURI().getQuery());
                JSONObject release = latest;
                byte[] body = (release == null ? "{}" : release.toString()).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(release == null ? 404 : 200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** Publishes a release: later checks get it as the latest. */
    public void publish(int buildVersion, String version, String description, String fileName, long fileSize) {
        try {
            latest = new JSONObject().put("build_version", buildVersion).put("version", version)
                    .put("description", description).put("file_name", fileName).put("file_size", fileSize)
                    .put("update_url", url().replace("/app/version", "/app/") + fileName);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/version";
    }

    public void stop() {
        server.stop(0);
    }
}
