// Part of the stand-in for the app's speak server (/speak/api/...): roles, scenes, IELTS, prompts, resources, phonetics, grammar, Harvard lessons, sentence assembly and reports.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

/**
 * Content comes from speak-data.json and is filtered, searched and paged per request; what a user
 * writes lives in a {@link Learner} for the life of the server. A cmd that reads or writes the
 * user's own things needs base.userid and base.sid of a known user, else "SL-200400". Every speak
 * handler (also WordApi, AiApi, StreamWriter, ChatSocket) holds this object's lock.
 */
public class SpeakApi {

    /** What one user wrote on the speak side, plus daily counters. */
    static class Learner {
        final Map<Integer, Plan> plans = new LinkedHashMap<>();
        int dailyNew = 10, dailyReview = 20;
        final List<Map<String, Object>> notes = new ArrayList<>();
        final List<Map<String, Object>> scenes = new ArrayList<>();
        final Set<String> prompts = new HashSet<>();
        final Map<String, Map<String, Object>> answers = new LinkedHashMap<>();
        final Set<String> assembled = new HashSet<>();
        final Map<String, Map<String, Object>> lessons = new HashMap<>();
        final Map<String, Integer> daily = new HashMap<>();
        final List<Map<String, Object>> corrections = new ArrayList<>();

        int count(String what) {
            return daily.getOrDefault(what + "@" + today(), 0);
        }

        void add(String what, int n) {
            daily.put(what + "@" + today(), count(what) + n);
        }
    }

    /** A study plan of one word book: each learned word's last status, and the words to review. */
    static class Plan {
        final int dictId;
        final Map<Integer, Integer> status = new LinkedHashMap<>();
        final Set<Integer> review = new LinkedHashSet<>();

        Plan(int dictId) {
            this.dictId = dictId;
        }
    }

    final StandInServer server;
    final JsonObject data;
    final Reports reports = new Reports();
    private final Map<String, Learner> learners = new HashMap<>();
    private long lastId = 500000;

    SpeakApi(StandInServer server) {
        this.server = server;
        this.data = server.data();
        for (JsonElement e : data.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject();
            String html = "<html><body><h1>" + r.get("resourceName").getAsString() + "</h1><p>"
                    + r.get("content").getAsString() + "</p></body></html>";
            r.addProperty("url", server.putFile("resource_" + r.get("id").getAsString() + ".html",
                    html.getBytes(StandardCharsets.UTF_8)));
        }
        on("getRoleList", r -> r.path.contains("/aiconver/")
                ? map("roles", data.getAsJsonArray("converRoles")) : data.getAsJsonArray("roles"));
        on("getIelts", r -> data.getAsJsonArray("ieltsRoles"));
        on("getDictList", this::dictList);
        on("getSceneList", this::sceneList);
        on("addScenePersonal", r -> saveScene(r, null));
        on("editScenePersonal", r -> saveScene(r, r.need("id")));
        on("removeScenePersonal", this::removeScene);
        on("getScene", this::ieltsScenes);
        on("getPromptList", this::promptList);
        on("collectPrompt", r -> collect(r, true));
        on("cancelCollect", r -> collect(r, false));
        on("getResourcePage", this::resourcePage);
        on("getPhoneticStructure", r -> phoneticStructure());
        on("getPhoneticSymbol", this::phoneticSymbol);
        on("getAlphabetList", r -> alphabet());
        on("getGrammarList", r -> data.getAsJsonArray("grammar"));
        on("getGrammarContent", this::grammarContent);
        on("getGrammarExamTopics", this::examTopics);
        on("getGrammarExamTopicDetail", r -> topic(learner(r), r.need("topicId")));
        on("startGrammarExamPractice", this::startPractice);
        on("submitGrammarExamAnswer", this::submitAnswer);
        on("getGrammarExamWrongList", this::wrongList);
        on("getGameLevelList", r -> data.getAsJsonObject("harvard").getAsJsonArray("levels"));
        on("getUnitList", this::unitList);
        on("getOverview", r -> overview(learner(r), lesson(r.need("id"))));
        on("submitVideoDone", this::videoDone);
        on("getVideoDetail", this::videoDetail);
        on("getPrompt", r -> {
            JsonObject l = lesson(r.need("id"));
            return map("infoCn", l.get("infoCn").getAsString(), "infoEn", l.get("infoEn").getAsString());
        });
        on("getCategoryList", r -> data.getAsJsonObject("assembly").getAsJsonArray("categories"));
        on("getGroupList", this::groupList);
        on("getSentenceDetail", this::sentenceDetail);
        on("submitResult", this::submitResult);
        on("getRecordPage", this::recordPage);
        on("getScoreSummary", this::scoreSummary);
        on("getSentenceList", r -> report(r, r.need("requestid")).rows);
        on("followRead", this::followRead);
        on("submitFollowRead", this::submitFollowRead);
    }

    // ---- calls for tests ----

    /** The word corrections a user sent (wordid, correctiontype, correctioncontent, time). */
    public synchronized List<Map<String, Object>> corrections(String userid) {
        Learner l = learners.get(userid);
        return l == null ? new ArrayList<>() : new ArrayList<>(l.corrections);
    }

    // ---- shared by the speak-side classes ----

    private void on(String cmd, Handler handler) {
        on(server, this, cmd, handler);
    }

    static void on(StandInServer server, Object lock, String cmd, Handler handler) {
        server.handle(cmd, r -> {
            synchronized (lock) {
                return handler.handle(r);
            }
        });
    }

    /** The request's user ("SL-200400" when unknown or its session is wrong) and its speak data. */
    Learner learner(Req r) {
        return learner(server.biz.user(r).userid);
    }

    Learner learner(String userid) {
        return learners.computeIfAbsent(userid, k -> new Learner());
    }

    /** The request's learner when its base names a known session, else null (reads that work logged out). */
    Learner known(Req r) {
        BizApi.User u = server.biz.find(r.base("userid"));
        return u != null && u.sid.equals(r.base("sid")) ? learner(u.userid) : null;
    }

    boolean vip(Req r) {
        return server.biz.isVip(server.biz.user(r));
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    int quota(String key) {
        return data.getAsJsonObject("quotas").get(key).getAsInt();
    }

    int gray(String key) {
        return data.getAsJsonObject("gray").get(key).getAsInt();
    }

    // ---- content ----

    private Object dictList(Req r) {
        JsonArray list = data.getAsJsonObject("dicts").getAsJsonArray(r.need("query"));
        return list == null ? new JsonArray() : list;
    }

    /** By query (a scene_code value; sc_00 = the hot ones, sc_05 = the user's own) or keyword. */
    private Object sceneList(Req r) {
        String query = r.param("query"), keyword = r.param("keyword").toLowerCase();
        Learner l = known(r);
        List<Object> match = new ArrayList<>();
        if ("sc_05".equals(query) || (query.isEmpty() && l != null)) {
            for (Map<String, Object> s : l == null ? new ArrayList<Map<String, Object>>() : l.scenes) {
                if (query.equals("sc_05") || contains(keyword, s.get("sceneName"), s.get("sceneDescription"))) {
                    match.add(s);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            JsonObject s = e.getAsJsonObject();
            boolean hit = query.isEmpty()
                    ? contains(keyword, s.get("sceneName"), s.get("sceneNameEn"), s.get("sceneDescription"))
                    : query.equals(text(s, "sceneType")) || (query.equals("sc_00") && s.has("hot"));
            if (hit) {
                JsonObject copy = s.deepCopy();
                copy.remove("hot");
                match.add(copy);
            }
        }
        List<Object> records = page(match, num(r.param("currentpage"), 1), num(r.param("pagesize"), 20));
        return map("records", records, "total", match.size());
    }

    /** A scene of the user's own ("sc_05"): content is its name. */
    private Object saveScene(Req r, String id) {
        Learner l = learner(r);
        Map<String, Object> scene = id == null ? null : ownScene(l, id);
        if (id != null && scene == null) {
            throw new Fail("400", "场景不存在");
        }
        if (scene == null) {
            scene = map("id", "u" + newId(), "sceneType", "sc_05", "sceneNameEn", "", "sceneTag", "", "sentence", "");
            l.scenes.add(0, scene);
        }
        scene.put("sceneName", r.need("content"));
        scene.put("aiRole", r.need("aiRole"));
        scene.put("sceneDescription", r.param("sceneDescription"));
        scene.put("target", r.param("target"));
        scene.put("sceneImg", server.baseUrl() + "/media/" + scene.get("id") + ".png");
        return scene.get("id");
    }

    private Object removeScene(Req r) {
        Learner l = learner(r);
        Map<String, Object> scene = ownScene(l, r.need("id"));
        if (scene == null) {
            throw new Fail("400", "场景不存在");
        }
        l.scenes.remove(scene);
        return scene.get("id");
    }

    private static Map<String, Object> ownScene(Learner l, String id) {
        for (Map<String, Object> s : l.scenes) {
            if (id.equals(s.get("id"))) {
                return s;
            }
        }
        return null;
    }

    /** A system scene or one of the user's own, as the chat socket needs it; null if none. */
    Map<String, Object> scene(String userid, String id) {
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return StandInServer.GSON.fromJson(e, Map.class);
            }
        }
        for (JsonElement e : data.getAsJsonArray("ieltsScenes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return StandInServer.GSON.fromJson(e, Map.class);
            }
        }
        return id == null ? null : ownScene(learner(userid), id);
    }

    private Object ieltsScenes(Req r) {
        String query = r.param("query"), keyword = r.param("keyword").toLowerCase();
        if (query.isEmpty() && keyword.isEmpty()) {
            throw new Fail("400", "缺少参数query");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ieltsScenes")) {
            JsonObject s = e.getAsJsonObject();
            if (query.isEmpty() ? contains(keyword, s.get("sceneName"), s.get("sceneNameEn"), s.get("description"))
                    : query.equals(text(s, "sceneType"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** Every prompt whose category holds the asked one ("" = all), with the user's collect mark. */
    private Object promptList(Req r) {
        Learner l = known(r);
        String category = r.param("category");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("prompts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (p.get("category").getAsString().contains(category)) {
                p.remove("template");
                p.addProperty("collected", l != null && l.prompts.contains(text(p, "id")) ? "1" : "0");
                out.add(p);
            }
        }
        return out;
    }

    private Object collect(Req r, boolean on) {
        Learner l = learner(r);
        String id = r.need("id");
        if (prompt(id) == null) {
            throw new Fail("400", "模板不存在");
        }
        if (on) {
            l.prompts.add(id);
        } else {
            l.prompts.remove(id);
        }
        return id;
    }

    /** A prompt by id or promptNo, or null. */
    JsonObject prompt(String idOrNo) {
        for (JsonElement e : data.getAsJsonArray("prompts")) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "id").equals(idOrNo) || text(p, "promptNo").equals(idOrNo)) {
                return p;
            }
        }
        return null;
    }

    private Object resourcePage(Req r) {
        String query = r.param("query"), keyword = r.param("keyword").toLowerCase();
        List<Object> match = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("resources")) {
            JsonObject res = e.getAsJsonObject();
            if (query.isEmpty() ? contains(keyword, res.get("resourceName"), res.get("content"))
                    : query.equals(text(res, "type"))) {
                match.add(res);
            }
        }
        return map("records", page(match, num(r.param("currentpage"), 1), num(r.param("pagesize"), 10)),
                "total", match.size());
    }

    /** The tree of typeone / typetwo / typethree with the symbols that the ids name. */
    private Object phoneticStructure() {
        JsonObject tree = new JsonObject();
        JsonArray typeone = data.getAsJsonObject("phonetics").getAsJsonArray("typeone").deepCopy();
        for (JsonElement one : typeone) {
            for (JsonElement two : one.getAsJsonObject().getAsJsonArray("typetwo")) {
                for (JsonElement three : two.getAsJsonObject().getAsJsonArray("typethree")) {
                    JsonArray symbols = new JsonArray();
                    for (JsonElement id : three.getAsJsonObject().getAsJsonArray("symbols")) {
                        JsonObject s = new JsonObject();
                        s.addProperty("id", id.getAsInt());
                        s.addProperty("symbol", symbol(id.getAsInt()).get("symbol").getAsString());
                        symbols.add(s);
                    }
                    three.getAsJsonObject().add("symbols", symbols);
                }
            }
        }
        tree.add("typeone", typeone);
        return tree;
    }

    private JsonObject symbol(int id) {
        for (JsonElement e : data.getAsJsonObject("phonetics").getAsJsonArray("symbols")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("400", "音标不存在");
    }

    /** A symbol with its explanation, its sound and example words ([word, phonetic, start, end, meaning]). */
    private Object phoneticSymbol(Req r) {
        JsonObject s = symbol(num(r.need("id"), -1));
        String sym = s.get("symbol").getAsString();
        List<Object> words = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("words")) {
            JsonArray w = e.getAsJsonArray();
            words.add(map("id", words.size() + 1, "symbolId", s.get("id").getAsInt(), "word", w.get(0).getAsString(),
                    "wordSymbol", "/" + w.get(1).getAsString() + "/", "startIndex", w.get(2).getAsInt(),
                    "endIndex", w.get(3).getAsInt(), "translation", w.get(4).getAsString(),
                    "audioUrl", server.ai.tts(w.get(0).getAsString(), "uk"), "sort", words.size()));
        }
        return map("id", s.get("id").getAsInt(), "symbol", sym, "detail", s.get("detail").getAsString(),
                "yin", s.get("yin").getAsString(), "videoUrl", server.baseUrl() + "/media/symbol_" + s.get("id") + ".mp4",
                "audioUrl", server.ai.tts("/" + sym + "/", "uk"), "words", words);
    }

    private Object alphabet() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("alphabet")) {
            String letter = e.getAsJsonArray().get(0).getAsString();
            out.add(map("id", out.size() + 1, "letter", letter, "lowerLetter", letter.toLowerCase(),
                    "phonetic", "/" + e.getAsJsonArray().get(1).getAsString() + "/",
                    "ukAudio", server.ai.tts(letter, "uk"), "usAudio", server.ai.tts(letter, "us"), "sort", out.size() + 1));
        }
        return out;
    }

    private Object grammarContent(Req r) {
        int id = num(r.need("id"), -1);
        for (JsonElement g : data.getAsJsonArray("grammar")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject out = c.getAsJsonObject().deepCopy();
                    out.addProperty("parentId", g.getAsJsonObject().get("id").getAsInt());
                    return out;
                }
            }
        }
        throw new Fail("400", "语法内容不存在");
    }

    // ---- grammar exam ----

    private Object examTopics(Req r) {
        Learner l = known(r);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("grammarExam").getAsJsonArray("topics")) {
            out.add(topic(l, e.getAsJsonObject().get("id").getAsString()));
        }
        return out;
    }

    /** A topic with its question count and the user's answered and wrong counts. */
    private Map<String, Object> topic(Learner l, String topicId) {
        JsonObject t = null;
        for (JsonElement e : data.getAsJsonObject("grammarExam").getAsJsonArray("topics")) {
            if (text(e.getAsJsonObject(), "id").equals(topicId)) {
                t = e.getAsJsonObject();
            }
        }
        if (t == null) {
            throw new Fail("400", "专题不存在");
        }
        int answered = 0, wrong = 0;
        List<JsonObject> questions = questions(topicId);
        for (JsonObject q : questions) {
            Map<String, Object> a = l == null ? null : l.answers.get(text(q, "id"));
            if (a != null) {
                answered++;
                wrong += Boolean.TRUE.equals(a.get("wrongNow")) ? 1 : 0;
            }
        }
        return map("id", topicId, "topicName", text(t, "topicName"), "topicNameEn", text(t, "topicNameEn"),
                "description", text(t, "description"), "level", t.get("level").getAsInt(), "sortNo", 0,
                "totalQuestionCount", questions.size(), "answeredCount", answered, "wrongCount", wrong);
    }

    private List<JsonObject> questions(String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("grammarExam").getAsJsonArray("questions")) {
            if (text(e.getAsJsonObject(), "topicId").equals(topicId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** questionCount questions of the topic: the unanswered first, then the wrong, then the rest. */
    private Object startPractice(Req r) {
        Learner l = learner(r);
        topic(l, r.need("topicId"));
        List<JsonObject> qs = questions(r.need("topicId"));
        List<JsonObject> order = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            for (JsonObject q : qs) {
                Map<String, Object> a = l.answers.get(text(q, "id"));
                int rank = a == null ? 0 : Boolean.TRUE.equals(a.get("wrongNow")) ? 1 : 2;
                if (rank == pass) {
                    order.add(q);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject q : order.subList(0, Math.min(order.size(), Math.max(1, num(r.param("questionCount"), 10))))) {
            out.add(map("id", text(q, "id"), "question", text(q, "question"), "options", q.get("options").toString()));
        }
        return out;
    }

    private Object submitAnswer(Req r) {
        Learner l = learner(r);
        JsonObject q = null;
        for (JsonElement e : data.getAsJsonObject("grammarExam").getAsJsonArray("questions")) {
            if (text(e.getAsJsonObject(), "id").equals(r.need("questionId"))) {
                q = e.getAsJsonObject();
            }
        }
        if (q == null) {
            throw new Fail("400", "题目不存在");
        }
        String answer = r.need("answer");
        boolean correct = answer.equalsIgnoreCase(text(q, "answer"));
        Map<String, Object> a = l.answers.computeIfAbsent(text(q, "id"), k -> map("wrongCount", 0));
        a.put("last", answer);
        a.put("wrongNow", !correct);
        if (!correct) {
            a.put("wrongCount", (Integer) a.get("wrongCount") + 1);
            a.put("lastWrongTime", now());
            a.put("lastWrong", answer);
        }
        return map("correct", correct, "correctAnswer", text(q, "answer"), "explain", text(q, "explain"));
    }

    /** The topic's questions the user ever got wrong, with the last wrong answer. */
    private Object wrongList(Req r) {
        Learner l = learner(r);
        List<Object> out = new ArrayList<>();
        for (JsonObject q : questions(r.need("topicId"))) {
            Map<String, Object> a = l.answers.get(text(q, "id"));
            if (a != null && (Integer) a.get("wrongCount") > 0) {
                out.add(map("id", out.size() + 1, "questionId", num(text(q, "id"), 0), "topicId", num(text(q, "topicId"), 0),
                        "questionText", text(q, "question"), "options", q.get("options").toString(),
                        "correctAnswer", text(q, "answer"), "wrongCount", a.get("wrongCount"),
                        "lastUserAnswer", a.get("lastWrong"), "lastWrongTime", a.get("lastWrongTime"),
                        "explainText", text(q, "explain"), "userId", r.base("userid")));
            }
        }
        return out;
    }

    // ---- Harvard lessons ----

    JsonObject lesson(String id) {
        for (JsonElement u : data.getAsJsonObject("harvard").getAsJsonArray("units")) {
            for (JsonElement e : u.getAsJsonObject().getAsJsonArray("lessons")) {
                if (text(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Fail("400", "课程不存在");
    }

    /** The units of a level, each lesson with the user's status (1 video done, 2 practised), score and time. */
    private Object unitList(Req r) {
        Learner l = known(r);
        String level = r.need("id");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("harvard").getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            if (!text(u, "levelId").equals(level)) {
                continue;
            }
            List<Object> lessons = new ArrayList<>();
            for (JsonElement le : u.getAsJsonArray("lessons")) {
                JsonObject lesson = le.getAsJsonObject();
                Map<String, Object> p = l == null ? null : l.lessons.get(text(lesson, "id"));
                int status = p == null ? 0 : Boolean.TRUE.equals(p.get("practice")) ? 2 : Boolean.TRUE.equals(p.get("video")) ? 1 : 0;
                lessons.add(map("id", text(lesson, "id"), "title", text(lesson, "title"), "subtitle", text(lesson, "subtitle"),
                        "coverUrl", server.baseUrl() + "/media/lesson_" + text(lesson, "id") + ".png", "status", status,
                        "score", p == null ? "" : String.valueOf(p.getOrDefault("score", "")),
                        "time", p == null ? "" : String.valueOf(p.getOrDefault("time", ""))));
            }
            out.add(map("title", text(u, "title"), "subtitle", text(u, "subtitle"), "lessonList", lessons));
        }
        return out;
    }

    Map<String, Object> overview(Learner l, JsonObject lesson) {
        String id = text(lesson, "id");
        Map<String, Object> p = l.lessons.getOrDefault(id, new HashMap<>());
        boolean practiced = Boolean.TRUE.equals(p.get("practice"));
        List<Object> core = new ArrayList<>();
        for (JsonElement e : lesson.getAsJsonArray("expressions")) {
            JsonArray x = e.getAsJsonArray();
            core.add(map("textEn", x.get(0).getAsString(), "textCn", x.get(1).getAsString(), "desc", x.get(2).getAsString(),
                    "audioUrl", server.ai.tts(x.get(0).getAsString(), "us"), "completed", practiced));
        }
        return map("detail", map("id", lesson.get("id").getAsInt(), "title", text(lesson, "title"),
                        "subtitle", text(lesson, "subtitle"), "pic", server.baseUrl() + "/media/lesson_" + id + ".png"),
                "moduleStatus", map("videoCompleted", Boolean.TRUE.equals(p.get("video")), "practiceCompleted", practiced,
                        "reportCompleted", practiced, "reportId", p.getOrDefault("reportId", ""),
                        "score", p.getOrDefault("score", 0), "time", p.getOrDefault("time", "")),
                "coreExpressions", core);
    }

    private Object videoDone(Req r) {
        Learner l = learner(r);
        JsonObject lesson = lesson(r.need("id"));
        l.lessons.computeIfAbsent(text(lesson, "id"), k -> new HashMap<>()).put("video", true);
        return overview(l, lesson);
    }

    /** Called by the chat socket when a lesson's chat (roleType 5) ends: the lesson is practised. */
    void lessonPractised(String userid, String lessonId, Reports.Report report) {
        Map<String, Object> p = learner(userid).lessons.computeIfAbsent(lessonId, k -> new HashMap<>());
        p.put("practice", true);
        p.put("reportId", report.id);
        p.put("score", report.score());
        long seconds = (System.currentTimeMillis() - report.started) / 1000;
        p.put("time", String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    private Object videoDetail(Req r) {
        JsonObject lesson = lesson(r.need("id"));
        List<Object> out = new ArrayList<>();
        for (JsonElement e : lesson.getAsJsonArray("videos")) {
            out.add(map("textEn", e.getAsJsonArray().get(0).getAsString(), "textCn", e.getAsJsonArray().get(1).getAsString(),
                    "videoUrl", server.baseUrl() + "/media/lesson_" + text(lesson, "id") + "_" + out.size() + ".mp4"));
        }
        return out;
    }

    // ---- sentence assembly ----

    private Object groupList(Req r) {
        int parent = num(r.need("parentId"), -1);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("assembly").getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("parentId").getAsInt() == parent) {
                out.add(map("id", g.get("id").getAsInt(), "title", text(g, "title"), "coverUrl", text(g, "coverUrl"),
                        "tags", text(g, "tags")));
            }
        }
        return out;
    }

    private JsonObject group(String id) {
        for (JsonElement e : data.getAsJsonObject("assembly").getAsJsonArray("groups")) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("400", "练习组不存在");
    }

    /** The group's sentences: words in their right order (wordsJson) and whether the user did it. */
    private Object sentenceDetail(Req r) {
        Learner l = known(r);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : group(r.need("groupId")).getAsJsonArray("sentences")) {
            JsonObject s = e.getAsJsonObject();
            out.add(map("id", s.get("id").getAsInt(), "textCn", text(s, "textCn"), "wordsJson", s.get("words").toString(),
                    "isCompleted", l != null && l.assembled.contains(text(s, "id")) ? 1 : 0));
        }
        return map("sentenceList", out);
    }

    /** A right answer marks the sentence done; a day allows assemblyFreeDaily (VIP: assemblyVipDaily). */
    private Object submitResult(Req r) {
        Learner l = learner(r);
        String sentence = r.need("sentenceId");
        boolean found = false;
        for (JsonElement e : group(r.need("groupId")).getAsJsonArray("sentences")) {
            found |= text(e.getAsJsonObject(), "id").equals(sentence);
        }
        if (!found) {
            throw new Fail("400", "句子不存在");
        }
        if (l.count("assembly") >= quota(vip(r) ? "assemblyVipDaily" : "assemblyFreeDaily")) {
            throw new Fail("200303", "今日练习次数已用完");
        }
        l.add("assembly", 1);
        if (Boolean.parseBoolean(r.param("isCorrect"))) {
            l.assembled.add(sentence);
        }
        return map("groupId", r.param("groupId"), "sentenceId", sentence, "isCompleted", l.assembled.contains(sentence));
    }

    // ---- reports ----

    private Reports.Report report(Req r, String id) {
        Reports.Report report = reports.byId.get(id);
        if (report == null || !report.userid.equals(server.biz.user(r).userid)) {
            throw new Fail("400", "报告不存在");
        }
        return report;
    }

    /** The user's reports that hold at least one turn of theirs, newest first. */
    private Object recordPage(Req r) {
        String userid = server.biz.user(r).userid;
        List<Object> mine = new ArrayList<>();
        for (Reports.Report report : reports.byId.values()) {
            if (report.userid.equals(userid) && !report.userRows().isEmpty()) {
                mine.add(report.summary());
            }
        }
        Collections.reverse(mine);
        return map("records", page(mine, num(r.param("currentpage"), 1), num(r.param("pagesize"), 10)), "total", mine.size());
    }

    private Object scoreSummary(Req r) {
        Reports.Report report = report(r, r.need("requestid"));
        return map("sumscore", String.valueOf(report.score()), "sentencenum", String.valueOf(report.userRows().size()),
                "wordnum", String.valueOf(report.words()));
    }

    /** One read sentence of a follow-read session (requestId made by the app). */
    private Object followRead(Req r) {
        String userid = server.biz.user(r).userid;
        String id = r.need("requestId");
        Reports.Report report = reports.byId.get(id);
        if (report != null && !report.userid.equals(userid)) {
            throw new Fail("400", "requestId已被使用");
        }
        String words = r.need("sentWords");
        report = reports.open(id, userid, "3", "跟读：" + (words.length() > 20 ? words.substring(0, 20) + "…" : words));
        report.rows.add(Reports.row("user", words, r.param("translator"), r.param("voiceUrl"), r.param("sampleUrl"),
                Reports.evaluation(words, r.param("accurateScore"), r.param("fluencyScore"), r.param("syntacticScore"),
                        r.param("sumscore"))));
        return map("id", id, "sentencenum", report.rows.size());
    }

    private Object submitFollowRead(Req r) {
        Reports.Report report = reports.byId.get(r.need("requestId"));
        if (report == null || !report.userid.equals(server.biz.user(r).userid) || report.rows.isEmpty()) {
            throw new Fail("400", "还没有跟读记录");
        }
        return map("id", report.id, "sumscore", String.valueOf(report.score()));
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * Math.max(1, size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    static int num(String text, int fallback) {
        try {
            return (int) Double.parseDouble(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Whether any of the values holds the (lower-case) keyword; an empty keyword matches nothing. */
    static boolean contains(String keyword, Object... values) {
        for (Object v : values) {
            String s = v instanceof JsonElement ? ((JsonElement) v).getAsString() : String.valueOf(v);
            if (!keyword.isEmpty() && v != null && s.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
