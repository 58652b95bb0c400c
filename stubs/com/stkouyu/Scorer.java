// Part of the SpeechTech evaluation stand-in (com.stkouyu): builds the result JSON from the
// reference text and the recording. Voice is told from silence by loudness per 20 ms frame; the
// voiced span is shared out among the words (and each word's among its letter-guessed phonemes),
// and a part scores by how much of it is voiced. No speech is recognised: the words heard are the
// test's spoken text (standin.device.Microphone) or, as far as the voice reaches, the reference.
package com.stkouyu;

import com.google.gson.Gson;
import com.stkouyu.setting.RecordSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Scorer {
    static final int RATE = 16000;
    private static final int FRAME = RATE / 50;
    private static final double FRAME_SEC = 0.02;
    /** RMS above this (about -36 dBFS) is voice. */
    private static final double VOICE_RMS = 520;
    /** Voiced seconds a word takes when read. */
    private static final double WORD_SEC = 0.3;
    private static final String[][] LETTER_SOUNDS = {
            {"tch", "tʃ"}, {"igh", "aɪ"}, {"sh", "ʃ"}, {"ch", "tʃ"}, {"th", "θ"}, {"ng", "ŋ"}, {"ph", "f"},
            {"wh", "w"}, {"ck", "k"}, {"qu", "kw"}, {"ee", "iː"}, {"ea", "iː"}, {"oo", "uː"}, {"ou", "aʊ"},
            {"ow", "aʊ"}, {"ai", "eɪ"}, {"ay", "eɪ"}, {"oi", "ɔɪ"}, {"oy", "ɔɪ"}, {"ar", "ɑː"}, {"or", "ɔː"},
            {"er", "ə"}, {"ir", "ɜː"}, {"ur", "ɜː"}, {"a", "æ"}, {"e", "e"}, {"i", "ɪ"}, {"o", "ɒ"},
            {"u", "ʌ"}, {"y", "i"}, {"c", "k"}, {"g", "ɡ"}, {"j", "dʒ"}, {"x", "ks"}, {"q", "k"}};

    private Scorer() {
    }

    static String score(RecordSetting setting, short[] pcm, String spokenText, String recordId) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("recordId", recordId);
        out.put("refText", setting.getRefText());
        if (setting.isNeedRequestParamsInResult()) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("request", setting.requestParams());
            out.put("params", params);
        }
        boolean[] voiced = new boolean[pcm.length / FRAME];
        int first = -1;
        int last = -1;
        int voicedCount = 0;
        for (int f = 0; f < voiced.length; f++) {
            double sum = 0;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) {
                sum += (double) pcm[i] * pcm[i];
            }
            // Any sound above this loudness line counts as voice, so a noise or other speech
            // scores the same as reading the text would; the real engine judges the sounds it
            // hears.
            voiced[f] = Math.sqrt(sum / FRAME) > VOICE_RMS;
            if (voiced[f]) {
                voicedCount++;
                last = f;
                if (first < 0) {
                    first = f;
                }
            }
        }
        boolean free = setting.getCoreType() != null && setting.getCoreType().startsWith("speak.");
        List<String> words = tokens(free && spokenText != null ? spokenText : setting.getRefText());
        if (voicedCount == 0 || words.isEmpty()) {
            out.put("eof", 1);
            out.put("error", "no speech in the recording");
            return new Gson().toJson(out);
        }
        int spoken = words.size();
        if (!(free && spokenText != null)) {
            // How many words were read is guessed from voiced time alone, where the real engine
            // recognises them: 60 voiced frames (1.2 s) against 10 words (3 s) give reach 0.4 and
            // spoken 4, so only the first four words get a share of the frames and count toward
            // pronunciation, and integrity comes out 40.
            double reach = Math.min(1, voicedCount * FRAME_SEC / (words.size() * WORD_SEC));
            spoken = Math.max(1, (int) Math.round(reach * words.size()));
        }
        int span = last - first + 1;
        List<Map<String, Object>> details = new ArrayList<>();
        int total = 0;
        for (int w = 0; w < words.size(); w++) {
            int from = w < spoken ? first + span * w / spoken : 0;
            int to = w < spoken ? first + span * (w + 1) / spoken : 0;
            Map<String, Object> word = word(core(words.get(w)), voiced, from, to);
            if (w < spoken) {
                total += Integer.parseInt((String) word.get("score"));
            }
            details.add(word);
        }
        int pronunciation = Math.round((float) total / spoken);
        int fluency = part(voicedCount, span);
        int integrity = Math.round(100f * spoken / words.size());
        int speed = (int) Math.round(spoken / (span * FRAME_SEC / 60));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pronunciation", "" + pronunciation);
        result.put("fluency", "" + fluency);
        result.put("integrity", "" + integrity);
        result.put("speed", "" + speed);
        result.put("duration", String.format(Locale.US, "%.3f-%.3f", first * FRAME_SEC, (last + 1) * FRAME_SEC));
        if (free) {
            List<String> heard = words.subList(0, spoken);
            Set<String> distinct = new HashSet<>();
            for (String w : heard) {
                distinct.add(core(w).toLowerCase(Locale.US));
            }
            int vocabulary = Math.round(100f * distinct.size() / heard.size());
            result.put("overall", "" + Math.round(0.5f * pronunciation + 0.25f * fluency + 0.25f * vocabulary));
            result.put("vocabulary", "" + vocabulary);
            result.put("sentences", sentences(heard, details));
        } else {
            result.put("overall", "" + Math.round(0.6f * pronunciation + 0.2f * fluency + 0.2f * integrity));
            String ref = setting.getRefText().trim();
            // rear_tone here follows only whether the reference text ends with a question mark,
            // not the pitch of the recording as in the real engine.
            result.put("rear_tone", ref.endsWith("?") ? "rise" : "fall");
            result.put("words", details);
        }
        out.put("eof", 1);
        out.put("result", result);
        return new Gson().toJson(out);
    }

    /** Share of voiced frames in [from, to) on 0..100, a quarter of unvoiced frames forgiven. */
    private static int part(int voicedFrames, int frames) {
        return frames <= 0 ? 0 : (int) Math.round(Math.min(1, 1.25 * voicedFrames / frames) * 100);
    }

    private static int part(boolean[] voiced, int from, int to) {
        int n = 0;
        for (int f = from; f < to; f++) {
            if (voiced[f]) {
                n++;
            }
        }
        return part(n, to - from);
    }

    /** One word with its phonemes; frames [from, to) are its share of the voice (none: not read). */
    private static Map<String, Object> word(String text, boolean[] voiced, int from, int to) {
        List<String> sounds = sounds(text);
        List<Map<String, Object>> phonemes = new ArrayList<>();
        StringBuilder phonetic = new StringBuilder();
        int sum = 0;
        for (int p = 0; p < sounds.size(); p++) {
            int a = from + (to - from) * p / sounds.size();
            int b = from + (to - from) * (p + 1) / sounds.size();
            int score = part(voiced, a, b > a ? b : to);
            sum += score;
            phonetic.append(sounds.get(p));
            Map<String, Object> phoneme = new LinkedHashMap<>();
            phoneme.put("phoneme", sounds.get(p));
            phoneme.put("phonetic", sounds.get(p));
            phoneme.put("pronunciation", "" + score);
            phoneme.put("score", "" + score);
            phonemes.add(phoneme);
        }
        String score = "" + Math.round((float) sum / sounds.size());
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("word", text);
        word.put("phonetic", phonetic.toString());
        word.put("pronunciation", score);
        word.put("score", score);
        word.put("phonemes", phonemes);
        return word;
    }

    /** Heard words grouped into sentences (ended by . ! or ?), each with its grammar check and words. */
    private static List<Map<String, Object>> sentences(List<String> heard, List<Map<String, Object>> details) {
        List<Map<String, Object>> sentences = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < heard.size(); i++) {
            String w = heard.get(i);
            if (i == heard.size() - 1 || w.endsWith(".") || w.endsWith("!") || w.endsWith("?")) {
                List<String> part = heard.subList(start, i + 1);
                String sentence = String.join(" ", part);
                String corrected = correct(part);
                Map<String, Object> grammar = new LinkedHashMap<>();
                grammar.put("corrected", corrected.equals(sentence) ? "" : corrected);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("sentence", sentence);
                item.put("grammar", grammar);
                item.put("details", new ArrayList<>(details.subList(start, i + 1)));
                sentences.add(item);
                start = i + 1;
            }
        }
        return sentences;
    }

    /** A few plain grammar rules: "i" is "I", no word twice in a row, a/an by the next word, a capital first letter. */
    private static String correct(List<String> words) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            String c = core(w);
            if (!out.isEmpty() && c.equalsIgnoreCase(core(out.get(out.size() - 1))) && c.length() > 0) {
                continue;
            }
            if (c.equals("i")) {
                w = w.replace("i", "I");
            }
            if (i + 1 < words.size() && (c.equalsIgnoreCase("a") || c.equalsIgnoreCase("an"))) {
                String next = core(words.get(i + 1)).toLowerCase(Locale.US);
                boolean vowel = !next.isEmpty() && "aeiou".indexOf(next.charAt(0)) >= 0;
                String article = vowel ? "an" : "a";
                w = Character.isUpperCase(w.charAt(0)) ? Character.toUpperCase(article.charAt(0)) + article.substring(1) : article;
            }
            out.add(w);
        }
        String text = String.join(" ", out);
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Whitespace-separated words that hold a letter or digit. */
    private static List<String> tokens(String text) {
        List<String> words = new ArrayList<>();
        for (String w : (text == null ? "" : text.trim()).split("\\s+")) {
            if (!core(w).isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    /** The word without the punctuation around it. */
    private static String core(String w) {
        return w.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
    }

    /** A guess at the word's phonemes from its letters; the word itself when no letter gives one. */
    private static List<String> sounds(String text) {
        String w = text.toLowerCase(Locale.US).replaceAll("[^a-z]", "");
        if (w.length() > 2 && w.endsWith("e") && "aeiou".indexOf(w.charAt(w.length() - 2)) < 0) {
            w = w.substring(0, w.length() - 1);
        }
        List<String> sounds = new ArrayList<>();
        int i = 0;
        while (i < w.length()) {
            if (i > 0 && w.charAt(i) == w.charAt(i - 1) && "aeiou".indexOf(w.charAt(i)) < 0) {
                i++;
                continue;
            }
            String sound = String.valueOf(w.charAt(i));
            int used = 1;
            for (String[] rule : LETTER_SOUNDS) {
                if (w.startsWith(rule[0], i)) {
                    sound = rule[1];
                    used = rule[0].length();
                    break;
                }
            }
            sounds.add(sound);
            i += used;
        }
        if (sounds.isEmpty()) {
            sounds.add(text);
        }
        return sounds;
    }
}
