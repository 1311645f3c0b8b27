package standin.box;

import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the speaker box (a device; test host only). {@link #start()} brings it up once on
 * {@link #HOST}: 127.0.0.1, or 127.0.N.1 when another run on this machine holds those ports; it points
 * the UPnP search setting "cling.ssdp.host" at it. On HOST:
 * <ul>
 * <li>TCP 8600, one line in, one line out: "get_box_sn" gives the SN; "phone_type_android" gives
 * "receive_phone_type", or "connected_to_other_phone" while a session (8080) is open from another
 * address.</li>
 * <li>TCP 8700, the hotspot: one line {"wifi_name":..,"wifi_password":..}; kept in
 * {@link #wifiName}/{@link #wifiPassword}, answered "ok".</li>
 * <li>UDP 1900 SSDP: an M-SEARCH is answered with LOCATION http://HOST:49152/description.xml;
 * TCP 49152 serves that description: friendlyName "MusicBox", modelName = {@link #HOTSPOT},
 * modelDescription = HOST, the box IP.</li>
 * <li>TCP 8080, the session, in the app's sdk.msg frames (MsgRaw: id, length, UTF-16LE JSON). Each
 * frame is answered by one id-3 frame (MsgAnswer). {"data":"check_connect"} (heartbeat) is
 * answered "ok". Every other frame is a command, the whole object the app sent, e.g.
 * {"data":{"action":"next","action_type":"command"},"domain":"music"}; it goes first to
 * {@code BoxMedia.handle(command)}: a non-null JSONObject is sent back as it is (its toString()
 * is the answer text); null leaves it to this class, which answers the music_box_setting actions
 * query_setting, setting (music_box_name / nick_name), query_version and update_version ("update"
 * is {@link #update}), and the login command {"data_type":"command","data":{"type":"login",
 * "user_id","password"}} with {"data_type":"answer","data":{"type":"login","status_code":S}}, S 0
 * when they are the account the box is bound to ({@link #user}/{@link #password}), else 1. The box
 * state BoxMedia keeps here: {@link #playing}, {@link #current} (index in its play list, first
 * {@link #SONGS}) and {@link #volume}. {@link #push} sends a frame of the box's own on each open
 * session; {@link #restart} drops every open session, as the box does when it restarts.</li>
 * </ul>
 * While {@link #on} is false the box is switched off: it drops every connection unanswered and
 * keeps quiet on SSDP.
 * Answers to the app's AppData commands are {"Just Talk Dialog Outputs":[{"App":"{\"App Name\":
 * \"MusicBox\",\"command\":C,...}"}]}.
 */
public class BoxDevice {

    public static volatile String HOST = "127.0.0.1";
    public static final String SN = "MB20261217";
    public static final String HOTSPOT = "MusicBox_A1";

    public static volatile boolean on = true;
    public static volatile String wifiName;
    public static volatile String wifiPassword;
    public static volatile String boxName = "客厅音箱";
    public static volatile String nickName = "主人";
    /** The account the box is bound to: none until set. */
    public static volatile String user;
    public static volatile String password;
    /** update_version's answer: "newest", or "need" (a newer firmware, being installed). */
    public static volatile String update = "newest";
    public static volatile int volume = 40;
    public static volatile boolean playing = true;
    public static volatile int current = 0;
    public static final String[][] SONGS = {{"晴天", "周杰伦"}, {"夜曲", "周杰伦"}, {"后来", "刘若英"}};

    private static final List<Socket> sessions = new ArrayList<Socket>();
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        for (int net = 0; !started; net++) {
            try {
                open("127.0." + net + ".1");
                started = true;
            } catch (BindException e) {
                if (net == 20) {
                    throw e;
                }
            }
        }
        System.setProperty("cling.ssdp.host", HOST);
    }

    private static void open(String address) throws Exception {
        InetAddress host = InetAddress.getByName(address);
        final List<Closeable> opened = new ArrayList<Closeable>();
        final ServerSocket lines, hotspot, session, description;
        final DatagramSocket ssdp;
        try {
            opened.add(lines = bind(host, 8600));
            opened.add(hotspot = bind(host, 8700));
            opened.add(session = bind(host, 8080));
            opened.add(description = bind(host, 49152));
            opened.add(ssdp = new DatagramSocket(new InetSocketAddress(host, 1900)));
        } catch (BindException e) {
            for (Closeable c : opened) {
                c.close();
            }
            throw e;
        }
        HOST = address;
        accept(lines, new Handler() {
            public void serve(Socket s) throws Exception {
                BufferedReader in = reader(s);
                String line = in.readLine();
                String reply = "get_box_sn".equals(line) ? SN
                        : "phone_type_android".equals(line) ? phoneType(s) : "unknown_command";
                writeLine(s, reply);
            }
        });
        accept(hotspot, new Handler() {
            public void serve(Socket s) throws Exception {
                JSONObject wifi = new JSONObject(reader(s).readLine());
                wifiName = wifi.getString("wifi_name");
                wifiPassword = wifi.getString("wifi_password");
                writeLine(s, "ok");
            }
        });
        accept(session, new Handler() {
            public void serve(Socket s) throws Exception {
                session(s);
            }
        });
        accept(description, new Handler() {
            public void serve(Socket s) throws Exception {
                BufferedReader in = reader(s);
                for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) {
                    // request headers are not needed
                }
                byte[] body = description().getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            }
        });
        daemon(new Runnable() {
            public void run() {
                byte[] buf = new byte[2048];
                while (true) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        ssdp.receive(p);
                        String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
                        if (!on || !text.startsWith("M-SEARCH") || !p.getAddress().isLoopbackAddress()) {
                            continue;
                        }
                        byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                                + "LOCATION: http://" + HOST + ":49152/description.xml\r\n"
                                + "ST: upnp:rootdevice\r\nUSN: " + udn() + "::upnp:rootdevice\r\n\r\n")
                                .getBytes(StandardCharsets.US_ASCII);
                        ssdp.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
    }

    private static String udn() {
        return "uuid:musicbox-" + SN;
    }

    private static String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                + "<friendlyName>MusicBox</friendlyName><modelName>" + HOTSPOT + "</modelName>"
                + "<modelDescription>" + HOST + "</modelDescription><UDN>" + udn() + "</UDN>"
                + "</device></root>";
    }

    private static String phoneType(Socket s) {
        synchronized (sessions) {
            for (Socket session : sessions) {
                if (!session.getInetAddress().equals(s.getInetAddress())) {
                    return "connected_to_other_phone";
                }
            }
        }
        return "receive_phone_type";
    }

    /** Sends a frame of the box's own (an id-3 frame around the object) on each open session. */
    public static void push(JSONObject frame) throws Exception {
        synchronized (sessions) {
            for (Socket s : sessions) {
                send(s, frame.toString());
            }
        }
    }

    /** The box restarts: every open session is closed under the phone holding it. */
    public static void restart() throws Exception {
        synchronized (sessions) {
            for (Socket s : sessions) {
                s.close();
            }
        }
    }

    private static void send(Socket s, String text) throws Exception {
        synchronized (s) {
            s.getOutputStream().write(new MsgAnswer(text).prepareRawData());
            s.getOutputStream().flush();
        }
    }

    private static void session(Socket s) throws Exception {
        synchronized (sessions) {
            sessions.add(s);
        }
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            MsgRaw frame = new MsgRaw();
            while (frame.readFromStream(in)) {
                JSONObject ask = new JSONObject(frame.getText());
                String reply;
                if ("check_connect".equals(ask.opt("data"))) {
                    reply = "ok";
                } else {
                    JSONObject media = BoxMedia.handle(ask);
                    reply = media != null ? media.toString() : handle(ask).toString();
                }
                send(s, reply);
            }
        } finally {
            synchronized (sessions) {
                sessions.remove(s);
            }
        }
    }

    /** The box's own answer to a command that BoxMedia leaves alone. */
    static JSONObject handle(JSONObject ask) throws JSONException {
        JSONObject data = ask.getJSONObject("data");
        if ("login".equals(data.optString("type"))) {
            boolean bound = data.optString("user_id").equals(user) && data.optString("password").equals(password);
            return new JSONObject().put("data_type", "answer")
                    .put("data", new JSONObject().put("type", "login").put("status_code", bound ? 0 : 1));
        }
        String action = data.optString("action");
        JSONObject app = new JSONObject().put("App Name", "MusicBox");
        switch (action) {
            case "setting":
                boxName = data.optString("music_box_name", boxName);
                nickName = data.optString("nick_name", nickName);
                // answered with the settings now in force
            case "query_setting":
                return dialog(app.put("command", "query_setting").put("nick_name", nickName).put("music_box_name", boxName));
            case "query_version":
                return dialog(app.put("command", "query_version").put("versionName", "1.0.3"));
            case "update_version":
                return dialog(app.put("command", "update_version").put("update", update).put("versionCode", "103"));
            default:
                return dialog(app.put("command", action + "_unknown"));
        }
    }

    private static JSONObject dialog(JSONObject app) throws JSONException {
        return new JSONObject().put("Just Talk Dialog Outputs",
                new JSONArray().put(new JSONObject().put("App", app.toString())));
    }

    private interface Handler {
        void serve(Socket s) throws Exception;
    }

    private static ServerSocket bind(InetAddress host, int port) throws Exception {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        return server;
    }

    private static void accept(final ServerSocket server, final Handler handler) {
        daemon(new Runnable() {
            public void run() {
                while (true) {
                    final Socket s;
                    try {
                        s = server.accept();
                    } catch (Exception e) {
                        return;
                    }
                    daemon(new Runnable() {
                        public void run() {
                            try (Socket c = s) {
                                if (on) {
                                    handler.serve(c);
                                }
                            } catch (Exception e) {
                                // the phone went away
                            }
                        }
                    });
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "box-device");
        t.setDaemon(true);
        t.start();
    }

    private static BufferedReader reader(Socket s) throws Exception {
        s.setSoTimeout(5000);
        return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
    }

    private static void writeLine(Socket s, String line) throws Exception {
        PrintWriter out = new PrintWriter(s.getOutputStream());
        out.println(line);
        out.flush();
    }
}
