// Part of the stand-in for the app's servers: the role-play chat websocket (Java-WebSocket server on the port after the HTTP one).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velleria.libtalk.api2.CatEncryptionUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.server.SpeakApi.map;
import static standin.server.SpeakApi.text;

/**
 * The connect address ends in data=ENCRYPTED, the connection info {roleType, roleId, userId,
 * requestId, sceneId | courseid, ...} in the app's cipher keyed by "YOUR_WS_ENCRYPT_KEY". A new
 * session is answered 600 with its requestId, a known requestId of the user 300 (restored).
 * Then getGreeting and each userChat get a reply streamed as 200 chunks and ended by 100
 * (greeting) or 400 (reply) with the whole text, its Chinese and its speech; finishSpeak gets
 * 514. A day allows gray getFreeChatNum messages (VIP getVipChatNum), after that 510 (VIP 511).
 * No message for quotas.chatIdleSeconds gives 512, no frame at all (not even a ping) for
 * quotas.chatSilentSeconds 513; both close. Every turn goes into the session's report.
 */
public class ChatSocket extends WebSocketServer {

    static final String KEY = "YOUR_WS_ENCRYPT_KEY";

    /** One connection's chat. */
    static class Session {
        String userid, roleType, requestId, name, voice, lessonId;
        Map<String, Object> scene;
        JsonObject lesson;
        long lastChat = System.currentTimeMillis(), lastFrame = lastChat, nextSend;
        int turns;
        boolean finished;
    }

    private final StandInServer server;
    private final SpeakApi speak;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-chat");
        t.setDaemon(true);
        return t;
    });
    private volatile long idleMillis, silentMillis;

    ChatSocket(StandInServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        this.speak = server.speak;
        setReuseAddr(true);
        idleMillis = speak.quota("chatIdleSeconds") * 1000L;
        silentMillis = speak.quota("chatSilentSeconds") * 1000L;
    }

    void open() {
        start();
        try {
            ready.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        timer.scheduleAtFixedRate(this::watch, 500, 500, TimeUnit.MILLISECONDS);
    }

    void shut() {
        timer.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- calls for tests ----

    /** Shortens (or lengthens) the times after which a quiet session gets 512 and a silent one 513. */
    public void idle(long chatMillis, long frameMillis) {
        idleMillis = chatMillis;
        silentMillis = frameMillis;
    }

    // ---- the socket ----

    @Override
    public void onStart() {
        ready.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        int at = path.indexOf("data=");
        JsonObject info;
        try {
            String sealed = at < 0 ? "" : path.substring(at + 5).split("&")[0].replace(' ', '+');
            info = JsonParser.parseString(CatEncryptionUtil.decrypt(sealed, KEY, "", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            refuse(conn, "连接信息无效");
            return;
        }
        synchronized (speak) {
            Session s = new Session();
            s.userid = text(info, "userId");
            if (server.biz.find(s.userid) == null) {
                refuse(conn, "用户不存在");
                return;
            }
            s.roleType = text(info, "roleType");
            JsonObject role = role(text(info, "roleId"));
            s.name = role == null ? "your tutor" : text(role, "aiRole");
            s.voice = role == null ? "" : text(role, "ttsVoice");
            if ("5".equals(s.roleType) && info.has("courseid")) {
                s.lessonId = text(info, "courseid");
                try {
                    s.lesson = speak.lesson(s.lessonId);
                } catch (StandInServer.Fail f) {
                    refuse(conn, f.getMessage());
                    return;
                }
            } else {
                s.scene = speak.scene(s.userid, text(info, "sceneId"));
            }
            String asked = text(info, "requestId");
            Reports.Report old = speak.reports.byId.get(asked);
            boolean restored = old != null && old.userid.equals(s.userid) && !asked.isEmpty();
            s.requestId = restored ? asked : UUID.randomUUID().toString().replace("-", "");
            String chatName = s.lesson != null ? text(s.lesson, "title")
                    : s.scene != null ? String.valueOf(s.scene.get("sceneName")) : s.name;
            Reports.Report report = speak.reports.open(s.requestId, s.userid, "5".equals(s.roleType) ? "5" : "1", chatName);
            s.turns = report.userRows().size();
            conn.setAttachment(s);
            send(conn, restored ? "300" : "600", restored ? "对话已恢复" : "连接成功", s);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Session s = conn.getAttachment();
        if (s == null) {
            return;
        }
        s.lastFrame = System.currentTimeMillis();
        JsonObject m;
        try {
            m = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            send(conn, "501", "消息格式错误", s);
            return;
        }
        synchronized (speak) {
            switch (text(m, "event")) {
                case "ping":
                    break;
                case "getGreeting":
                    s.lastChat = s.lastFrame;
                    answer(conn, s, greeting(s), "100");
                    break;
                case "userChat":
                    s.lastChat = s.lastFrame;
                    chat(conn, s, m);
                    break;
                case "finishSpeak":
                    finish(conn, s);
                    break;
                default:
                    send(conn, "501", "未知的事件" + text(m, "event"), s);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private void chat(WebSocket conn, Session s, JsonObject m) {
        boolean speech = "2".equals(text(m, "type"));
        String said = speech ? Reports.spoken(text(m, "stJson")) : text(m, "message").trim();
        if (said.isEmpty()) {
            send(conn, "501", speech ? "未识别到有效语音" : "消息不能为空", s);
            return;
        }
        BizApi.User user = server.biz.find(s.userid);
        boolean vip = user != null && server.biz.isVip(user);
        SpeakApi.Learner l = speak.learner(s.userid);
        if (l.count("chat") >= speak.gray(vip ? "getVipChatNum" : "getFreeChatNum")) {
            send(conn, vip ? "511" : "510", vip ? "今日对话次数已用完" : "今日免费对话次数已用完，请开通会员", s);
            return;
        }
        l.add("chat", 1);
        if (speech && !text(m, "anchor").isEmpty()) {
            s.voice = text(m, "anchor");
        }
        speak.reports.byId.get(s.requestId).rows.add(Reports.row("user", said, server.ai.toChinese(said), "", "",
                speech ? text(m, "stJson") : ""));
        s.turns++;
        answer(conn, s, reply(s, said), "400");
    }

    /** Streams the text as 200 chunks of a few words, then the end code with text, Chinese and speech. */
    private void answer(WebSocket conn, Session s, String text, String end) {
        String trans = server.ai.toChinese(text), voice = server.ai.tts(text, s.voice);
        speak.reports.byId.get(s.requestId).rows.add(Reports.row("assistant", text, trans, voice, voice, ""));
        List<String> chunks = new ArrayList<>();
        String[] words = text.split(" ");
        for (int i = 0; i < words.length; i += 3) {
            StringBuilder c = new StringBuilder();
            for (int j = i; j < Math.min(words.length, i + 3); j++) {
                c.append(j == 0 ? "" : " ").append(words[j]);
            }
            chunks.add(c.toString());
        }
        for (String chunk : chunks) {
            queue(conn, s, map("code", "200", "message", chunk, "requestId", s.requestId, "role", "assistant"));
        }
        queue(conn, s, map("code", end, "message", text, "trans", trans, "voiceurl", voice,
                "requestId", s.requestId, "role", "assistant"));
    }

    /** Sends in order, 20 ms apart, after what the session already has on the way. */
    private void queue(WebSocket conn, Session s, Map<String, Object> message) {
        long now = System.currentTimeMillis();
        s.nextSend = Math.max(now, s.nextSend) + 20;
        timer.schedule(() -> sendJson(conn, message), s.nextSend - now, TimeUnit.MILLISECONDS);
    }

    private String greeting(Session s) {
        String hello = "Hi, I'm " + s.name + ". ";
        if (s.lesson != null) {
            return hello + "Today's lesson is \"" + text(s.lesson, "title") + "\". " + text(s.lesson, "infoEn");
        }
        if (s.scene != null) {
            String name = String.valueOf(s.scene.get(s.scene.get("sceneNameEn") == null
                    || String.valueOf(s.scene.get("sceneNameEn")).isEmpty() ? "sceneName" : "sceneNameEn"));
            List<String> goals = targets(s);
            return hello + "Let's practise \"" + name + "\". " + (goals.isEmpty() ? "Are you ready?" : "First: " + goals.get(0) + ".");
        }
        return hello + "What would you like to talk about today?";
    }

    /** Answers the message by its own words, then leads on to the next goal of the scene or lesson. */
    private String reply(Session s, String said) {
        List<String> goals = targets(s);
        String next = goals.isEmpty() ? "Can you tell me more about " + AiApi.keyWord(said) + "?"
                : "Next: " + goals.get(s.turns % goals.size()) + ".";
        if (said.endsWith("?")) {
            return "That's a good question about " + AiApi.keyWord(said) + ". I think it depends. " + next;
        }
        return "You said \"" + said.replaceAll("[.!。！]+$", "") + "\". " + next;
    }

    private List<String> targets(Session s) {
        List<String> out = new ArrayList<>();
        if (s.lesson != null) {
            for (JsonElement e : s.lesson.getAsJsonArray("expressions")) {
                out.add("try to say \"" + e.getAsJsonArray().get(0).getAsString() + "\"");
            }
        } else if (s.scene != null && s.scene.get("target") != null) {
            for (String t : String.valueOf(s.scene.get("target")).split("\n")) {
                if (!t.trim().isEmpty()) {
                    out.add(t.trim().replaceAll("[?.]$", ""));
                }
            }
        }
        return out;
    }

    private void finish(WebSocket conn, Session s) {
        s.finished = true;
        Reports.Report report = speak.reports.byId.get(s.requestId);
        if (s.lessonId != null && !report.userRows().isEmpty()) {
            speak.lessonPractised(s.userid, s.lessonId, report);
        }
        queue(conn, s, map("code", "514", "message", "对话已结束", "requestId", s.requestId));
        timer.schedule(() -> conn.close(1000, "finished"), 3, TimeUnit.SECONDS);
    }

    /** Closes quiet sessions: 512 after idleMillis without a message, 513 after silentMillis without any frame. */
    private void watch() {
        long now = System.currentTimeMillis();
        for (WebSocket conn : getConnections()) {
            Session s = conn.getAttachment();
            if (s == null || s.finished || !conn.isOpen()) {
                continue;
            }
            if (now - s.lastFrame > silentMillis) {
                sendJson(conn, map("code", "513", "message", "连接超时，对话已断开", "requestId", s.requestId));
                conn.close(1000, "silent");
            } else if (now - s.lastChat > idleMillis) {
                sendJson(conn, map("code", "512", "message", "长时间未对话，连接已断开", "requestId", s.requestId));
                conn.close(1000, "idle");
            }
        }
    }

    private JsonObject role(String id) {
        for (String list : new String[]{"roles", "ieltsRoles"}) {
            for (JsonElement e : speak.data.getAsJsonArray(list)) {
                if (text(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private void refuse(WebSocket conn, String why) {
        sendJson(conn, map("code", "403", "message", why));
        conn.close(1008, why);
    }

    private void send(WebSocket conn, String code, String message, Session s) {
        queue(conn, s, map("code", code, "message", message, "requestId", s.requestId));
    }

    private static void sendJson(WebSocket conn, Map<String, Object> message) {
        if (conn.isOpen()) {
            conn.send(StandInServer.GSON.toJson(message));
        }
    }
}
