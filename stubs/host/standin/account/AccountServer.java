package standin.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * Plain stand-in for the account server (test host only; a sign-in service is not rebuilt). Serves
 * POST /usermanager/&lt;op&gt; on 127.0.0.1, http on 80 and https on 443, for every host name that
 * stubs/hosts maps here. Form fields in, {"status":"…","data":{…}} out. Users live in memory; the
 * stored password is H1 = md5(md5(plain) + SALT), as the app registers it, and a hashed login is
 * checked as md5(H1 + vcode). SMS and mail are not sent: they are kept in {@link #outbox}, with the
 * codes the server issued itself.
 */
public class AccountServer {
    /** The salt the app hashes with. */
    static final String SALT = "PASSWORD_SALT_PLACEHOLDER";

    /** One sent SMS or mail: to whom, and its text (codes and links are in the text). */
    public static class Sent {
        public final String to, text;
        Sent(String to, String text) { this.to = to; this.text = text; }
    }

    static class User {
        String userid, email = "", mobile = "", nickname = "", h1 = "";
        boolean verified;
    }

    public static final List<Sent> outbox = new ArrayList<>();
    /** The ops that came in over plain http, in order. */
    public static final List<String> plainOps = new ArrayList<>();
    static final List<User> users = new ArrayList<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, User> links = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static boolean started;

    /**
     * Starts both listeners once per class loader (a listener that another Robolectric sandbox
     * started is stopped first); the https certificate is made here with the JDK's keytool.
     */
    public static synchronized void start() throws Exception {
        if (started) return;
        Object old = System.getProperties().get("standin.account.servers");
        if (old instanceof HttpServer[]) {
            for (HttpServer s : (HttpServer[]) old) s.stop(0);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/usermanager/", AccountServer::serve);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/usermanager/", AccountServer::serve);
        https.start();
        System.getProperties().put("standin.account.servers", new HttpServer[] {http, https});
        started = true;
    }

    /** The last SMS or mail text sent to this address, or null. */
    public static synchronized String lastSentTo(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equals(to)) return outbox.get(i).text;
        }
        return null;
    }

    /** A self-signed certificate for the host names in stubs/hosts, trusted by this JVM. */
    static SSLContext tls() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "account-standin-" + ProcessHandle.current().pid());
        dir.mkdirs();
        File keys = new File(dir, "keys.p12");
        char[] pass = "standin".toCharArray();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : java.nio.file.Files.readAllLines(hostsFile().toPath())) {
            String[] f = line.trim().split("\\s+");
            if (f.length > 1 && f[0].equals("127.0.0.1")) san.append(",dns:").append(f[1]);
        }
        keys.delete();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "account", "-dname", "CN=account stand-in",
                "-ext", san.toString(), "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "standin").inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) { ks.load(in, pass); }
        // The JVM's trust store: its own anchors plus this certificate.
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        String given = System.getProperty("javax.net.ssl.trustStore");
        File base = given != null ? new File(given) : new File(System.getProperty("java.home"), "lib/security/cacerts");
        char[] basePass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(base)) { trust.load(in, basePass); }
        trust.setCertificateEntry("account-standin", ks.getCertificate("account"));
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile)) { trust.store(out, pass); }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static File hostsFile() {
        String f = System.getProperty("jdk.net.hosts.file");
        return new File(f != null ? f : "stubs/hosts");
    }

    static void serve(HttpExchange ex) throws java.io.IOException {
        String op = ex.getRequestURI().getPath().substring("/usermanager/".length());
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JSONObject reply;
        try {
            synchronized (AccountServer.class) {
                if (!(ex instanceof HttpsExchange)) plainOps.add(op);
                reply = form.containsKey("clientid") || op.equals("activate") ? handle(op, form) : status("10");
            }
        } catch (Exception e) {
            reply = status("500");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * Status codes: 0 ok, 1 no such user, 2 wrong password, 3 bad phone number or address,
     * 4 wrong code, 7 already registered, 9 unknown op, 10 no clientid.
     */
    static JSONObject handle(String op, Map<String, String> f) throws Exception {
        String user = f.getOrDefault("user", ""), mobile = f.getOrDefault("mobile", "");
        String dst = f.getOrDefault("dst_mobile", ""), vcode = f.getOrDefault("vcode", "");
        User u;
        switch (op) {
            case "checkuser":
                return status(find(user) == null ? "0" : "7");
            case "checkmobile":
                return status(!isPhone(mobile) ? "3" : byMobile(mobile) == null ? "0" : "7");
            case "register":
                if (f.containsKey("mobile")) {
                    if (byMobile(mobile) != null) return status("7");
                    if (!codeOk(mobile, vcode)) return status("4");
                    u = newUser();
                    u.mobile = mobile;
                    u.nickname = mobile;
                    u.verified = true;
                    return status("0");
                }
                u = find(user);
                if (u == null) {
                    if (!isMail(user)) return status("3");
                    u = newUser();
                    u.email = user;
                    u.nickname = user.substring(0, user.indexOf('@'));
                    u.h1 = f.getOrDefault("password", "");
                } else if (u.verified || !u.h1.equals(f.get("password"))) {
                    return status("7");
                }
                String token = Long.toHexString(random.nextLong());
                links.put(token, u);
                send(u.email, "Activate your account: /usermanager/activate?token=" + token);
                return status("0");
            case "activate":
                u = links.remove(f.getOrDefault("token", ""));
                if (u == null) return status("4");
                u.verified = true;
                return status("0");
            case "validateuser":
                if (f.containsKey("mobile")) {
                    u = byMobile(mobile);
                    if (u == null) return status("1");
                    return codeOk(mobile, vcode) ? profile(u) : status("4");
                }
                u = find(user);
                if (u == null) return status("1");
                return md5(u.h1 + vcode).equals(f.get("password")) ? profile(u) : status("2");
            case "validatemobile":
                if (!dst.isEmpty()) {
                    if (!codeOk(mobile, vcode)) return status("4");
                    mobile = dst;
                }
                if (!isPhone(mobile)) return status("3");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                send(mobile, "Your code is " + code);
                return status("0");
            case "mobilevcodever":
                return status(codeOk(mobile, vcode) ? "0" : "4");
            case "changemobile":
                u = f.containsKey("user") ? find(user) : byMobile(mobile);
                if (u == null) return status("1");
                if (f.containsKey("password") && !u.h1.equals(md5(md5(f.get("password")) + SALT))) return status("2");
                if (!codeOk(dst, vcode)) return status("4");
                if (byMobile(dst) != null) return status("7");
                u.mobile = dst;
                return profile(u);
            case "changenickname":
                if (f.containsKey("mobile")) {
                    u = byMobile(mobile);
                    if (u == null || !codeOk(mobile, vcode)) return status("4");
                } else {
                    u = find(user);
                    if (u == null) return status("1");
                    if (!md5(u.h1 + vcode).equals(f.get("password"))) return status("2");
                }
                u.nickname = f.getOrDefault("newnickname", "");
                return profile(u);
            case "changepassword":
                u = find(user);
                if (u == null) return status("1");
                if (!u.h1.equals(md5(md5(f.getOrDefault("oldpass", "")) + SALT))) return status("2");
                u.h1 = md5(md5(f.getOrDefault("newpass", "")) + SALT);
                return status("0");
            case "resetpasswordbyemail":
                u = find(user);
                if (u == null || !user.equals(u.email)) return status("1");
                String plain = Long.toString(Math.abs(random.nextLong()) % 100000000L, 36);
                u.h1 = md5(md5(plain) + SALT);
                send(u.email, "Your new password is " + plain);
                return status("0");
            case "originalmail":
                if (!isMail(user)) return status("4");
                if (find(user) != null) return status("7");
                send(user, "Your address will become the account's mail.");
                return status("0");
            case "checkchangemail":
                u = find(user);
                if (u == null) return status("1");
                return md5(u.h1 + vcode).equals(f.get("password")) ? profile(u) : status("2");
            default:
                return status("9");
        }
    }

    static JSONObject status(String s) {
        return new JSONObject(java.util.Collections.singletonMap("status", s));
    }

    static JSONObject profile(User u) throws Exception {
        JSONObject data = new JSONObject().put("nickname", u.nickname).put("mobile", u.mobile)
                .put("userid", u.userid).put("email", u.email).put("imgurl", "")
                .put("verified", u.verified ? "1" : "0");
        return status("0").put("data", data);
    }

    static User newUser() {
        User u = new User();
        u.userid = "user" + (1001 + users.size());
        users.add(u);
        return u;
    }

    /** By mail address or account name. */
    static User find(String name) {
        for (User u : users) {
            if (!name.isEmpty() && (name.equals(u.email) || name.equals(u.userid))) return u;
        }
        return null;
    }

    static User byMobile(String mobile) {
        for (User u : users) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    static boolean codeOk(String mobile, String vcode) {
        return !vcode.isEmpty() && vcode.equals(codes.get(mobile));
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static boolean isMail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    static void send(String to, String text) {
        outbox.add(new Sent(to, text));
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
