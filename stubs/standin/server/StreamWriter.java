// Part of the stand-in for the app's servers: the writing and translation stream (c=18050, cmd "write") that the app reads as server-sent events.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer.Req;

/**
 * Answers text/event-stream: the text in short pieces, each an event whose data is ChatInfo JSON
 * {"content"}, then the end of the stream. promptno "1002" translates parameters [text, from, to];
 * another promptNo fills its prompt's template with the parameters. A non-VIP has
 * quotas.writeFreeDaily streams a day; after that the one event says "使用次数已用完，请开通会员".
 */
class StreamWriter {

    static final String USED_UP = "使用次数已用完，请开通会员";

    private final StandInServer server;

    StreamWriter(StandInServer server) {
        this.server = server;
        server.handle("write", this::write);
    }

    private Object write(Req r) throws IOException {
        List<String> pieces = new ArrayList<>();
        synchronized (server.speak) {
            String text = compose(r);
            if (text.equals(USED_UP) || text.startsWith("登录")) {
                pieces.add(text);
            } else {
                for (int i = 0; i < text.length(); i += 6) {
                    pieces.add(text.substring(i, Math.min(text.length(), i + 6)));
                }
            }
        }
        stream(r.exchange, pieces);
        return StandInServer.ANSWERED;
    }

    private String compose(Req r) {
        BizApi.User user = server.biz.find(r.base("userid"));
        if (user == null || !user.sid.equals(r.base("sid"))) {
            return "登录已失效，请重新登录";
        }
        SpeakApi.Learner l = server.speak.learner(user.userid);
        if (!server.biz.isVip(user)) {
            if (l.count("write") >= server.speak.quota("writeFreeDaily")) {
                return USED_UP;
            }
            l.add("write", 1);
        }
        List<String> values = new ArrayList<>();
        JsonElement parameters = r.param.get("parameters");
        if (parameters != null && parameters.isJsonArray()) {
            for (JsonElement e : (JsonArray) parameters) {
                values.add(e.isJsonNull() ? "" : e.getAsString());
            }
        }
        String no = r.param("promptno").isEmpty() ? r.param("promptNo") : r.param("promptno");
        if (no.equals("1002")) {
            if (values.size() < 3 || values.get(0).trim().isEmpty()) {
                return "请输入要翻译的内容";
            }
            String done = server.ai.translate(values.get(0), values.get(1), values.get(2));
            return done.isEmpty() ? "无法翻译：" + values.get(0) : done;
        }
        JsonObject prompt = server.speak.prompt(no);
        if (prompt == null || !prompt.has("template")) {
            return "没有编号为" + no + "的写作模板";
        }
        String text = prompt.get("template").getAsString();
        for (int i = 0; i < values.size(); i++) {
            text = text.replace("{" + (i + 1) + "}", values.get(i).trim());
        }
        return "【" + prompt.get("description").getAsString() + "】\n\n" + text;
    }

    private static void stream(HttpExchange ex, List<String> pieces) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (String piece : pieces) {
                String event = "data: " + StandInServer.GSON.toJson(SpeakApi.map("content", piece)) + "\n\n";
                out.write(event.getBytes(StandardCharsets.UTF_8));
                out.flush();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
