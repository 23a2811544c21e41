// Stand-in for the app's web service (https://www.travelservice.example/<key>?<params>), for the
// Google Translate v2 and Google Directions web services, and for the image and font files their
// JSON points to. It serves every host name the app uses (see hosts beside this file) over HTTPS
// with the self-signed certificate in server.jks; content comes from seed.json, state lives in
// memory for the server's run (Api.java).
//
// Start: `java -cp <classes>:<android-all jar for org.json> server.StandInServer [port]` (default
// 443), or StandInServer.start(port) / stop() in process, or startProcess(port) from a test, which
// launches that command as its own JVM and waits until the port answers.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Password of server.jks and truststore.jks. */
    public static final String PASSWORD = "standin";

    private static HttpsServer server;
    private static Process process;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("stand-in server listening on " + server.getAddress().getPort());
    }

    /** The folder of this file: -Dstandin.dir, else stubs/server under the working directory. */
    static File dir() {
        return new File(System.getProperty("standin.dir", "stubs/server"));
    }

    /**
     * Starts the server in this JVM. Its TLS comes from the SunJSSE provider explicitly, so a
     * provider installed first by the host JVM (Conscrypt under Robolectric) does not take over.
     */
    public static synchronized void start(int port) throws Exception {
        if (server != null) return;
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir(), "server.jks"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // SunJSSE sets up its EC groups once per JVM through the first provider; Conscrypt there
        // rejects some curves, so that set-up runs with the JDK's own providers in front.
        java.security.Provider first = java.security.Security.getProviders()[0];
        if (!first.getName().equals("SUN")) {
            java.security.Security.removeProvider(first.getName());
            try {
                ssl.createSSLEngine();
            } finally {
                java.security.Security.insertProviderAt(first, 1);
            }
        }
        Api api = new Api(new JSONObject(new String(read(new File(dir(), "seed.json")), StandardCharsets.UTF_8)));
        HttpsServer s = HttpsServer.create(new InetSocketAddress(port), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", ex -> serve(api, ex));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        if (process != null) process.destroy();
        process = null;
    }

    /**
     * Runs the server as its own JVM on this JVM's class path (plus -Dstandin.dir) and returns
     * once the port accepts connections.
     */
    public static synchronized void startProcess(int port) throws Exception {
        if (process != null) return;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-Dstandin.dir=" + dir().getAbsolutePath(), "-cp",
                System.getProperty("java.class.path"), StandInServer.class.getName(), "" + port)
                .inheritIO().start();
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (!process.isAlive()) throw new IllegalStateException("stand-in server exited");
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in server did not answer on port " + port);
    }

    /** One request as the handlers see it. */
    static class Req {
        String method, base, host, contentType = "application/json; charset=utf-8";
        List<String> seg = new ArrayList<>();
        Map<String, String> q = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> out = new LinkedHashMap<>();
        String session, lat, lon, language;
        Integer user;
        int status = 200;

        String p(String k) {
            return q.get(k);
        }

        String p(String k, String def) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(q.get(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        boolean has(String k) {
            return q.containsKey(k);
        }

        String arg(int n) {
            return n < seg.size() ? seg.get(n) : null;
        }
    }

    private static void serve(Api api, HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "www.travelservice.example" : host;
            r.base = "https://" + r.host;
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) r.seg.add(decode(s));
            }
            parseParams(ex.getRequestURI().getRawQuery(), r.q);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(body, StandardCharsets.UTF_8), r.q);
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    if (c.trim().startsWith("sessionid=")) r.session = c.trim().substring(10);
                }
            }
            r.lat = ex.getRequestHeaders().getFirst("LATITUDE");
            r.lon = ex.getRequestHeaders().getFirst("LONGITUDE");
            r.language = ex.getRequestHeaders().getFirst("LANGUAGE");
            Object res = api.handle(r);
            byte[] bytes = res instanceof byte[] ? (byte[]) res : String.valueOf(res).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.contentType);
            for (Map.Entry<String, String> h : r.out.entrySet()) {
                ex.getResponseHeaders().add(h.getKey().trim(), h.getValue()); // "Set-Cookie " is a second Set-Cookie
            }
            ex.sendResponseHeaders(r.status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = ("{\"success\":0,\"message\":\"" + t + "\"}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Query or form text: "a=1&flag&b=2". As a real server, it splits only at "&": params glued
     * with no separator ("q=foocompanion=dc") stay one value.
     */
    static void parseParams(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String part : raw.split("&")) {
            if (part.isEmpty() || part.equals("/")) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            int ni = head.indexOf("name=\"");
            if (ni < 0) continue;
            String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
            String data = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            if (head.contains("filename=")) {
                r.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.q.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A w x h PNG in one colour picked from the name, with a lighter diagonal band. */
    static byte[] png(String name, int w, int h) throws Exception {
        int c = name.hashCode();
        int r = 60 + (c & 0x7f), g = 60 + ((c >> 8) & 0x7f), b = 60 + ((c >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = Math.abs(x * h / w - y) < h / 8;
                raw.write(band ? Math.min(255, r + 80) : r);
                raw.write(band ? Math.min(255, g + 80) : g);
                raw.write(band ? Math.min(255, b + 80) : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    /** Google's encoded polyline of the given lat/lon pairs. */
    static String polyline(double... latLon) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (int i = 0; i + 1 < latLon.length; i += 2) {
            long lat = Math.round(latLon[i] * 1e5), lon = Math.round(latLon[i + 1] * 1e5);
            encode(sb, lat - pLat);
            encode(sb, lon - pLon);
            pLat = lat;
            pLon = lon;
        }
        return sb.toString();
    }

    private static void encode(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.put(o);
        return a;
    }
}
