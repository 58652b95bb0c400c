// Part of the stand-in for the app's speak server (/speak/api/...): word books, study plans, learning and review, the word notebook and word search.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import standin.server.SpeakApi.Learner;
import standin.server.SpeakApi.Plan;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.SpeakApi.map;
import static standin.server.SpeakApi.num;
import static standin.server.SpeakApi.text;

/**
 * A plan is one user's study of one word book; its id is the book's id. A word's status is 1
 * known, 2 vague or 3 unknown; 2 and 3 put it on the plan's review list. Words of
 * speak-data.json keep one id for id, wordId and wordNo. A non-VIP learns gray
 * getFreeReadWordNum new words a day and keeps one plan ("SL-200400 ... 非会员 ...").
 */
public class WordApi {

    private final StandInServer server;
    private final SpeakApi speak;
    private final JsonObject data;
    private int lastNote = 0;

    WordApi(StandInServer server) {
        this.server = server;
        this.speak = server.speak;
        this.data = server.data();
        on("getDictType", r -> dictTypes());
        on("getWordDict", this::wordDict);
        on("getRecommendDict", r -> books(b -> b.has("recommend")));
        on("getStudyPlanV2", this::studyPlan);
        on("createStudyPlan", this::createPlan);
        on("deleteStudyPlan", this::deletePlan);
        on("updateStudyConfig", this::updateConfig);
        on("getReviewWordBooks", this::reviewBooks);
        on("startLearningV2", this::startLearning);
        on("getWordReviewList", this::reviewList);
        on("submitWordV2", this::submitWord);
        on("removeWordReview", this::removeReview);
        on("getLetterQuiz", this::letterQuiz);
        on("getWordExtraInfo", this::extraInfo);
        on("submitWordCorrection", this::correction);
        on("searchWords", this::searchWords);
        on("addWordBook", r -> map("id", addNote(speak.learner(r), r.need("word"), r.param("translation"),
                r.param("speakurl"), r.param("type"), null).get("id")));
        on("removeWord", this::removeNote);
        on("addWordDetail", this::addDetail);
        on("removeWordDetail", this::removeDetail);
        on("checkCollected", this::checkCollected);
        on("getOrderPage", this::orderPage);
    }

    private void on(String cmd, Handler handler) {
        SpeakApi.on(server, speak, cmd, handler);
    }

    // ---- word books ----

    private Object dictTypes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("dictTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("typeLevel", 1);
            t.addProperty("parentId", 0);
            for (JsonElement c : t.getAsJsonArray("children")) {
                c.getAsJsonObject().addProperty("typeLevel", 2);
                c.getAsJsonObject().addProperty("parentId", t.get("id").getAsInt());
            }
            out.add(t);
        }
        return out;
    }

    /** Books by keyword (in the name) or by typetwo (the second-level type they sit under). */
    private Object wordDict(Req r) {
        String keyword = r.param("keyword").toLowerCase(), type = r.param("typetwo");
        if (keyword.isEmpty() && type.isEmpty()) {
            throw new Fail("400", "缺少参数keyword或typetwo");
        }
        return books(b -> keyword.isEmpty() ? text(b, "parentId").equals(type)
                : SpeakApi.contains(keyword, b.get("dictName"), b.get("categoryName")));
    }

    private List<Object> books(java.util.function.Predicate<JsonObject> which) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("wordBooks")) {
            JsonObject b = e.getAsJsonObject();
            if (which.test(b)) {
                out.add(map("id", b.get("id").getAsInt(), "typeLevel", 3, "parentId", b.get("parentId").getAsInt(),
                        "dictName", text(b, "dictName"), "dictimgUrl", text(b, "dictimgUrl"), "categoryName", text(b, "categoryName"),
                        "wordNum", b.getAsJsonArray("words").size(), "userCount", text(b, "userCount"),
                        "isRecommend", b.has("recommend") ? "1" : "0", "appid", "default", "state", 0, "deleteFlag", 0));
            }
        }
        return out;
    }

    private JsonObject book(int id) {
        for (JsonElement e : data.getAsJsonArray("wordBooks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<Integer> bookWords(int dictId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : book(dictId).getAsJsonArray("words")) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    JsonObject word(int id) {
        for (JsonElement e : data.getAsJsonArray("words")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A dictionary word by its spelling (any case), or null. */
    JsonObject word(String spelling) {
        for (JsonElement e : data.getAsJsonArray("words")) {
            if (text(e.getAsJsonObject(), "word").equalsIgnoreCase(spelling.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's WordBean of a dictionary word, with the user's collect mark. */
    private Map<String, Object> wordBean(Learner l, JsonObject w, int dictId) {
        int id = w.get("id").getAsInt();
        String spelling = text(w, "word");
        Map<String, Object> note = l == null ? null : note(l, spelling);
        List<Object> sentences = new ArrayList<>();
        for (JsonElement e : w.getAsJsonArray("sentences")) {
            String en = e.getAsJsonArray().get(0).getAsString();
            sentences.add(map("id", id * 10 + sentences.size(), "wordId", id, "eenglish", en,
                    "echinese", e.getAsJsonArray().get(1).getAsString(), "ereference", "",
                    "audioUrl", server.ai.tts(en, "us")));
        }
        return map("id", id, "wordId", id, "wordNo", id, "dictId", dictId, "word", spelling, "desc", text(w, "desc"),
                "explanation", text(w, "desc"), "transInfo", w.get("trans").toString(),
                "usPronunciation", text(w, "us"), "ukPronunciation", text(w, "uk"),
                "usAudio", server.ai.tts(spelling, "us"), "ukAudio", server.ai.tts(spelling, "uk"),
                "collected", note != null, "collectedid", note == null ? null : note.get("id"),
                "reviewCount", 0, "score", 0, "sentences", sentences);
    }

    // ---- study plans ----

    private Plan plan(Learner l, String id) {
        Plan p = l.plans.get(num(id, -1));
        if (p == null) {
            throw new Fail("400", "学习计划不存在");
        }
        return p;
    }

    private Map<String, Object> planItem(Plan p) {
        JsonObject b = book(p.dictId);
        int total = b.getAsJsonArray("words").size();
        return map("id", p.dictId, "dictId", p.dictId, "dictName", text(b, "dictName"), "dictImgUrl", text(b, "dictimgUrl"),
                "wordNum", total, "studyNum", p.status.size(), "reviewCount", p.review.size(), "dataVersion", 2,
                "allComplete", p.status.size() >= total);
    }

    /** The user's plans and counts; "200500" when there is none. */
    private Object studyPlan(Req r) {
        Learner l = speak.learner(r);
        if (l.plans.isEmpty()) {
            throw new Fail("200500", "暂无学习计划");
        }
        List<Object> items = new ArrayList<>();
        int pending = 0, review = 0;
        for (Plan p : l.plans.values()) {
            items.add(planItem(p));
            pending += bookWords(p.dictId).size() - p.status.size();
            review += p.review.size();
        }
        return map("studying", items, "pendingNewWords", pending, "pendingReviewCount", review,
                "planNewWords", l.dailyNew, "dailyReviewWords", l.dailyReview, "todayLearnedCount", l.count("learn"));
    }

    private Object createPlan(Req r) {
        Learner l = speak.learner(r);
        int dictId = num(r.need("dictid"), -1);
        if (book(dictId) == null) {
            throw new Fail("400", "单词表不存在");
        }
        if (l.plans.containsKey(dictId)) {
            throw new Fail("400", "已创建该单词表的学习计划");
        }
        if (!l.plans.isEmpty() && !speak.vip(r)) {
            throw new Fail("SL-200400", "非会员只能创建一个学习计划，请开通会员");
        }
        Plan p = new Plan(dictId);
        l.plans.put(dictId, p);
        return planItem(p);
    }

    private Object deletePlan(Req r) {
        Learner l = speak.learner(r);
        Plan p = plan(l, r.need("id"));
        l.plans.remove(p.dictId);
        return String.valueOf(p.dictId);
    }

    private Object updateConfig(Req r) {
        Learner l = speak.learner(r);
        int daily = num(r.need("dailyNewWords"), 0), review = num(r.need("dailyReviewWords"), 0);
        if (daily <= 0 || review <= 0) {
            throw new Fail("400", "每日单词数须大于0");
        }
        l.dailyNew = daily;
        l.dailyReview = review;
        return "OK";
    }

    private Object reviewBooks(Req r) {
        List<Object> out = new ArrayList<>();
        for (Plan p : speak.learner(r).plans.values()) {
            if (!p.review.isEmpty()) {
                out.add(planItem(p));
            }
        }
        return out;
    }

    /**
     * The next word: a new one while today's target is not reached, else one to review, else a
     * new one beyond the target; no word when the book is learned and nothing is left to review.
     */
    private Object startLearning(Req r) {
        Learner l = speak.learner(r);
        Plan p = plan(l, r.need("id"));
        Integer next = null;
        for (int id : bookWords(p.dictId)) {
            if (next == null && !p.status.containsKey(id)) {
                next = id;
            }
        }
        boolean reached = l.count("learn") >= l.dailyNew;
        boolean reviewing = (next == null || reached) && !p.review.isEmpty();
        if (reviewing) {
            next = p.review.iterator().next();
        }
        return map("word", next == null ? null : wordBean(l, word(next), p.dictId), "isReviewMode", reviewing,
                "remainingToday", Math.max(0, l.dailyNew - l.count("learn")), "todayLearned", l.count("learn"),
                "studyNum", p.status.size(), "wordNum", bookWords(p.dictId).size(), "reachedLimit", reached);
    }

    private Object reviewList(Req r) {
        Learner l = speak.learner(r);
        Plan p = plan(l, r.need("dictId"));
        List<Object> out = new ArrayList<>();
        for (int id : p.review) {
            out.add(wordBean(l, word(id), p.dictId));
        }
        return out;
    }

    private Object submitWord(Req r) {
        Learner l = speak.learner(r);
        Plan p = plan(l, r.need("planId"));
        int wordId = num(r.need("wordId"), -1), status = num(r.need("status"), 0);
        if (!bookWords(p.dictId).contains(wordId) || status < 1 || status > 3) {
            throw new Fail("400", "参数错误");
        }
        boolean fresh = !p.status.containsKey(wordId);
        if (fresh && !speak.vip(r) && l.count("learn") >= speak.gray("getFreeReadWordNum")) {
            throw new Fail("SL-200400", "非会员每日最多学习" + speak.gray("getFreeReadWordNum") + "个单词，请开通会员");
        }
        if (fresh) {
            l.add("learn", 1);
        }
        p.status.put(wordId, status);
        if (status == 1) {
            p.review.remove(wordId);
        } else {
            p.review.add(wordId);
        }
        return map("addedToReview", status != 1, "allComplete", p.status.size() >= bookWords(p.dictId).size(),
                "remainingToday", Math.max(0, l.dailyNew - l.count("learn")), "studyNum", p.status.size());
    }

    private Object removeReview(Req r) {
        Plan p = plan(speak.learner(r), r.need("dictId"));
        if (!p.review.remove(num(r.need("wordId"), -1))) {
            throw new Fail("400", "该单词不在复习列表中");
        }
        return "OK";
    }

    /** The word with two letters in its middle masked; the options are those letters and three others. */
    private Object letterQuiz(Req r) {
        String spelling = r.need("word").trim();
        if (spelling.length() < 2) {
            throw new Fail("400", "单词太短");
        }
        int start = spelling.length() / 3, length = Math.min(2, spelling.length() - start);
        String answer = spelling.substring(start, start + length);
        Random random = new Random(spelling.hashCode());
        List<String> options = new ArrayList<>();
        options.add(answer);
        while (options.size() < 4) {
            StringBuilder o = new StringBuilder();
            for (int i = 0; i < length; i++) {
                o.append((char) ('a' + random.nextInt(26)));
            }
            if (!options.contains(o.toString())) {
                options.add(o.toString());
            }
        }
        java.util.Collections.shuffle(options, random);
        JsonObject w = word(spelling);
        return map("wordId", w == null ? 0 : w.get("id").getAsInt(), "word", spelling,
                "maskedWord", spelling.substring(0, start) + "_".repeat(length) + spelling.substring(start + length),
                "options", options, "correctAnswer", answer, "answerStartIndex", start);
    }

    private Object extraInfo(Req r) {
        JsonObject w = word(num(r.need("wordId"), -1));
        if (w == null) {
            throw new Fail("400", "单词不存在");
        }
        JsonElement extra = w.get("extra");
        return map("wordId", text(w, "id"), "extraInfo", extra == null ? "{}" : extra.toString());
    }

    private Object correction(Req r) {
        Learner l = speak.learner(r);
        l.corrections.add(map("wordid", r.need("wordid"), "correctiontype", r.need("correctiontype"),
                "correctioncontent", r.need("correctioncontent"), "time", SpeakApi.now()));
        return "OK";
    }

    /** Dictionary words whose spelling starts with the keyword or whose meaning holds it. */
    private Object searchWords(Req r) {
        Learner l = speak.known(r);
        String keyword = r.need("keyword").trim().toLowerCase();
        List<Object> match = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            if (text(w, "word").toLowerCase().startsWith(keyword) || text(w, "desc").contains(keyword)) {
                match.add(wordBean(l, w, 0));
            }
        }
        return map("records", SpeakApi.page(match, num(r.param("pageNum"), 1), num(r.param("pageSize"), 10)),
                "total", match.size());
    }

    // ---- notebook ----

    private Map<String, Object> note(Learner l, String text) {
        for (Map<String, Object> n : l.notes) {
            if (String.valueOf(n.get("word")).equalsIgnoreCase(text.trim())) {
                return n;
            }
        }
        return null;
    }

    /** Keeps a word (type 1) or a sentence (type 2, the default for text with spaces) once. */
    Map<String, Object> addNote(Learner l, String text, String translation, String speakUrl, String type, Integer wordId) {
        Map<String, Object> n = note(l, text);
        if (n == null) {
            int kind = num(type, text.trim().contains(" ") ? 2 : 1);
            n = map("id", String.valueOf(++lastNote), "word", text.trim(), "translation", translation,
                    "speakUrl", speakUrl.isEmpty() ? server.ai.tts(text, "us") : speakUrl, "type", kind,
                    "collectType", kind, "wordId", wordId, "createTime", SpeakApi.now());
            JsonObject w = word(text);
            if (w != null) {
                n.put("pronunciation", "/" + text(w, "us") + "/");
                n.put("ukpronunciation", "/" + text(w, "uk") + "/");
            }
            l.notes.add(0, n);
        }
        return n;
    }

    private Object removeNote(Req r) {
        Learner l = speak.learner(r);
        String id = r.need("id");
        for (Iterator<Map<String, Object>> it = l.notes.iterator(); it.hasNext(); ) {
            if (id.equals(it.next().get("id"))) {
                it.remove();
                return id;
            }
        }
        throw new Fail("400", "单词本中没有该记录");
    }

    private Object addDetail(Req r) {
        JsonObject w = word(num(r.need("worddetailid"), -1));
        if (w == null) {
            throw new Fail("400", "单词不存在");
        }
        return map("id", addNote(speak.learner(r), text(w, "word"), text(w, "desc"), r.param("speakurl"), "1",
                w.get("id").getAsInt()).get("id"));
    }

    private Object removeDetail(Req r) {
        Learner l = speak.learner(r);
        int wordId = num(r.need("worddetailid"), -1);
        if (!l.notes.removeIf(n -> Integer.valueOf(wordId).equals(n.get("wordId")))) {
            throw new Fail("400", "单词本中没有该单词");
        }
        return String.valueOf(wordId);
    }

    private Object checkCollected(Req r) {
        Learner l = speak.known(r);
        String text = r.need("word");
        Map<String, Object> n = l == null ? null : note(l, text);
        Object id = n == null ? "" : n.get("id");
        return map("iscollected", n != null, "wordId", id, "wordid", id, "word", text);
    }

    /** Notes of a type ("" all, 1 words, 2 sentences) grouped by day (order "time") or first letter ("word"). */
    private Object orderPage(Req r) {
        Learner l = speak.learner(r);
        String type = r.param("type");
        boolean byWord = "word".equals(r.param("order"));
        Map<String, List<Map<String, Object>>> groups = byWord ? new TreeMap<>()
                : new TreeMap<String, List<Map<String, Object>>>(java.util.Collections.reverseOrder());
        for (Map<String, Object> n : l.notes) {
            if (type.isEmpty() || type.equals(String.valueOf(n.get("type")))) {
                String word = String.valueOf(n.get("word"));
                String key = byWord ? (Character.isLetter(word.charAt(0)) ? word.substring(0, 1).toUpperCase() : "#")
                        : String.valueOf(n.get("createTime")).substring(0, 10);
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(n);
            }
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            all.add(map("key", g.getKey(), "valueList", g.getValue()));
        }
        int page = num(r.param("currentpage"), 1), size = num(r.param("pagesize"), 20);
        return map("current", page, "size", size, "total", all.size(), "pages", (all.size() + size - 1) / Math.max(1, size),
                "searchCount", true, "orders", new ArrayList<>(), "orderMapLists", SpeakApi.page(all, page, size));
    }
}
