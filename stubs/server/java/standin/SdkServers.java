// Stand-in for the SDK's servers (account/config, server list, report and analytics hosts), which can't be had here:
// a MockWebServer on loopback that the JVM proxy properties send every http request to, and every https one through a
// CONNECT tunnel with a certificate it trusts; each answer is computed from the request.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import okio.Okio;

public final class SdkServers {
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    private static final SecureRandom RANDOM = new SecureRandom();
    // One certificate per JVM: the default SSLContext keeps the trust store it first read.
    private static HeldCertificate cert;
    private static String trustStore;

    private final MockWebServer server = new MockWebServer();
    private final Object groups;
    private final List<String> log = new ArrayList<>();
    private final Map<String, Map<String, String>> forms = new HashMap<>();
    private int upgrade = -1;
    private boolean force, fail;

    private SdkServers() throws Exception {
        groups = JSON.parseObject(Okio.buffer(Okio.source(SdkServers.class.getResourceAsStream("/standin/servers.json")))
                .readUtf8()).get("groups");
    }

    /**
     * Unlike the real services, which sit on separate hosts, every host name here reaches this one
     * loopback server, because start points the JVM-wide http and https proxy properties at its
     * port and the trust store at a file holding its own certificate.
     */
    public static SdkServers start() throws Exception {
        HeldCertificate c = certificate();
        final SdkServers s = new SdkServers();
        QUIET.setLevel(Level.WARNING);
        s.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        s.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(c).build().sslSocketFactory(), true);
        s.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                try {
                    return s.answer(r);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setHeader("Connection", "close");
                }
            }

            // Read before each request on a fresh connection: after the first one (the CONNECT, or a plain
            // request, which is still answered) the connection turns to TLS, so plain answers close it.
            @Override public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        s.server.start(loopback, 0);
        for (int i = 0; i < 4; i++) {
            System.setProperty(PROXY[i], i % 2 == 0 ? loopback.getHostAddress() : "" + s.server.getPort());
        }
        return s;
    }

    private static synchronized HeldCertificate certificate() throws Exception {
        if (cert == null) {
            HeldCertificate c = new HeldCertificate.Builder().commonName("SDK stand-in")
                    .addSubjectAlternativeName("analytics.tracker.example")
                    .addSubjectAlternativeName("analytics.gamestats.example")
                    .addSubjectAlternativeName("api.example")
                    .addSubjectAlternativeName("static.example")
                    .addSubjectAlternativeName("android.bugly.qq.com").build();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setCertificateEntry("standin", c.certificate());
            File f = File.createTempFile("standin", ".p12");
            f.deleteOnExit();
            try (OutputStream out = new FileOutputStream(f)) {
                ks.store(out, "standin".toCharArray());
            }
            trustStore = f.getPath();
            cert = c;
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore);
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return cert;
    }

    public void stop() throws Exception {
        server.shutdown();
        for (String p : PROXY) System.clearProperty(p);
    }

    public synchronized void offerUpgrade(int versionCode, boolean force) {
        upgrade = versionCode;
        this.force = force;
    }

    public synchronized void failReports(boolean fail) {
        this.fail = fail;
    }

    public synchronized List<String> received() {
        return new ArrayList<>(log);
    }

    public synchronized Map<String, String> lastForm(String hostAndPath) {
        Map<String, String> f = forms.get(hostAndPath);
        return f == null ? null : new LinkedHashMap<>(f);
    }

    public synchronized int count(String hostAndPath) {
        int n = 0;
        for (String line : log) if (line.substring(line.indexOf("://") + 3).equals(hostAndPath)) n++;
        return n;
    }

    private synchronized MockResponse answer(RecordedRequest r) throws Exception {
        if ("CONNECT".equals(r.getMethod())) return new MockResponse();
        boolean tls = r.getHandshake() != null;
        // Proxied plain requests carry an absolute URI (getPath() turns it into "/"); tunnelled ones
        // a path and a Host header.
        String p = r.getRequestLine().split(" ")[1];
        HttpUrl u = HttpUrl.get(p.startsWith("/") ? (tls ? "https://" : "http://") + r.getHeader("Host") + p : p);
        String at = u.host() + u.encodedPath();
        Map<String, String> f = form(u.encodedQuery(), new LinkedHashMap<String, String>());
        if (String.valueOf(r.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            form(r.getBody().readUtf8(), f);
        }
        log.add(r.getMethod() + " " + u.scheme() + "://" + at);
        forms.put(at, f);
        MockResponse a = route(u, f, r.getHeader("Range"));
        return tls ? a : a.setHeader("Connection", "close");
    }

    private MockResponse route(HttpUrl u, Map<String, String> f, String range) throws Exception {
        String path = u.encodedPath();
        switch (path) {
            case "/config/init":
                return init(f);
            case "/oauth/token":
                return token(f.get("sid"));
            case "/server/all":
                JSONObject d = new JSONObject();
                d.put("servers", groups);
                d.put("domain", "http://" + u.host() + "/");
                return json(200, "ok", d);
            case "/report/extraData":
            case "/mo.json":
                // Reports are neither stored nor checked here: any request to these paths gets an
                // ok body, or a bare 503 while failReports(true) is set.
                return fail ? new MockResponse().setResponseCode(503) : json(200, "ok", null);
            case "/tools/timestamp":
                return text("" + System.currentTimeMillis());
            case "/tools/clientip":
                // MockWebServer names the connection's thread after the peer: "MockWebServer /127.0.0.1:50312".
                String n = Thread.currentThread().getName();
                return text(n.substring(n.indexOf('/') + 1, n.lastIndexOf(':')));
        }
        if (upgrade >= 0 && path.equals("/apk/twfy-" + upgrade + ".apk")) return apk(range);
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse init(Map<String, String> f) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>(f);
        String sign = sorted.remove("sign");
        String type = sorted.remove("sign_type");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (e.getKey().isEmpty()) continue;
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!"MD5".equals(type) || !md5(sb + "YOUR_APP_KEY").equals(sign)) return json(401, "bad sign", null);
        JSONObject d = new JSONObject(true);
        d.put("um", 1);
        d.put("pm", 1);
        d.put("payType", "channel");
        d.put("zf", "0");
        if (upgrade >= 0) {
            JSONObject up = new JSONObject(true);
            up.put("versionCode", upgrade);
            up.put("download", "http://static.example/apk/twfy-" + upgrade + ".apk");
            up.put("desc", "Version " + upgrade + " is out" + (force ? "; this update is required." : "."));
            up.put("isForce", force ? 1 : 0);
            d.put("upgrade", up);
        }
        return json(200, "ok", d);
    }

    private MockResponse token(String sid) throws Exception {
        JSONObject j;
        try {
            j = JSON.parseObject(new String(Base64.getDecoder().decode(sid.trim()), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            j = null;
        }
        String uin = j == null ? null : j.getString("uin");
        String token = j == null ? null : j.getString("token");
        if (uin == null || uin.isEmpty() || token == null || token.isEmpty()) return json(400, "bad sid", null);
        JSONObject d = new JSONObject(true);
        // No account is consulted here: any sid that decodes from Base64 to JSON with a non-empty
        // uin and token is accepted, the openid comes from the uin alone, and the returned token
        // is random on every call.
        d.put("openid", "op" + md5(uin).substring(0, 16));
        d.put("token", String.format("%016x", RANDOM.nextLong()));
        d.put("sdkUserID", uin);
        d.put("userExt", "uin=" + uin);
        d.put("whiteIP", false);
        return json(200, "ok", d);
    }

    private MockResponse apk(String range) {
        // The download is 64 KiB of bytes computed from the offered version code rather than a
        // real package; a Range of the form bytes=N- gets 206 from byte N, an N at or past 65536
        // gets 416, and any other Range form gets the whole body with 200.
        byte[] b = new byte[64 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + upgrade + i / 251);
        boolean ranged = range != null && range.matches("bytes=\\d+-");
        int from = ranged ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= b.length) return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + b.length);
        MockResponse a = new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setHeader("Accept-Ranges", "bytes").setBody(new Buffer().write(b, from, b.length - from));
        if (!ranged) return a;
        return a.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
    }

    private static MockResponse json(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        if (data != null) o.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toJSONString());
    }

    private static MockResponse text(String s) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(s);
    }

    private static Map<String, String> form(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return into;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return into;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
