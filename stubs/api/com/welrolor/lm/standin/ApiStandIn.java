// Stand-in for the app's servers: the API hosts, the Qiniu upload host, the image hosts and the
// download host, all on 127.0.0.1 (http on port 80, https on 443) for the names in stubs/hosts.
package com.welrolor.lm.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStandIn {
    private static final List<String> API_HOSTS = Arrays.asList("api.merchant-app.example", "api.example",
            "api.shop.example", "clicks.tracker.example");
    private static final String UPLOAD_HOST = "upload.qiniu.example";
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
    private static final Gson GSON = new Gson();
    private static Path log;
    private static Backend backend;
    private static volatile boolean backendDown;
    private static volatile boolean uploadsDown;

    private ApiStandIn() {
    }

    /**
     * Starts the stand-in once per JVM; it serves until the JVM ends. Another class loader of this
     * JVM that started it first is its server; while another process holds the ports, this waits.
     */
    public static synchronized void start() {
        if (log != null) return;
        Path dir = Paths.get(System.getProperty("api.standin.dir", "stubs/api"));
        log = Paths.get(System.getProperty("api.standin.log", "target/api-standin.log"));
        if (System.getProperty("api.standin.serving") != null) return;
        try {
            backend = new Backend(dir, ApiStandIn::log);
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer http = null;
            HttpsServer https = null;
            for (int wait = 0; https == null; wait++) {
                try {
                    http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
                    https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                } catch (BindException e) {
                    if (http != null) http.stop(0);
                    http = null;
                    if (wait == 0) System.out.println("api stand-in: ports 80/443 in use, waiting for them");
                    if (wait > 3600) throw e;
                    Thread.sleep(1000);
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve("standin.p12"))) {
                keys.load(in, KEYSTORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            Files.createDirectories(log.toAbsolutePath().getParent());
            Files.write(log, new byte[0]);
            for (HttpServer server : Arrays.asList(http, https)) {
                server.createContext("/", ApiStandIn::serve);
                server.start();
            }
            System.setProperty("api.standin.serving", "true");
            log("serving on 127.0.0.1:80 and :443 from " + dir.toAbsolutePath());
        } catch (Exception e) {
            log = null;
            throw new IllegalStateException("api stand-in did not start", e);
        }
    }

    public static void main(String[] args) {
        start();
    }

    /** The last SMS code the stand-in's SMS gateway sent to the phone, read from its log. */
    public static String smsCode(String phone) throws IOException {
        Pattern sms = Pattern.compile("SMS to " + Pattern.quote(phone) + ": code (\\d+)");
        String code = null;
        for (String line : Files.readAllLines(log, StandardCharsets.UTF_8)) {
            Matcher m = sms.matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /** Stops or restarts the backend; while it is stopped the API hosts' gateway answers 502 with its HTML error page. */
    public static void backendDown(boolean down) {
        backendDown = down;
    }

    /** Stops or restarts the storage server's upload host; while it is stopped it answers 503. */
    public static void uploadsDown(boolean down) {
        uploadsDown = down;
    }

    private static synchronized void log(String line) {
        try {
            Files.write(log, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("api stand-in: " + line);
        }
    }

    private static void serve(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        // The raw target: java.net.URI reads a doubled leading slash ("//app/login/wxLogin") as an authority.
        String path = Backend.key(URLDecoder.decode(x.getRequestURI().toString().replaceFirst("[?#].*", ""), "UTF-8"));
        byte[] body = readAll(x.getRequestBody());
        log(x.getRequestMethod() + " " + host + " /" + path);
        int status = 200;
        Object answer;
        if (UPLOAD_HOST.equals(host) && uploadsDown) {
            status = 503;
            answer = Collections.singletonMap("error", "Service Unavailable");
        } else if (UPLOAD_HOST.equals(host)) {
            Map<String, byte[]> form = multipart(String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), body);
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
            String hash = form.containsKey("file") ? Backend.sha1(form.get("file")) : null;
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
            synchronized (backend) {
                // This stub only checks that the token is one the backend issued, unlike Qiniu,
                // which checks the upload token's signature and upload policy.
                if (token == null || !backend.uploadTokens.contains(token)) {
                    status = 401;
                    answer = Collections.singletonMap("error", "bad token");
                } else if (hash == null) {
                    status = 400;
                    answer = Collections.singletonMap("error", "file is missing");
                } else {
                    backend.files.put(Backend.key(key), form.get("file"));
                    Map<String, String> ok = new HashMap<>();
                    ok.put("key", key);
                    ok.put("hash", hash);
                    answer = ok;
                }
            }
        } else if (API_HOSTS.contains(host) && backendDown) {
            // The gateway's own error page, as a web server sends it: HTML, not the API's JSON.
            x.getResponseHeaders().set("Content-Type", "text/html");
            send(x, 502, "<html><head><title>502 Bad Gateway</title></head><body><h1>502 Bad Gateway</h1></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        } else if (API_HOSTS.contains(host)) {
            JsonObject request = new JsonObject();
            try {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) request = parsed.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // a body that is no JSON object is read as an empty one
            }
            answer = backend.handle(path, request);
            if (answer == null) {
                status = 404;
                answer = Collections.singletonMap("message", "no such path: /" + path);
            }
        } else {
            byte[] file;
            synchronized (backend) {
                file = backend.files.get(path);
            }
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                send(x, 200, file);
                return;
            }
            status = 404;
            answer = Collections.singletonMap("error", "no such file: /" + path);
        }
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(x, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, byte[] out) throws IOException {
        x.sendResponseHeaders(status, out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return parts;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int head = at + delimiter.length;
            int headEnd = indexOf(body, blank, head);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + blank.length);
            if (next < 0) break;
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"")
                    .matcher(new String(body, head, headEnd - head, StandardCharsets.UTF_8));
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + blank.length, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
