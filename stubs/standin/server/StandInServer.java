// Stand-in for the app's servers (biz, speak, account tools): one in-process HTTP server on 127.0.0.1.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velleria.libtalk.api2.CatEncryptionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads each POST as the app sends it: c, a and t from the URL text, the body decrypted with the
 * app's CatEncryptionUtil, then {"cmd","base","param"}. The cmd picks a handler registered by an
 * area class (BizApi, SpeakApi, WordApi, AiApi, StreamWriter, Uploads); its return value becomes
 * "data" of the envelope the callers read, unless it is {@link #ANSWERED}. GET /files/NAME,
 * /tts and /media/NAME and the upload sink PUT/POST /upload/NAME are in Uploads; the chat
 * websocket (ChatSocket) listens on the next port. Start with {@link #start()}; it also sets the
 * system property "libtalk.server" that the app reads.
 */
public class StandInServer {

    public static final String SETTING = "libtalk.server";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Returned by a handler that wrote its own answer (stream or raw text) to the exchange. */
    static final Object ANSWERED = new Object();

    /** One endpoint: returns the envelope's data, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws IOException;
    }

    /** A refused request: answered in the envelope with this code and message. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decrypted request. */
    public static class Req {
        public final String path;
        public final String cmd;
        public final JsonObject base;
        public final JsonObject param;
        public final HttpExchange exchange;

        Req(String path, String cmd, JsonObject base, JsonObject param, HttpExchange exchange) {
            this.path = path;
            this.cmd = cmd;
            this.base = base;
            this.param = param;
            this.exchange = exchange;
        }

        public String param(String key) {
            return text(param, key);
        }

        public String base(String key) {
            return text(base, key);
        }

        /** The param value, or a 400 answer when it is missing or empty. */
        public String need(String key) {
            String value = param(key);
            if (value.isEmpty()) {
                throw new Fail("400", "缺少参数" + key);
            }
            return value;
        }

        private static String text(JsonObject o, String key) {
            JsonElement e = o.get(key);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final JsonObject data;
    public final BizApi biz;
    public final SpeakApi speak;
    public final WordApi word;
    public final AiApi ai;
    public final Uploads uploads;
    public final ChatSocket chat;

    private StandInServer(HttpServer http) throws IOException {
        this.http = http;
        data = load("data.json");
        // The learning content names this server's own addresses as {server}.
        for (Map.Entry<String, JsonElement> e : load("speak-data.json").entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        biz = new BizApi(this);
        speak = new SpeakApi(this);
        word = new WordApi(this);
        ai = new AiApi(this);
        new StreamWriter(this);
        uploads = new Uploads(this);
        chat = new ChatSocket(this, port() + 1);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    private JsonObject load(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/server/" + name)) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{server}", baseUrl());
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /**
     * Starts a server on a free port whose next port is free too (the chat websocket's place) and
     * points the app at it.
     */
    public static StandInServer start() throws IOException {
        for (int tries = 0; ; tries++) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            int port = http.getAddress().getPort();
            try (ServerSocket next = new ServerSocket(port + 1, 1, http.getAddress().getAddress())) {
                next.close();
            } catch (IOException busy) {
                http.stop(0);
                if (tries < 20) continue;
                throw busy;
            }
            StandInServer server = new StandInServer(http);
            http.start();
            server.chat.open();
            System.setProperty(SETTING, server.baseUrl());
            return server;
        }
    }

    public void stop() {
        chat.shut();
        http.stop(0);
        pool.shutdownNow();
        if (baseUrl().equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value of the app's setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Makes the user a VIP (see BizApi.grantVip); the only way to VIP on the stand-in. */
    public void grantVip(String userid) {
        biz.grantVip(userid);
    }

    /** Sets one GrayControl switch; only a test's own call changes them. */
    public void setSwitch(String key, String value) {
        data.getAsJsonObject("gray").addProperty(key, value);
    }

    JsonObject data() {
        return data;
    }

    /** Registers the handler of one cmd; an area class calls it for each of its endpoints. */
    public void handle(String cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    /** Keeps a file and returns the address the server serves it under. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "/files/" + name;
    }

    /** A file kept by {@link #putFile}, by its name or by the address it was given; null if none. */
    public byte[] file(String nameOrUrl) {
        String prefix = baseUrl() + "/files/";
        return nameOrUrl == null ? null
                : files.get(nameOrUrl.startsWith(prefix) ? nameOrUrl.substring(prefix.length()) : nameOrUrl);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();
            if (uploads.serve(ex, uri)) {
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, new byte[0], "text/plain");
                return;
            }
            Map<String, Object> envelope;
            try {
                Req req = read(ex, uri);
                Handler handler = handlers.get(req.cmd);
                if (handler == null) {
                    throw new Fail("400", "未知的cmd: " + req.cmd);
                }
                Object answer = handler.handle(req);
                if (answer == ANSWERED) {
                    return;
                }
                envelope = envelope("0", "SUCCESS", "", answer);
            } catch (Fail f) {
                envelope = envelope(f.code, f.getMessage(), f.getMessage(), null);
            }
            send(ex, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException | IOException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            ex.close();
        }
    }

    /** Takes c, a and t the way ParamEncryptInterceptor does, and decrypts the body with them. */
    private Req read(HttpExchange ex, String uri) throws IOException {
        String cipher = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String plain;
        try {
            plain = CatEncryptionUtil.decrypt(cipher, urlValue(uri, "c"), urlValue(uri, "a"), urlValue(uri, "t"));
        } catch (RuntimeException e) {
            throw new Fail("400", "请求无法解密");
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(plain).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("400", "请求不是JSON");
        }
        String cmd = body.has("cmd") ? body.get("cmd").getAsString() : "";
        return new Req(ex.getRequestURI().getPath(), cmd, object(body, "base"), object(body, "param"), ex);
    }

    private static JsonObject object(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A real query parameter when there is one, else the raw text after the first "key=" up to "&". */
    static String urlValue(String uri, String key) {
        int q = uri.indexOf('?');
        if (q >= 0) {
            for (String pair : uri.substring(q + 1).split("&")) {
                if (pair.startsWith(key + "=") && pair.length() > key.length() + 1) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        int at = uri.indexOf(key + "=");
        return at < 0 ? null : uri.substring(at + key.length() + 1).split("&")[0];
    }

    static Map<String, Object> envelope(String code, String message, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", code);
        m.put("message", message);
        m.put("msg", msg);
        m.put("descinfo", msg);
        m.put("data", data);
        return m;
    }

    static String contentType(String uri) {
        return uri.endsWith(".png") ? "image/png" : uri.endsWith(".json") ? "application/json"
                : uri.endsWith(".wav") ? "audio/wav" : uri.endsWith(".mp3") ? "audio/mpeg"
                : uri.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
