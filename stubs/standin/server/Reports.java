// Part of the stand-in for the app's servers: the conversation and follow-read reports that the chat websocket and the speak API share.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One report per requestId: the turns of a chat session (roleType "assistant" or "user", in the
 * shape of the app's Datas) or the sentences of a follow-read (type "3"). Callers hold the
 * SpeakApi lock.
 */
class Reports {

    static class Report {
        final String id, userid, type, chatName, startTime;
        String lessonId;
        final long started = System.currentTimeMillis();
        final List<Map<String, Object>> rows = new ArrayList<>();

        Report(String id, String userid, String type, String chatName) {
            this.id = id;
            this.userid = userid;
            this.type = type;
            this.chatName = chatName;
            this.startTime = SpeakApi.now();
        }

        List<Map<String, Object>> userRows() {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (!"assistant".equals(row.get("roleType"))) {
                    out.add(row);
                }
            }
            return out;
        }

        /** The mean of the user turns' overall scores (from their stJson), 0 without any. */
        int score() {
            int sum = 0, n = 0;
            for (Map<String, Object> row : userRows()) {
                Integer overall = overall((String) row.get("stJson"));
                if (overall != null) {
                    sum += overall;
                    n++;
                }
            }
            return n == 0 ? 0 : Math.round((float) sum / n);
        }

        int words() {
            int n = 0;
            for (Map<String, Object> row : userRows()) {
                String text = String.valueOf(row.get("sentWords")).trim();
                n += text.isEmpty() ? 0 : text.split("\\s+").length;
            }
            return n;
        }

        Map<String, Object> summary() {
            return SpeakApi.map("id", id, "type", type, "chatName", chatName, "startTime", startTime,
                    "sumScore", String.valueOf(score()));
        }
    }

    final Map<String, Report> byId = new LinkedHashMap<>();

    Report open(String id, String userid, String type, String chatName) {
        Report r = byId.get(id);
        if (r == null) {
            r = new Report(id, userid, type, chatName);
            byId.put(id, r);
        }
        return r;
    }

    static Map<String, Object> row(String roleType, String words, String translator, String voiceUrl,
                                   String sampleUrl, String stJson) {
        return SpeakApi.map("roleType", roleType, "sentWords", words, "translator", translator,
                "voiceUrl", voiceUrl, "sampleUrl", sampleUrl, "stJson", stJson);
    }

    /** result.overall of an evaluation JSON as a whole number, or null. */
    static Integer overall(String stJson) {
        try {
            JsonElement overall = JsonParser.parseString(stJson).getAsJsonObject()
                    .getAsJsonObject("result").get("overall");
            return Math.round(overall.getAsFloat());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The recognised text of an evaluation JSON: its sentences joined, else result.recognition. */
    static String spoken(String stJson) {
        try {
            JsonObject result = JsonParser.parseString(stJson).getAsJsonObject().getAsJsonObject("result");
            StringBuilder text = new StringBuilder();
            if (result.has("sentences")) {
                for (JsonElement s : result.getAsJsonArray("sentences")) {
                    text.append(s.getAsJsonObject().get("sentence").getAsString()).append(' ');
                }
            } else if (result.has("recognition")) {
                text.append(result.get("recognition").getAsString());
            }
            return text.toString().trim();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A follow-read sentence as an evaluation JSON the report pages read: one sentence with no
     * grammar correction, its words scored with the accuracy score, overall = the sum score.
     */
    static String evaluation(String sentence, String accurate, String fluency, String integrity, String overall) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (String w : sentence.trim().split("\\s+")) {
            details.add(SpeakApi.map("word", w, "pronunciation", whole(accurate), "score", whole(accurate),
                    "phonemes", new ArrayList<>()));
        }
        Map<String, Object> s = SpeakApi.map("sentence", sentence, "grammar", SpeakApi.map("corrected", ""),
                "details", details);
        List<Object> sentences = new ArrayList<>();
        sentences.add(s);
        return StandInServer.GSON.toJson(SpeakApi.map("result", SpeakApi.map("sentences", sentences,
                "overall", whole(overall), "fluency", whole(fluency), "integrity", whole(integrity),
                "pronunciation", whole(accurate))));
    }

    static String whole(String number) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(number)));
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
