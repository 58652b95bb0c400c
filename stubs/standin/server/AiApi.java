// Part of the stand-in for the app's speak server: its AI parts (dictionary look-up, translation, polishing, tips, speech synthesis and recognition, word scoring, photo translation, continuous-chat rooms) as plain rules that build each answer from the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.trtc.Rooms;

import standin.server.SpeakApi.Learner;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.SpeakApi.map;
import static standin.server.SpeakApi.text;

/**
 * Translation goes word by word through a glossary made of the vocabulary and the glossary of
 * speak-data.json. Speech is a WAV file with one tone per word whose text rides in the file's
 * INFO comment; recognition reads that comment back, so speech made here is heard as its text.
 * A recording with sound and no comment is heard as the text set by {@link #hear(String)}.
 */
public class AiApi {

    private static final Pattern WORDS = Pattern.compile("[A-Za-z']+|[^A-Za-z']+");
    private static final int RATE = 8000;

    private final StandInServer server;
    private final SpeakApi speak;
    private final Map<String, String> enZh = new HashMap<>();
    private final Map<String, String> zhEn = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tasks = new HashMap<>();
    private String heard;
    private int lastRoom = 20000;

    AiApi(StandInServer server) {
        this.server = server;
        this.speak = server.speak;
        JsonObject data = server.data();
        for (JsonElement e : data.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            learn(text(w, "word"), text(w, "desc"));
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("glossary").entrySet()) {
            learn(e.getKey(), e.getValue().getAsString());
        }
        on("wordDict", this::wordDict);
        on("enTransZh", r -> map("text", r.need("text"), "trans", toChinese(r.need("text")),
                "voice", tts(r.need("text"), r.param("author").isEmpty() ? r.param("anchor") : r.param("author"))));
        on("textPolish", this::polish);
        on("talkPrompts", r -> {
            String answer = suggest(r.need("text"));
            return map("Answer", answer, "Translation", toChinese(answer));
        });
        on("voiceTranse", r -> {
            String url = tts(r.need("text"), r.param("anchor"));
            return map("voiceurl", url, "voiceUrl", url);
        });
        on("audioSynthesis", r -> map("audiourl", tts(r.need("text"), r.param("author"))));
        on("voiceTrans", this::recognise);
        on("wordEval", this::wordEval);
        on("pictureTrans", this::pictureTrans);
        on("getRoomConfig", this::roomConfig);
        on("startConversation", this::startConversation);
        on("endConversation", this::endConversation);
        on("getVoiceList", r -> {
            server.biz.user(r);
            return map("voices", data.getAsJsonArray("voices"));
        });
    }

    private void on(String cmd, Handler handler) {
        SpeakApi.on(server, speak, cmd, handler);
    }

    private void learn(String en, String zh) {
        enZh.putIfAbsent(en.toLowerCase(), zh.split("[；;]")[0]);
        for (String meaning : zh.split("[；;]")) {
            if (!meaning.trim().isEmpty()) {
                zhEn.putIfAbsent(meaning.trim(), en);
            }
        }
    }

    // ---- calls for tests ----

    /** The text that a recording with sound and no text comment is heard as (null: nothing heard). */
    public void hear(String text) {
        synchronized (speak) {
            heard = text;
        }
    }

    // ---- translation and text ----

    String toChinese(String english) {
        StringBuilder out = new StringBuilder();
        Matcher m = WORDS.matcher(english);
        boolean lastEnglish = false;
        while (m.find()) {
            String token = m.group();
            String zh = enZh.get(token.toLowerCase());
            if (zh == null && token.toLowerCase().endsWith("s")) {
                zh = enZh.get(token.toLowerCase().substring(0, token.length() - 1));
            }
            if (Character.isLetter(token.charAt(0)) || token.charAt(0) == '\'') {
                if (zh == null && lastEnglish) {
                    out.append(' ');
                }
                out.append(zh == null ? token : zh);
                lastEnglish = zh == null;
            } else {
                String p = token.trim().replace(",", "，").replace(".", "。").replace("?", "？").replace("!", "！");
                out.append(p);
                lastEnglish = lastEnglish && p.isEmpty();
            }
        }
        return out.toString();
    }

    /** The English of the known Chinese words (longest match first), "" when none is known. */
    String toEnglish(String chinese) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < chinese.length(); ) {
            String hit = null;
            for (int len = Math.min(6, chinese.length() - i); len > 0 && hit == null; len--) {
                hit = zhEn.containsKey(chinese.substring(i, i + len)) ? chinese.substring(i, i + len) : null;
            }
            if (hit != null) {
                words.add(zhEn.get(hit).equals("i") ? "I" : zhEn.get(hit));
                i += hit.length();
            } else {
                char c = chinese.charAt(i++);
                if (Character.isLetterOrDigit(c) && c < 0x2E80) {
                    words.add(String.valueOf(c));
                }
            }
        }
        if (words.isEmpty()) {
            return "";
        }
        String text = String.join(" ", words);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1) + (chinese.matches(".*[？?]\\s*$") ? "?" : ".");
    }

    /** Chinese to English or back, by the names of the languages ("中文", "英文"), else by the text. */
    String translate(String text, String from, String to) {
        boolean chinese = from.contains("中") || (!from.contains("英") && !to.contains("中") && text.matches("(?s).*[\\u4e00-\\u9fff].*"));
        return chinese ? toEnglish(text) : toChinese(text);
    }

    private Object wordDict(Req r) {
        String text = r.need("text").trim();
        if ("2".equals(r.param("type"))) {
            String english = toEnglish(text);
            if (english.isEmpty()) {
                throw new Fail("400", "单词输入错误，翻译失败");
            }
            return map("src", text, "dst", english, "trans", english, "src_tts", tts(english, "us"));
        }
        if (!text.matches("(?s).*[A-Za-z].*")) {
            throw new Fail("400", "单词输入错误，翻译失败");
        }
        JsonObject w = server.word.word(text);
        List<Object> symbols = new ArrayList<>();
        String trans = toChinese(text);
        if (w != null) {
            symbols.add(map("ph_en", text(w, "uk"), "ph_am", text(w, "us"), "ph_new", text(w, "us")));
            StringBuilder t = new StringBuilder();
            for (JsonElement e : w.getAsJsonArray("trans")) {
                t.append(t.length() == 0 ? "" : " ").append(text(e.getAsJsonObject(), "pos")).append(' ')
                        .append(text(e.getAsJsonObject(), "tran"));
            }
            trans = t.toString();
        }
        String dict = StandInServer.GSON.toJson(map("word_result", map("simple_means", map("symbols", symbols))));
        return map("src", text, "dst", toChinese(text), "trans", trans, "src_tts", tts(text, "us"), "dict", dict);
    }

    /** Everyday forms (tidied, contracted) and formal ones (expanded), each with its Chinese. */
    private Object polish(Req r) {
        String tidy = tidy(r.need("text"));
        String expanded = tidy.replaceAll("(?i)\\bI(?:'m| am) (?:wanna|want to)\\b", "I want to")
                .replaceAll("(?i)\\bI'm\\b", "I am").replaceAll("(?i)n't\\b", " not")
                .replaceAll("(?i)\\bcan not\\b", "cannot").replaceAll("(?i)'re\\b", " are").replaceAll("(?i)'ll\\b", " will")
                .replaceAll("(?i)\\bwanna\\b", "want to").replaceAll("(?i)\\bgonna\\b", "going to");
        String contracted = expanded.replaceAll("\\bI am\\b", "I'm").replaceAll("\\bdo not\\b", "don't")
                .replaceAll("\\bis not\\b", "isn't").replaceAll("\\bit is\\b", "it's");
        String formal = "I would like to say that "
                + (expanded.startsWith("I ") ? expanded : Character.toLowerCase(expanded.charAt(0)) + expanded.substring(1));
        return map("normal", items(tidy, contracted), "formal", items(expanded, formal));
    }

    private List<Object> items(String... answers) {
        List<Object> out = new ArrayList<>();
        for (String a : answers) {
            if (out.stream().noneMatch(o -> ((Map<?, ?>) o).get("answer").equals(a))) {
                out.add(map("answer", a, "translation", toChinese(a), "voiceUrl", tts(a, "us")));
            }
        }
        return out;
    }

    static String tidy(String text) {
        String t = text.trim().replaceAll("\\s+", " ").replaceAll("\\bi\\b", "I");
        t = Character.toUpperCase(t.charAt(0)) + t.substring(1);
        return t.matches(".*[.!?]$") ? t : t + ".";
    }

    /** An answer to the last question of the text (pronouns turned round), else a way to go on. */
    String suggest(String text) {
        String question = null;
        for (String s : text.split("(?<=[.!?])\\s+")) {
            if (s.trim().endsWith("?")) {
                question = s.trim();
            }
        }
        if (question == null) {
            return "That's interesting. Could you tell me more about " + keyWord(text) + "?";
        }
        String q = question.substring(0, question.length() - 1).replaceAll("^[A-Za-z]+,\\s*", "");
        Matcher yes = Pattern.compile("(?i)^(do|are|can|have|did|would|will) you (.*)$").matcher(q);
        if (yes.matches()) {
            String verb = yes.group(1).toLowerCase();
            String aux = verb.equals("are") ? "am " : verb.equals("do") || verb.equals("did") ? "" : verb + " ";
            return "Yes, I " + aux + swap(yes.group(2)) + ".";
        }
        Matcher what = Pattern.compile("(?i)^what(?: is|'s) your (.*)$").matcher(q);
        if (what.matches()) {
            return "My " + what.group(1) + " is something I'm happy to talk about.";
        }
        return "Good question. I'd like to talk about " + keyWord(q) + ".";
    }

    private static String swap(String s) {
        return s.replaceAll("\\byour\\b", "my").replaceAll("\\byou\\b", "me");
    }

    static String keyWord(String text) {
        String best = "it";
        for (String w : text.split("[^A-Za-z']+")) {
            best = w.length() > best.length() ? w : best;
        }
        return best;
    }

    // ---- speech ----

    /** The address of the speech of text in the voice (made on request by Uploads). */
    String tts(String text, String voice) {
        return server.baseUrl() + "/tts?voice=" + URLEncoder.encode(voice == null ? "" : voice, StandardCharsets.UTF_8)
                + "&text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** 8 kHz 16-bit mono WAV: a tone per word (pitch from the word and the voice), the text as INFO comment. */
    static byte[] wav(String text, String voice) {
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        int n = Math.min(words.length, 40), tone = RATE * 12 / 100, gap = RATE * 6 / 100;
        ByteBuffer pcm = ByteBuffer.allocate(Math.max(1, n) * (tone + gap) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int w = 0; w < n; w++) {
            double f = 220 + Math.floorMod((words[w] + voice).hashCode(), 440);
            for (int i = 0; i < tone; i++) {
                pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * f * i / RATE)));
            }
            pcm.position(pcm.position() + gap * 2);
        }
        byte[] note = text.getBytes(StandardCharsets.UTF_8);
        int notePad = note.length % 2, info = 4 + 8 + note.length + notePad;
        ByteBuffer out = ByteBuffer.allocate(12 + 24 + 8 + info + 8 + pcm.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(out.capacity() - 8).put("WAVE".getBytes());
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16);
        out.put("LIST".getBytes()).putInt(info).put("INFO".getBytes()).put("ICMT".getBytes()).putInt(note.length)
                .put(note).put(new byte[notePad]);
        out.put("data".getBytes()).putInt(pcm.capacity()).put(pcm.array());
        return out.array();
    }

    /** The bytes behind an address of this server: a kept file or made speech; null if none. */
    byte[] audio(String url) {
        String tts = server.baseUrl() + "/tts?";
        if (url.startsWith(tts)) {
            Map<String, String> q = query(url.substring(tts.length()));
            return wav(q.getOrDefault("text", ""), q.getOrDefault("voice", ""));
        }
        return server.file(url);
    }

    static Map<String, String> query(String query) {
        Map<String, String> out = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** What a recording says: its INFO comment, else "" when silent, else the text set by hear(). */
    String heard(byte[] audio) {
        if (audio.length < 12 || !new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            return heard == null ? "" : heard;
        }
        ByteBuffer b = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
        String comment = null;
        int loudest = 0;
        for (int at = 12; at + 8 <= audio.length; ) {
            String id = new String(audio, at, 4, StandardCharsets.US_ASCII);
            int size = Math.min(b.getInt(at + 4), audio.length - at - 8);
            if (id.equals("data")) {
                for (int i = at + 8; i + 1 < at + 8 + size; i += 2) {
                    loudest = Math.max(loudest, Math.abs(b.getShort(i)));
                }
            } else if (id.equals("LIST") && new String(audio, at + 8, 4, StandardCharsets.US_ASCII).equals("INFO")) {
                for (int s = at + 12; s + 8 <= at + 8 + size; s += 8 + b.getInt(s + 4) + b.getInt(s + 4) % 2) {
                    if (new String(audio, s, 4, StandardCharsets.US_ASCII).equals("ICMT")) {
                        comment = new String(audio, s + 8, b.getInt(s + 4), StandardCharsets.UTF_8);
                    }
                }
            }
            at += 8 + size + size % 2;
        }
        return loudest < 300 ? "" : comment != null ? comment : heard == null ? "" : heard;
    }

    private Object recognise(Req r) {
        byte[] audio = audio(r.need("voiceurl"));
        if (audio == null) {
            throw new Fail("400", "录音文件不存在");
        }
        String text = heard(audio);
        if (text.isEmpty()) {
            throw new Fail("400", "未识别到有效语音");
        }
        return text;
    }

    /** Phoneme scores of the word: 90 when the recording says it, 45 when it says something else, 0 when silent. */
    private Object wordEval(Req r) {
        String text = r.need("text").trim();
        byte[] audio = audio(r.need("voiceurl"));
        if (audio == null) {
            throw new Fail("400", "录音文件不存在");
        }
        String said = heard(audio).replaceAll("[^A-Za-z' ]", "").trim();
        int score = said.isEmpty() ? 0 : said.equalsIgnoreCase(text) ? 90 : 45;
        JsonObject w = server.word.word(text);
        String phonetic = w == null ? text.toLowerCase() : text(w, "us");
        List<Object> list = new ArrayList<>();
        for (Matcher m = Pattern.compile("[^ˈˌːˑ]ː?").matcher(phonetic); m.find(); ) {
            int s = Math.max(0, Math.min(100, score + (m.group().hashCode() % 7) - 3)) * (score == 0 ? 0 : 1);
            list.add(map("phonetic", m.group(), "score", s, "description", s >= 60 ? "发音准确" : "需要加强",
                    "voice", tts("/" + m.group() + "/", "us")));
        }
        return map("overall", score, "pronunciation", score, "phonetic", "/" + phonetic + "/", "phoneticlist", list,
                "spell", text, "readtype", null, "voice", tts(text, "us"));
    }

    /** The uploaded picture with a band in the target language's colour; costs quotas.pictureTransCost. */
    private Object pictureTrans(Req r) throws IOException {
        BizApi.User user = server.biz.user(r);
        String to = r.need("to");
        byte[] bytes = server.file(r.need("imageurl"));
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return map("error_code", "69004", "error_msg", "图片无法识别", "data", null);
        }
        server.biz.spend(user, speak.data.getAsJsonObject("quotas").get("pictureTransFunction").getAsString(),
                speak.quota("pictureTransCost"));
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.setColor(new Color(0x80000000 | (to.hashCode() & 0xFFFFFF), true));
        g.fillRect(0, image.getHeight() * 2 / 3, image.getWidth(), image.getHeight() / 3);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return map("error_code", "0", "error_msg", "", "from", r.param("from"), "to", to,
                "data", map("pasteImg", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    // ---- continuous chat rooms ----

    private int secondsLeft(Req r, Learner l) {
        int limit = speak.quota(speak.vip(r) ? "continuousVipSeconds" : "continuousFreeSeconds");
        return Math.max(0, limit - l.count("continuous"));
    }

    private Object roomConfig(Req r) {
        BizApi.User u = server.biz.user(r);
        Learner l = speak.learner(u.userid);
        String room = String.valueOf(++lastRoom);
        return map("sdkAppId", "1400000001", "roomId", room, "userId", "u" + u.userid,
                "userSig", UUID.nameUUIDFromBytes((u.sid + room).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""),
                "remainingSeconds", secondsLeft(r, l));
    }

    private Object startConversation(Req r) {
        BizApi.User u = server.biz.user(r);
        Learner l = speak.learner(u.userid);
        if (secondsLeft(r, l) <= 1) {
            throw new Fail("SL-200400", speak.vip(r) ? "今日通话时长已用完" : "免费体验时间已用完，请开通会员");
        }
        JsonObject role = null;
        for (JsonElement e : speak.data.getAsJsonArray("converRoles")) {
            if (text(e.getAsJsonObject(), "rolecode").equals(r.param("rolecode")) || role == null) {
                role = e.getAsJsonObject();
            }
        }
        String voice = r.param("voicecode");
        for (JsonElement e : speak.data.getAsJsonArray("voices")) {
            voice = text(e.getAsJsonObject(), "voicecode").equals(voice) ? text(e.getAsJsonObject(), "voicename") : voice;
        }
        String taskId = "task" + speak.newId();
        tasks.put(taskId, map("userid", u.userid, "roomid", r.need("roomid"), "started", System.currentTimeMillis()));
        // The room's AI bot hears each utterance and sends the user's subtitle, then its reply.
        String bot = "ai_bot_" + taskId;
        int[] round = {0};
        Rooms.listen(SpeakApi.num(r.need("roomid"), -1), (room, user, pcm, spoken) -> {
            String said;
            synchronized (speak) {
                said = spoken != null ? spoken : heard;
            }
            if (said != null && !said.isEmpty()) {
                String n = String.valueOf(++round[0]);
                subtitle(room, bot, user, said, n);
                subtitle(room, bot, bot, "You said \"" + said.replaceAll("[.!?]+$", "")
                        + "\". Can you tell me more about " + keyWord(said) + "?", n);
            }
        });
        String welcome = "Hi, I'm " + voice + ". " + text(role, "welcomeMessage");
        // The bot speaks the welcome once it has joined, a moment after this answer.
        CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(() ->
                subtitle(SpeakApi.num(r.param("roomid"), -1), bot, bot, welcome, "0"));
        return map("taskId", taskId, "sessionId", UUID.randomUUID().toString(), "welcomeMessage", welcome);
    }

    /** A TRTC custom message (type 10000) from the bot carrying one finished subtitle of sender. */
    private static void subtitle(int room, String bot, String sender, String text, String round) {
        String json = StandInServer.GSON.toJson(map("type", "10000", "sender", sender,
                "payload", map("text", text, "end", true, "roundid", round)));
        Rooms.sendCustomCmdMsg(room, bot, 1, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Ends the task; its whole seconds count against the day's time. */
    private Object endConversation(Req r) {
        BizApi.User u = server.biz.user(r);
        Map<String, Object> task = tasks.get(r.need("taskid"));
        if (task == null || !u.userid.equals(task.get("userid"))) {
            throw new Fail("400", "任务不存在");
        }
        tasks.remove(r.param("taskid"));
        Rooms.listen(SpeakApi.num((String) task.get("roomid"), -1), null);
        int seconds = (int) Math.ceil((System.currentTimeMillis() - (Long) task.get("started")) / 1000.0);
        Learner l = speak.learner(u.userid);
        l.add("continuous", seconds);
        return map("taskId", r.param("taskid"), "duration", seconds, "remainingSeconds", secondsLeft(r, l));
    }
}
