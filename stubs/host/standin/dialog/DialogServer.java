package standin.dialog;

import ai.galrania.aiCloudService.GalraNia.sdk.data.GlobalData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAsk;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud dialog server (test host only): framed TCP on 127.0.0.1, the app's
 * sdk.msg framing (int id, int length, UTF-16LE JSON; see MsgRaw).
 * Start: DialogServer.start(port) (0 = any free port, see getPort()), then
 * pointApp(context) writes the app's own settings (GlobalData "software_mode" 1, SavedData
 * "server_ip"/"server_port") before VoiceSdkService starts; or send 11043 (obj "127.0.0.1",
 * arg2 port).
 *
 * Client frames: {"data_type":"start_session","data":{user_name,user_key,app_key,cus_id}},
 * {"data_type":"client_property","data":{...,"client_nickname"?}},
 * {"data_type":"stt","data":{"text":Q,"input_type":0|1,"location"?}}, ping (id 5) -> pong (id 6),
 * id 6 {"data_type":"answer",...} (recorded only).
 *
 * ANSWER FRAME for each "stt": id 3 (MsgAnswer), payload
 *   {"Just Talk Dialog Outputs":[ ENTRY ]}
 * where ENTRY = CardAnswers.answer(Q) when non-null, else {"Sentence": chat(Q)}.
 * ENTRY keys (sdk/data/DataConst), parsed by voice_assistant.data.CommunicationData:
 *   "Sentence": text shown (17001) and spoken;
 *   "PreFormatted": {"type": row type, "description": text, "data": payload}, the types and
 *       payloads in voice_assistant.data.PreFormatData (e.g. 3 weather JSONArray, 4 news
 *       [News fields], 17 POI [Poi fields], 16 joke String, 23 web url String);
 *   "Selection": {"id": n} (the server waits for "第N条"), "Question"/"Confirmation": text the
 *       user is to answer, "SilentInfo": anything (waits silently);
 *   "App": a JSON text {"App Name": "PlayMusic"|"StopMusic"|"Toast"|"OpenWeb"|"Browser"|"Volume", ...}
 *       (see voice_assistant.data.AppData).
 */
public class DialogServer {
    /** Everything the clients sent, in order: the JSON objects of their frames. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final ServerSocket server;
    private final Thread acceptor;
    private volatile String nickname = "";

    private DialogServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "DialogServer-" + getPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static DialogServer start(int port) throws IOException {
        return new DialogServer(port);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Returns once the port takes no more connections: the accepting thread has let go of it. */
    public void stop() {
        try {
            server.close();
            acceptor.join();
        } catch (IOException | InterruptedException e) {
        }
    }

    /** Points the app's own settings at this server (dialog server mode, 127.0.0.1, port). */
    public void pointApp(Context context) {
        context.getSharedPreferences(GlobalData.PREFS, Context.MODE_PRIVATE).edit().putInt(GlobalData.SOFTWARE_MODE, 1).commit();
        context.getSharedPreferences(SavedData.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SavedData.SERVER_IP, "127.0.0.1").putInt(SavedData.SERVER_PORT, getPort()).commit();
    }

    /** The frames of one data_type received so far, their "data" objects. */
    public List<JSONObject> received(String dataType) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        synchronized (received) {
            for (JSONObject o : received) {
                if (dataType.equals(o.optString("data_type"))) {
                    list.add(o.optJSONObject("data"));
                }
            }
        }
        return list;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "DialogServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            MsgRaw frame = new MsgRaw();
            while (frame.readFromStream(in)) {
                JSONObject obj = new JSONObject(frame.getText());
                received.add(obj);
                String type = obj.optString("data_type");
                JSONObject data = obj.optJSONObject("data");
                byte[] reply = null;
                if (frame.getmId() == 5) {
                    reply = new MsgAsk(new JSONObject().put("data_type", "pong"), 6).prepareRawData();
                } else if (type.equals("client_property") && data != null) {
                    nickname = data.optString("client_nickname", nickname);
                } else if (type.equals("stt") && data != null) {
                    reply = new MsgAnswer(answer(data.optString("text")).toString()).prepareRawData();
                }
                if (reply != null) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
                frame = new MsgRaw();
            }
        } catch (Exception e) {
            // the client left or sent something that is not JSON: drop the link
        }
    }

    private JSONObject answer(String question) throws Exception {
        JSONObject entry = CardAnswers.answer(question);
        if (entry == null) {
            entry = new JSONObject().put("Sentence", chat(question));
        }
        return new JSONObject().put("Just Talk Dialog Outputs", new JSONArray().put(entry));
    }

    private static final Pattern SUM = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*(加|减|乘以|乘|除以|[+\\-*/×÷])\\s*(-?\\d+(?:\\.\\d+)?)");

    /** Plain chat: time, date, sums and greetings are worked out; anything else is said back. */
    String chat(String q) {
        Matcher m = SUM.matcher(q);
        if (m.find()) {
            double a = Double.parseDouble(m.group(1)), b = Double.parseDouble(m.group(3));
            String op = m.group(2);
            if (op.matches("除以|/|÷") && b == 0) {
                return "除数不能是零";
            }
            double r = op.matches("加|\\+") ? a + b : op.matches("减|-") ? a - b : op.matches("乘以|乘|\\*|×") ? a * b : a / b;
            String v = r == Math.rint(r) && Math.abs(r) < 1e15 ? String.valueOf((long) r) : String.valueOf(r);
            return m.group(1) + m.group(2) + m.group(3) + "等于" + v;
        }
        Date now = new Date();
        if (q.contains("几点") || q.contains("时间")) {
            return "现在是" + new SimpleDateFormat("H点m分", Locale.CHINA).format(now);
        }
        if (q.contains("几号") || q.contains("日期") || q.contains("星期")) {
            return "今天是" + new SimpleDateFormat("yyyy年M月d日EEEE", Locale.CHINA).format(now);
        }
        if (q.contains("你好") || q.contains("您好")) {
            return nickname.length() > 0 ? nickname + "，你好！" : "你好！";
        }
        if (q.contains("我叫什么") || q.contains("我的名字")) {
            return nickname.length() > 0 ? "你叫" + nickname : "你还没有告诉我你的名字";
        }
        return "你说的是“" + q + "”，这个我还在学习。";
    }
}
