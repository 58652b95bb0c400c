/*
 * Supplies the word-practice reference lists: roles, scene and level dictionaries, the phonetic
 * symbol tree, dictionary categories, recommended dictionaries, grammar items and the alphabet.
 * One shared instance keeps each list in its own field and uses that field as a cache. When a
 * public getter finds its field non-empty, it hands that list straight to the callback. Otherwise
 * it posts a JSON request built from a request name and the caller's params, and stores a usable
 * reply. When the reply is unusable or the call errors, a private loader parses a JSON literal
 * held in this class, stores it in the same field and reports it as success.
 */
package com.velleria.libtalk.manager.word;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.TextBean;
import com.velleria.libtalk.network.bean.word.GetAlphabetListBean;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetGrammarListBean;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.utils.GsonUtils;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;
import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * All state lives in instance fields of the one shared object, and it is read and replaced without
 * locking. Two calls made while a list is still empty each send their own request, and whichever
 * reply is handled last decides what the field holds. A list already given to a callback is not
 * touched when a later reply replaces the field, because fields are reassigned to new lists rather
 * than cleared and refilled. mainFunctions is the only field that is filled in place.
 */
public class WordDataManager {
    public static String TAG = "WordDataManager";
    /**
     * Cached phonetic tree, holding only the top-level entries. Every list field here starts as an
     * empty ArrayList because each getter treats isEmpty() as "not loaded yet". Starting from null
     * would make those checks throw on the very first call.
     */
    private List<GetPhoneticStructureBean.TypeOne> phoneticStructures = new ArrayList<>();
    /**
     * Backing list for getMainFunctions. It is built locally and never fetched, and unlike the
     * other fields it is added to in place instead of being reassigned.
     */
    private List<TextBean> mainFunctions = new ArrayList<>();
    /**
     * Cached grammar items. This can stay empty even after a fetch, because loadLocalGrammar
     * leaves it unchanged when its local parse yields nothing. In that case every getGrammarList
     * call goes back to the server.
     */
    private List<GetGrammarListBean> grammarList = new ArrayList<>();
    /**
     * Cached alphabet entries, taken either from the server or from the 26-letter literal in
     * loadLocalAlphabet.
     */
    private List<GetAlphabetListBean> alphabetList = new ArrayList<>();
    /**
     * Cache for getDictList. The local literal fills it with six scene entries whose dictCode is
     * scene_code.
     */
    private List<GetDictListBean> dictList = new ArrayList<>();
    /**
     * getDictList and getLevelList both send a request named getDictList through the same service
     * method. With one shared field, whichever reply was cached first would answer both getters.
     * This second field keeps the level result on its own.
     */
    private List<GetDictListBean> levelDictList = new ArrayList<>();
    /**
     * Cached role entries. The local literal supplies five of them.
     */
    private List<GetRoleListBean> roleList = new ArrayList<>();
    /**
     * Cached category tree for getDictTypes. In the local data, each typeLevel 1 entry carries
     * typeLevel 2 children whose parentId is the parent's id.
     */
    private List<WordDictBean> dictTypes = new ArrayList<>();
    /**
     * Cached list for getWordDictList. In the local data these are flat typeLevel 3 entries whose
     * children are null.
     */
    private List<WordDictBean> recommendDicts = new ArrayList<>();

    /**
     * Each callback pair serves one getter. Every getter turns a server error (the network
     * callback's onDefeat or onFailure) into a call to its local loader. So onFailure here is
     * reached only when that loader itself throws, for example while parsing its literal, or when
     * the caller's own onSuccess throws inside the loader.
     */
    public interface GrammarListCallback {
        void onSuccess(List<GetGrammarListBean> list);
        void onFailure();
    }

    /**
     * Receives the server list when it has at least one entry, and otherwise the parsed 26-letter
     * literal. The caller cannot tell which source it got.
     */
    public interface AlphabetListCallback {
        void onSuccess(List<GetAlphabetListBean> list);
        void onFailure();
    }

    /**
     * Shared by getDictList and getLevelList. Both deliver GetDictListBean lists, but each reads
     * from its own cache field, so the two results never mix.
     */
    public interface DictListCallback {
        void onSuccess(List<GetDictListBean> list);
        void onFailure();
    }

    /**
     * Gets the list of top-level TypeOne entries, not the wrapping GetPhoneticStructureBean. The
     * server path unwraps the reply with getTypeone(), and the local path parses TypeOne entries
     * directly, so both give the caller the same shape.
     */
    public interface PhoneticStructureCallback {
        void onSuccess(List<GetPhoneticStructureBean.TypeOne> phoneticStructures);
        void onFailure();
    }

    /**
     * The list passed to onSuccess is the cached field itself, not a copy made here. If that list
     * allows edits, changes a caller makes to it show up in what later getRoleList calls return.
     */
    public interface RoleListCallback {
        void onSuccess(List<GetRoleListBean> roleLists);
        void onFailure();
    }

    /**
     * Has the same shape as WordDictCallback. The separate type keeps category-tree results from
     * getDictTypes apart from the recommendation results of getWordDictList.
     */
    public interface DictTypeCallback {
        void onSuccess(List<WordDictBean> list);
        void onFailure();
    }

    /**
     * Delivers recommended dictionaries from getWordDictList. They come from the server or from
     * the three-entry literal, and an empty server list also arrives here as success.
     */
    public interface WordDictCallback {
        void onSuccess(List<WordDictBean> list);
        void onFailure();
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, only on its
     * first use inside getInstance. Class initialization runs exactly once even when several
     * threads call getInstance at the same moment, so only one WordDataManager ever exists.
     */
    private static final class SingletonHolder {
        static final WordDataManager INSTANCE = new WordDataManager();
    }

    /**
     * Returns the one shared instance. Every caller works on the same cached lists, so data loaded
     * through one call answers later calls from any other caller for as long as the process lives.
     */
    public static WordDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the holder's instance is the only one. Every field gets its empty list from its
     * own initializer, so nothing needs setting up here.
     */
    private WordDataManager() {
    }

    /**
     * Fallback for getGrammarList. Unlike the other loaders, it replaces the cache only when its
     * parse yields at least one entry, so an existing list is never overwritten with nothing.
     */
    private void loadLocalGrammar(GrammarListCallback callback) {
        try {
            // No local grammar data is bundled; the current grammar list is passed back
            String json = "";
            List<GetGrammarListBean> localGrammar = GsonUtils.jsonToList(json, GetGrammarListBean.class);
            // When the parse gives null or no entries, the current grammarList is kept. The
            // callback may then receive an empty list through onSuccess rather than a call to
            // onFailure.
            if (localGrammar != null && !localGrammar.isEmpty()) {
                grammarList = localGrammar;
            }
            // If grammarList is still empty here, the next getGrammarList call sees isEmpty()
            // again and asks the server again. A missing grammar list is therefore retried on
            // every call instead of being covered by cached local data.
            callback.onSuccess(grammarList);
        } catch (Exception e) {
            Logger.e("加载本地数据失败", e);
            // callback.onSuccess above runs inside this try. An exception thrown by the caller's
            // own onSuccess therefore also lands here, is logged, and is followed by onFailure, so
            // one request can reach both callback methods. The same holds for every loader below.
            callback.onFailure();
        }
    }

    /**
     * Fallback for getAlphabetList. It parses a literal list of the 26 letters and makes it the
     * cache. After one fallback, getAlphabetList stops contacting the server.
     */
    private void loadLocalAlphabet(AlphabetListCallback callback) {
        try {
            // Entries run from A to Z, and id and sort both count 1 to 26, so sorting by either
            // keeps letter order. Each entry has the upper and lower letter, a phonetic string and
            // two audio URLs. usPhonetic is null for all but three letters (O, R and Z), so code
            // reading it must allow null. deleted is 0 on every entry.
            String json = "[\n" +
                    "    {\n" +
                    "        \"id\": 1,\n" +
                    "        \"letter\": \"A\",\n" +
                    "        \"lowerLetter\": \"a\",\n" +
                    "        \"phonetic\": \"/eɪ/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=A&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=A&type=2\",\n" +
                    "        \"sort\": 1,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:46:03.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 2,\n" +
                    "        \"letter\": \"B\",\n" +
                    "        \"lowerLetter\": \"b\",\n" +
                    "        \"phonetic\": \"/biː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=b&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=b&type=2\",\n" +
                    "        \"sort\": 2,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 3,\n" +
                    "        \"letter\": \"C\",\n" +
                    "        \"lowerLetter\": \"c\",\n" +
                    "        \"phonetic\": \"/siː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=c&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=c&type=2\",\n" +
                    "        \"sort\": 3,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 4,\n" +
                    "        \"letter\": \"D\",\n" +
                    "        \"lowerLetter\": \"d\",\n" +
                    "        \"phonetic\": \"/diː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=d&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=d&type=2\",\n" +
                    "        \"sort\": 4,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 5,\n" +
                    "        \"letter\": \"E\",\n" +
                    "        \"lowerLetter\": \"e\",\n" +
                    "        \"phonetic\": \"/iː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=e&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=e&type=2\",\n" +
                    "        \"sort\": 5,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 6,\n" +
                    "        \"letter\": \"F\",\n" +
                    "        \"lowerLetter\": \"f\",\n" +
                    "        \"phonetic\": \"/ɛf/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=f&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=f&type=2\",\n" +
                    "        \"sort\": 6,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 7,\n" +
                    "        \"letter\": \"G\",\n" +
                    "        \"lowerLetter\": \"g\",\n" +
                    "        \"phonetic\": \"/dʒiː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=g&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=g&type=2\",\n" +
                    "        \"sort\": 7,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 8,\n" +
                    "        \"letter\": \"H\",\n" +
                    "        \"lowerLetter\": \"h\",\n" +
                    "        \"phonetic\": \"/eɪtʃ/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=h&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=h&type=2\",\n" +
                    "        \"sort\": 8,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 9,\n" +
                    "        \"letter\": \"I\",\n" +
                    "        \"lowerLetter\": \"i\",\n" +
                    "        \"phonetic\": \"/aɪ/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=i&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=i&type=2\",\n" +
                    "        \"sort\": 9,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 10,\n" +
                    "        \"letter\": \"J\",\n" +
                    "        \"lowerLetter\": \"j\",\n" +
                    "        \"phonetic\": \"/dʒeɪ/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=j&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=j&type=2\",\n" +
                    "        \"sort\": 10,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 11,\n" +
                    "        \"letter\": \"K\",\n" +
                    "        \"lowerLetter\": \"k\",\n" +
                    "        \"phonetic\": \"/keɪ/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=k&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=k&type=2\",\n" +
                    "        \"sort\": 11,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 12,\n" +
                    "        \"letter\": \"L\",\n" +
                    "        \"lowerLetter\": \"l\",\n" +
                    "        \"phonetic\": \"/ɛl/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=l&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=l&type=2\",\n" +
                    "        \"sort\": 12,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 13,\n" +
                    "        \"letter\": \"M\",\n" +
                    "        \"lowerLetter\": \"m\",\n" +
                    "        \"phonetic\": \"/ɛm/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=m&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=m&type=2\",\n" +
                    "        \"sort\": 13,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 14,\n" +
                    "        \"letter\": \"N\",\n" +
                    "        \"lowerLetter\": \"n\",\n" +
                    "        \"phonetic\": \"/ɛn/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=n&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=n&type=2\",\n" +
                    "        \"sort\": 14,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 15,\n" +
                    "        \"letter\": \"O\",\n" +
                    "        \"lowerLetter\": \"o\",\n" +
                    "        \"phonetic\": \"/əʊ/\",\n" +
                    "        \"usPhonetic\": \"/oʊ/\",\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=o&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=o&type=2\",\n" +
                    "        \"sort\": 15,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 16,\n" +
                    "        \"letter\": \"P\",\n" +
                    "        \"lowerLetter\": \"p\",\n" +
                    "        \"phonetic\": \"/piː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=p&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=p&type=2\",\n" +
                    "        \"sort\": 16,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 17,\n" +
                    "        \"letter\": \"Q\",\n" +
                    "        \"lowerLetter\": \"q\",\n" +
                    "        \"phonetic\": \"/kjuː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=q&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=q&type=2\",\n" +
                    "        \"sort\": 17,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 18,\n" +
                    "        \"letter\": \"R\",\n" +
                    "        \"lowerLetter\": \"r\",\n" +
                    "        \"phonetic\": \"/ɑː/\",\n" +
                    "        \"usPhonetic\": \"/ɑːr/\",\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=r&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=r&type=2\",\n" +
                    "        \"sort\": 18,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 19,\n" +
                    "        \"letter\": \"S\",\n" +
                    "        \"lowerLetter\": \"s\",\n" +
                    "        \"phonetic\": \"/ɛs/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=s&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=s&type=2\",\n" +
                    "        \"sort\": 19,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 20,\n" +
                    "        \"letter\": \"T\",\n" +
                    "        \"lowerLetter\": \"t\",\n" +
                    "        \"phonetic\": \"/tiː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=t&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=t&type=2\",\n" +
                    "        \"sort\": 20,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 21,\n" +
                    "        \"letter\": \"U\",\n" +
                    "        \"lowerLetter\": \"u\",\n" +
                    "        \"phonetic\": \"/juː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=u&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=u&type=2\",\n" +
                    "        \"sort\": 21,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 22,\n" +
                    "        \"letter\": \"V\",\n" +
                    "        \"lowerLetter\": \"v\",\n" +
                    "        \"phonetic\": \"/viː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=v&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=v&type=2\",\n" +
                    "        \"sort\": 22,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 23,\n" +
                    "        \"letter\": \"W\",\n" +
                    "        \"lowerLetter\": \"w\",\n" +
                    "        \"phonetic\": \"/ˈdʌbəl.juː/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=w&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=w&type=2\",\n" +
                    "        \"sort\": 23,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 24,\n" +
                    "        \"letter\": \"X\",\n" +
                    "        \"lowerLetter\": \"x\",\n" +
                    "        \"phonetic\": \"/ɛks/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=x&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=x&type=2\",\n" +
                    "        \"sort\": 24,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 25,\n" +
                    "        \"letter\": \"Y\",\n" +
                    "        \"lowerLetter\": \"y\",\n" +
                    "        \"phonetic\": \"/waɪ/\",\n" +
                    "        \"usPhonetic\": null,\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=y&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=y&type=2\",\n" +
                    "        \"sort\": 25,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 26,\n" +
                    "        \"letter\": \"Z\",\n" +
                    "        \"lowerLetter\": \"z\",\n" +
                    "        \"phonetic\": \"/zɛd/\",\n" +
                    "        \"usPhonetic\": \"/ziː/\",\n" +
                    "        \"ukAudio\": \"https://dict.youdao.com/dictvoice?audio=z&type=1\",\n" +
                    "        \"usAudio\": \"https://dict.youdao.com/dictvoice?audio=z&type=2\",\n" +
                    "        \"sort\": 26,\n" +
                    "        \"deleted\": 0,\n" +
                    "        \"createTime\": \"2026-01-09T05:42:33.000+00:00\",\n" +
                    "        \"updateTime\": \"2026-01-09T05:42:33.000+00:00\"\n" +
                    "    }\n" +
                    "]";

            // Assigned with no emptiness check, unlike loadLocalGrammar. Whatever the parser
            // returns becomes the cache and is exactly what the callback receives.
            alphabetList = GsonUtils.jsonToList(json, GetAlphabetListBean.class);
            callback.onSuccess(alphabetList);
        } catch (Exception e) {
            Logger.e("加载本地数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Fallback for getPhoneticStructure. It produces the same list-of-TypeOne shape that the
     * server path extracts with getTypeone(), so callers cannot tell the two sources apart by
     * structure.
     */
    private void loadLocalPhonetic(PhoneticStructureCallback callback) {
        try {
            // Three levels of nesting: two top-level groups, each with a typetwo list, whose
            // entries hold typethree lists, whose entries finally hold the symbols. Group ids
            // across all three levels count 1 to 24 in document order. Symbol ids use their own
            // range, 1 to 48, and are not in tree order: the first symbol group lists 1, 6, 11, 12
            // and the next lists 2, 7, 10.
            String json = "[{\"typetwo\":[{\"typethree\":[{\"name\":\"前元音\",\"id\":3,\"symbols\":[{\"symbol\":\"i:\",\"id\":1},{\"symbol\":\"ɪ\",\"id\":6},{\"symbol\":\"e\",\"id\":11},{\"symbol\":\"æ\",\"id\":12}]},{\"name\":\"中元音\",\"id\":4,\"symbols\":[{\"symbol\":\"ɜ:\",\"id\":2},{\"symbol\":\"ə\",\"id\":7},{\"symbol\":\"ʌ\",\"id\":10}]},{\"name\":\"后元音\",\"id\":5,\"symbols\":[{\"symbol\":\"ɔ:\",\"id\":3},{\"symbol\":\"u:\",\"id\":4},{\"symbol\":\"ɑ:\",\"id\":5},{\"symbol\":\"ɒ\",\"id\":8},{\"symbol\":\"ʊ\",\"id\":9}]}],\"name\":\"单元音\",\"id\":2},{\"typethree\":[{\"name\":\"开合双元音\",\"id\":7,\"symbols\":[{\"symbol\":\"eɪ\",\"id\":13},{\"symbol\":\"aɪ\",\"id\":14},{\"symbol\":\"ɔɪ\",\"id\":15},{\"symbol\":\"əʊ\",\"id\":16},{\"symbol\":\"aʊ\",\"id\":17}]},{\"name\":\"集中双元音\",\"id\":8,\"symbols\":[{\"symbol\":\"ɪə\",\"id\":18},{\"symbol\":\"eə\",\"id\":19},{\"symbol\":\"ʊə\",\"id\":20}]}],\"name\":\"双元音\",\"id\":6}],\"name\":\"元音\",\"id\":1},{\"typetwo\":[{\"typethree\":[{\"name\":\"清辅音\",\"id\":11,\"symbols\":[{\"symbol\":\"p\",\"id\":21},{\"symbol\":\"t\",\"id\":22},{\"symbol\":\"k\",\"id\":23}]},{\"name\":\"浊辅音\",\"id\":12,\"symbols\":[{\"symbol\":\"b\",\"id\":32},{\"symbol\":\"d\",\"id\":33},{\"symbol\":\"g\",\"id\":34}]}],\"name\":\"爆破音\",\"id\":10},{\"typethree\":[{\"name\":\"清辅音\",\"id\":14,\"symbols\":[{\"symbol\":\"f\",\"id\":24},{\"symbol\":\"θ\",\"id\":25},{\"symbol\":\"s\",\"id\":26},{\"symbol\":\"ʃ\",\"id\":27},{\"symbol\":\"h\",\"id\":28}]},{\"name\":\"浊辅音\",\"id\":15,\"symbols\":[{\"symbol\":\"v\",\"id\":35},{\"symbol\":\"ð\",\"id\":36},{\"symbol\":\"z\",\"id\":37},{\"symbol\":\"ʒ\",\"id\":38},{\"symbol\":\"r\",\"id\":39}]}],\"name\":\"摩擦音\",\"id\":13},{\"typethree\":[{\"name\":\"清辅音\",\"id\":17,\"symbols\":[{\"symbol\":\"ts\",\"id\":29},{\"symbol\":\"tʃ\",\"id\":30},{\"symbol\":\"tr\",\"id\":31}]},{\"name\":\"浊辅音\",\"id\":18,\"symbols\":[{\"symbol\":\"dz\",\"id\":40},{\"symbol\":\"dʒ\",\"id\":41},{\"symbol\":\"dr\",\"id\":42}]}],\"name\":\"破擦音\",\"id\":16},{\"typethree\":[{\"name\":\"浊辅音\",\"id\":20,\"symbols\":[{\"symbol\":\"m\",\"id\":43},{\"symbol\":\"n\",\"id\":44},{\"symbol\":\"ŋ\",\"id\":45}]}],\"name\":\"鼻音\",\"id\":19},{\"typethree\":[{\"name\":\"浊辅音\",\"id\":22,\"symbols\":[{\"symbol\":\"l\",\"id\":48}]}],\"name\":\"舌侧音\",\"id\":21},{\"typethree\":[{\"name\":\"浊辅音\",\"id\":24,\"symbols\":[{\"symbol\":\"j\",\"id\":46},{\"symbol\":\"w\",\"id\":47}]}],\"name\":\"半元音\",\"id\":23}],\"name\":\"辅音\",\"id\":9}]";
            // Parsed straight into TypeOne entries. No GetPhoneticStructureBean wrapper is built
            // on this path, which is why the callback is typed on the inner list.
            List<GetPhoneticStructureBean.TypeOne> typeoneList = GsonUtils.jsonToList(json,GetPhoneticStructureBean.TypeOne.class);
            phoneticStructures = typeoneList;
            callback.onSuccess(phoneticStructures);
        } catch (Exception e) {
            Logger.e("加载本地数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Fallback for getDictList. It caches six scene entries, after which getDictList no longer
     * contacts the server while this instance lives.
     */
    private void loadLocalDictList(DictListCallback callback) {
        try {
            // All six entries share dictCode scene_code and appid default. The array is ordered by
            // sortOrder 0 to 5, which differs from dictValue order: sc_00 comes first, sc_05
            // second, then sc_01 to sc_04. Sorting by dictValue would therefore move the second
            // entry to the end.
            String json = "[{\"id\":31,\"dictValue\":\"sc_00\",\"dictCode\":\"scene_code\",\"dictName\":\"热门\",\"dictContent\":null,\"appid\":\"default\",\"sortOrder\":0},{\"id\":18,\"dictValue\":\"sc_05\",\"dictCode\":\"scene_code\",\"dictName\":\"我的场景\",\"dictContent\":null,\"appid\":\"default\",\"sortOrder\":1},{\"id\":1,\"dictValue\":\"sc_01\",\"dictCode\":\"scene_code\",\"dictName\":\"日常生活交流\",\"dictContent\":null,\"appid\":\"default\",\"sortOrder\":2},{\"id\":2,\"dictValue\":\"sc_02\",\"dictCode\":\"scene_code\",\"dictName\":\"KET口语\",\"dictContent\":null,\"appid\":\"default\",\"sortOrder\":3},{\"id\":3,\"dictValue\":\"sc_03\",\"dictCode\":\"scene_code\",\"dictName\":\"出国旅行\",\"dictContent\":null,\"appid\":\"default\",\"sortOrder\":4},{\"id\":4,\"dictValue\":\"sc_04\",\"dictCode\":\"scene_code\",\"dictName\":\"校园留学\",\"dictContent\":null,\"appid\":\"default\",\"sortOrder\":5}]";
            List<GetDictListBean> getDictLists = GsonUtils.jsonToList(json,GetDictListBean.class);
            dictList = getDictLists;
            callback.onSuccess(dictList);
        } catch (Exception e) {
            Logger.e("加载本地数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Fallback for getLevelList. It provides four level entries and caches them in
     * levelDictList, which is kept apart from dictList even though both share the GetDictListBean
     * type.
     */
    private void loadLocalLevelDicts(DictListCallback callback) {
        try {
            // All four entries share dictCode level_code and use sortOrder 11 to 14 in array
            // order. dictValue holds the level name itself, dictName a longer label and
            // dictContent a non-null instruction text. The scene entries in loadLocalDictList
            // instead leave dictContent null.
            String json = "[{\"id\":11,\"dictValue\":\"初级\",\"dictCode\":\"level_code\",\"dictName\":\"初级，能够掌握日常常用约800词汇\",\"dictContent\":\"你只能使用中国小学生级别的英语，你只能使用大约日常常用800个单词\",\"appid\":\"default\",\"sortOrder\":11},{\"id\":12,\"dictValue\":\"中级\",\"dictCode\":\"level_code\",\"dictName\":\"中级，能够掌握日常常用约1600-4000词汇\",\"dictContent\":\"你只能使用中国初中生级别的英语，你只能使用大约日常常用1600个单词\",\"appid\":\"default\",\"sortOrder\":12},{\"id\":13,\"dictValue\":\"高级\",\"dictCode\":\"level_code\",\"dictName\":\"高级，能够掌握日常常用约4500-6000词汇\",\"dictContent\":\"你只能使用中国高中生级别的英语，你只能使用大约日常常用4500个单词\",\"appid\":\"default\",\"sortOrder\":13},{\"id\":14,\"dictValue\":\"雅思托福\",\"dictCode\":\"level_code\",\"dictName\":\"雅思托福，掌握雅思托福约6000-8000词汇\",\"dictContent\":\"你使用雅思托福级别的英语，你能用使用大约雅思常用6000个单词\",\"appid\":\"default\",\"sortOrder\":14}]";
            List<GetDictListBean> dicts = GsonUtils.jsonToList(json,GetDictListBean.class);
            // Stored in levelDictList only. A level fallback never fills dictList, so getDictList
            // still makes its own request later.
            levelDictList = dicts;
            callback.onSuccess(levelDictList);
        } catch (Exception e) {
            Logger.e("加载本地数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Fallback for getRoleList. It caches five role entries from a literal, after which
     * getRoleList keeps returning them without any request.
     */
    private void loadLocalRoles(RoleListCallback callback) {
        try {
            // Entry ids are quoted digit strings, and roleNo skips 2 (1, 3, 4, 5, 6), so roleNo is
            // not a position in the list. Each promptWords text holds two %s placeholders, so
            // formatting it with String.format needs two arguments, in order. remake varies among
            // null, an empty string and text across entries, so code reading it must allow all
            // three.
            String json = "[\n" +
                    "      {\n" +
                    "        \"id\": \"1834187025700859906\",\n" +
                    "        \"roleNo\": 1,\n" +
                    "        \"aiRole\": \"Sophia\",\n" +
                    "        \"ttsVoice\": \"soft_en-US-JennyMultilingualNeural\",\n" +
                    "        \"roleLabel\": \"美式英语外教\",\n" +
                    "        \"roleDescription\": \"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\",\n" +
                    "        \"roleVideo\": \"https://assets.example/file/speak/voice/scene/video/111.mp4\",\n" +
                    "        \"rolePic\": \"https://assets.example/file/speak/scene/01.jpg\",\n" +
                    "        \"roleModel\": \"glm-4-plus\",\n" +
                    "        \"promptWords\": \"# Role: 你的名字叫Sophia，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\\r\\n\",\n" +
                    "        \"remake\": null,\n" +
                    "        \"levelSup\": true,\n" +
                    "        \"greetTts\": \"https://cdn.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\",\n" +
                    "        \"coverUrl\": \"https://assets.example/file/speak/scene/01.jpg\",\n" +
                    "        \"isPrompt\": true,\n" +
                    "        \"freeEnable\": true,\n" +
                    "        \"background\": \"https://static.example/file/speak/resource/2025/01/21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\",\n" +
                    "        \"avatar\": \"https://static.example/file/speak/resource/2024/12/1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\",\n" +
                    "        \"label\": \"美音、爱好旅行\",\n" +
                    "        \"ielts\": false,\n" +
                    "        \"sensitiveTts\": \"https://cdn.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\",\n" +
                    "        \"appid\": \"default\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"id\": \"1834187025763774465\",\n" +
                    "        \"roleNo\": 3,\n" +
                    "        \"aiRole\": \"Ava\",\n" +
                    "        \"ttsVoice\": \"hs_BV421_streaming\",\n" +
                    "        \"roleLabel\": \"美式儿童陪练\",\n" +
                    "        \"roleDescription\": \"Hi，我是一名美国中学生，喜欢玩耍，你也喜欢嘛？\",\n" +
                    "        \"roleVideo\": \"https://assets.example/file/speak/voice/scene/video/222.mp4\",\n" +
                    "        \"rolePic\": \"https://assets.example/file/speak/scene/02.jpg\",\n" +
                    "        \"roleModel\": \"glm-4-plus\",\n" +
                    "        \"promptWords\": \"# Role: 美国女孩，名叫Ava，女性，12岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\",\n" +
                    "        \"remake\": null,\n" +
                    "        \"levelSup\": true,\n" +
                    "        \"greetTts\": \"https://cdn.example/file/speak/resource/role/tts/hs_BV421_streaming.mp3\",\n" +
                    "        \"coverUrl\": \"https://assets.example/file/speak/scene/02.jpg\",\n" +
                    "        \"isPrompt\": true,\n" +
                    "        \"freeEnable\": true,\n" +
                    "        \"background\": \"https://static.example/file/speak/resource/2025/01/2102da0558-0721-4e50-a5c8-0c80675cefe6tmp1737427535766组 437@3x.png\",\n" +
                    "        \"avatar\": \"https://static.example/file/speak/resource/2024/12/19f84957f5-9a20-4c82-8c20-723a770007fbtmp1734574407364组 441@3x.png\",\n" +
                    "        \"label\": \"美音、生活向导\",\n" +
                    "        \"ielts\": false,\n" +
                    "        \"sensitiveTts\": \"https://cdn.example/file/speak/resource/role/sensitive/abby_sensitive.mp3\",\n" +
                    "        \"appid\": \"default\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"id\": \"1834187025763774466\",\n" +
                    "        \"roleNo\": 4,\n" +
                    "        \"aiRole\": \"William\",\n" +
                    "        \"ttsVoice\": \"hs_BV504_streaming\",\n" +
                    "        \"roleLabel\": \"英式英语外教\",\n" +
                    "        \"roleDescription\": \"Hi，我来自英国，我擅长英式英语对话，让我们开始对话吧！\",\n" +
                    "        \"roleVideo\": \"https://assets.example/file/speak/voice/scene/video/333.mp4\",\n" +
                    "        \"rolePic\": \"https://assets.example/file/speak/scene/03.jpg\",\n" +
                    "        \"roleModel\": \"glm-4-plus\",\n" +
                    "        \"promptWords\": \"# Role: 你的名字叫William，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\",\n" +
                    "        \"remake\": \"\",\n" +
                    "        \"levelSup\": true,\n" +
                    "        \"greetTts\": \"https://cdn.example/file/speak/resource/role/tts/hs_BV504_streaming.mp3\",\n" +
                    "        \"coverUrl\": \"https://assets.example/file/speak/scene/03.jpg\",\n" +
                    "        \"isPrompt\": true,\n" +
                    "        \"freeEnable\": true,\n" +
                    "        \"background\": \"https://static.example/file/speak/resource/2025/01/21bf9ad89d-16d8-4bc7-8a94-61617a1ead28tmp1737427543279组 435@3x.png\",\n" +
                    "        \"avatar\": \"https://static.example/file/speak/resource/2024/12/19ff49efb1-018f-43b1-953c-610aac6ca48atmp1734574436840组 440@3x.png\",\n" +
                    "        \"label\": \"英音、目标导向\",\n" +
                    "        \"ielts\": false,\n" +
                    "        \"sensitiveTts\": \"https://cdn.example/file/speak/resource/role/sensitive/andy_sensitive.mp3\",\n" +
                    "        \"appid\": \"default\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"id\": \"1834187025763774467\",\n" +
                    "        \"roleNo\": 5,\n" +
                    "        \"aiRole\": \"Olivia\",\n" +
                    "        \"ttsVoice\": \"hs_BV040_streaming\",\n" +
                    "        \"roleLabel\": \"英式英语外教\",\n" +
                    "        \"roleDescription\": \"Hello，我来自英国，我拥有20年的英语教学经验，让我们开始英语学习吧！\",\n" +
                    "        \"roleVideo\": \"https://assets.example/file/speak/voice/scene/video/444.mp4\",\n" +
                    "        \"rolePic\": \"https://assets.example/file/speak/scene/04.jpg\",\n" +
                    "        \"roleModel\": \"glm-4-plus\",\n" +
                    "        \"promptWords\": \"# Role: 你的名字叫Olivia，女性，43岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\",\n" +
                    "        \"remake\": null,\n" +
                    "        \"levelSup\": true,\n" +
                    "        \"greetTts\": \"https://cdn.example/file/speak/resource/role/tts/hs_BV040_streaming.mp3\",\n" +
                    "        \"coverUrl\": \"https://assets.example/file/speak/scene/04.jpg\",\n" +
                    "        \"isPrompt\": true,\n" +
                    "        \"freeEnable\": true,\n" +
                    "        \"background\": \"https://static.example/file/speak/resource/2025/01/21c5301f68-33c7-4f1a-900f-999253adbaedtmp1737427572624组 438@3x.png\",\n" +
                    "        \"avatar\": \"https://static.example/file/speak/resource/2024/12/191cd84489-6074-4c08-9fa8-5fd280873bd6tmp1734574457734组 442@3x.png\",\n" +
                    "        \"label\": \"英音、善于沟通\",\n" +
                    "        \"ielts\": false,\n" +
                    "        \"sensitiveTts\": \"https://cdn.example/file/speak/resource/role/sensitive/emily_sensitive.mp3\",\n" +
                    "        \"appid\": \"default\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"id\": \"1834187025763774468\",\n" +
                    "        \"roleNo\": 6,\n" +
                    "        \"aiRole\": \"Evan\",\n" +
                    "        \"ttsVoice\": \"soft_en-US-AlloyTurboMultilingualNeural\",\n" +
                    "        \"roleLabel\": \"美式英语外教\",\n" +
                    "        \"roleDescription\": \"Hello，我是一名亚裔美国人，出生在美国，我喜欢中餐，我有很多中国、韩国朋友，我喜欢跟亚洲人做朋友。\",\n" +
                    "        \"roleVideo\": \"https://assets.example/file/speak/voice/scene/video/555.mp4\",\n" +
                    "        \"rolePic\": \"https://assets.example/file/speak/scene/05.jpg\",\n" +
                    "        \"roleModel\": \"glm-4-plus\",\n" +
                    "        \"promptWords\": \"# Role: 你的名字叫Evan，男性，30岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\",\n" +
                    "        \"remake\": \"测试\",\n" +
                    "        \"levelSup\": true,\n" +
                    "        \"greetTts\": \"https://cdn.example/file/speak/resource/role/tts/soft_en-US-AlloyTurboMultilingualNeural.mp3\",\n" +
                    "        \"coverUrl\": \"https://assets.example/file/speak/scene/05.jpg\",\n" +
                    "        \"isPrompt\": true,\n" +
                    "        \"freeEnable\": true,\n" +
                    "        \"background\": \"https://static.example/file/speak/resource/2025/01/219ee12a35-f871-4d08-a845-c22f562bb990tmp1737428328427组 439@3x.png\",\n" +
                    "        \"avatar\": \"https://static.example/file/speak/resource/2024/12/197c65bbf2-4de5-420a-92c3-61556c5b398etmp1734574481282组 444@3x.png\",\n" +
                    "        \"label\": \"美音、幽默风趣\",\n" +
                    "        \"ielts\": false,\n" +
                    "        \"sensitiveTts\": \"https://cdn.example/file/speak/resource/role/sensitive/brian_sensitive.mp3\",\n" +
                    "        \"appid\": \"default\"\n" +
                    "      }\n" +
                    "    ]";
            // The parsed list becomes roleList and is also the object the callback receives. Later
            // getRoleList calls hand over this same list from the cache.
            List<GetRoleListBean> getRoleLists = GsonUtils.jsonToList(json,GetRoleListBean.class);
            roleList = getRoleLists;
            callback.onSuccess(roleList);
        } catch (Exception e) {
            Logger.e("加载本地模板分类数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Fallback for getDictTypes, reached only from its two network error handlers. It caches a
     * two-level category tree, after which getDictTypes answers from the cache.
     */
    private void loadLocalDictTypes(DictTypeCallback callback) {
        try {
            // Five typeLevel 1 categories, with sortNo 0 to 4 in array order, parentId 0 and a
            // cover image URL. Their typeLevel 2 children carry the parent's id as parentId and
            // have null children and null dictimgUrl, so the tree stops at two levels. Children
            // are not sorted by id, and two of them have sortNo 10 while the rest have 0. Sorting
            // by sortNo therefore moves entry 100051, which sits after 100054, to the end of its
            // group.
            String json = "[{\"id\":23,\"typeLevel\":1,\"parentId\":0,\"dictName\":\"英语辅导\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":\"https://assets.example/file/speak/bookCover/015.png\",\"children\":[{\"id\":100049,\"typeLevel\":2,\"parentId\":23,\"dictName\":\"牛津3000词\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100050,\"typeLevel\":2,\"parentId\":23,\"dictName\":\"新概念\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100052,\"typeLevel\":2,\"parentId\":23,\"dictName\":\"展望未来\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100053,\"typeLevel\":2,\"parentId\":23,\"dictName\":\"Oxford\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100054,\"typeLevel\":2,\"parentId\":23,\"dictName\":\"英语词汇\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100051,\"typeLevel\":2,\"parentId\":23,\"dictName\":\"其他\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":10,\"dictimgUrl\":null,\"children\":null}]},{\"id\":24,\"typeLevel\":1,\"parentId\":0,\"dictName\":\"PETS\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":1,\"dictimgUrl\":\"https://assets.example/file/speak/bookCover/021.png\",\"children\":[{\"id\":100001,\"typeLevel\":2,\"parentId\":24,\"dictName\":\"考试词汇\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100002,\"typeLevel\":2,\"parentId\":24,\"dictName\":\"标准教程\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100003,\"typeLevel\":2,\"parentId\":24,\"dictName\":\"教材\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null}]},{\"id\":12,\"typeLevel\":1,\"parentId\":0,\"dictName\":\"商务英语\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":2,\"dictimgUrl\":\"https://assets.example/file/speak/bookCover/008.png\",\"children\":[{\"id\":100144,\"typeLevel\":2,\"parentId\":12,\"dictName\":\"BEC\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100145,\"typeLevel\":2,\"parentId\":12,\"dictName\":\"国际贸易\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100146,\"typeLevel\":2,\"parentId\":12,\"dictName\":\"商务英语\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100147,\"typeLevel\":2,\"parentId\":12,\"dictName\":\"其他\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":10,\"dictimgUrl\":null,\"children\":null}]},{\"id\":22,\"typeLevel\":1,\"parentId\":0,\"dictName\":\"小学\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":3,\"dictimgUrl\":\"https://assets.example/file/speak/bookCover/001.png\",\"children\":[{\"id\":100031,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"外研社\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100023,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"JOIN版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100024,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"接力版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100025,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"上海版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100026,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"川教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100027,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"陕旅版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100028,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"粤人版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100029,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"教科版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100030,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"清华版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100022,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"北京版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100032,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"人教精通版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100033,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"Join In版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100034,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"苏教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100035,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"广州教科版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100036,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"新世纪版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100037,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"北京课改版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100038,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"剑桥少儿\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100039,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"剑桥通用\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100013,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"闽教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100005,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"沪教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100006,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"科普版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100007,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"陕西版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100008,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"北师大\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100009,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"人教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100010,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"译林版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100011,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"湘鲁版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100004,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"重大版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100014,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"湘少版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100015,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"广东版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100016,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"辽师大版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100017,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"广州版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100018,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"冀教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100019,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"北师大版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100020,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"剑桥小学\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100021,\"typeLevel\":2,\"parentId\":22,\"dictName\":\"鲁科版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null}]},{\"id\":21,\"typeLevel\":1,\"parentId\":0,\"dictName\":\"初中\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":4,\"dictimgUrl\":\"https://assets.example/file/speak/bookCover/017.png\",\"children\":[{\"id\":100095,\"typeLevel\":2,\"parentId\":21,\"dictName\":\"北师大版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100096,\"typeLevel\":2,\"parentId\":21,\"dictName\":\"沪教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null},{\"id\":100097,\"typeLevel\":2,\"parentId\":21,\"dictName\":\"人教版\",\"deleteFlag\":0,\"state\":0,\"wordNum\":0,\"sortNo\":0,\"dictimgUrl\":null,\"children\":null}]}]";
            dictTypes = GsonUtils.jsonToList(json, WordDictBean.class);
            callback.onSuccess(dictTypes);
        } catch (Exception e) {
            Logger.e("加载本地模板分类数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Fallback for getWordDictList. It provides three recommended dictionaries and caches them
     * in recommendDicts.
     */
    private void loadLocalRecommend(WordDictCallback callback) {
        try {
            // Flat typeLevel 3 entries with null children and sortNo 0 to 2 in array order. Each
            // parentId names a typeLevel 2 category; the first, 100001, matches a child in the
            // loadLocalDictTypes tree. wordNum and userCount are filled here, unlike the zeros in
            // the category data.
            String json = "[\n" +
                    "    {\n" +
                    "        \"id\": 24002,\n" +
                    "        \"typeLevel\": 3,\n" +
                    "        \"parentId\": 100001,\n" +
                    "        \"dictName\": \"全国等级考试词汇必备第一级\",\n" +
                    "        \"deleteFlag\": 0,\n" +
                    "        \"state\": 0,\n" +
                    "        \"wordNum\": 919,\n" +
                    "        \"sortNo\": 0,\n" +
                    "        \"dictimgUrl\": \"https://assets.example/file/speak/bookCover/021.png\",\n" +
                    "        \"appId\": null,\n" +
                    "        \"children\": null,\n" +
                    "        \"categoryName\": \"考试词汇\",\n" +
                    "        \"isRecommend\": null,\n" +
                    "        \"userCount\": 7654\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 25006,\n" +
                    "        \"typeLevel\": 3,\n" +
                    "        \"parentId\": 100108,\n" +
                    "        \"dictName\": \"PET核心词 巧记速练\",\n" +
                    "        \"deleteFlag\": 0,\n" +
                    "        \"state\": 0,\n" +
                    "        \"wordNum\": 3338,\n" +
                    "        \"sortNo\": 1,\n" +
                    "        \"dictimgUrl\": \"https://assets.example/file/speak/bookCover/018.png\",\n" +
                    "        \"appId\": null,\n" +
                    "        \"children\": null,\n" +
                    "        \"categoryName\": \"PET\",\n" +
                    "        \"isRecommend\": null,\n" +
                    "        \"userCount\": 8169\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"id\": 7001,\n" +
                    "        \"typeLevel\": 3,\n" +
                    "        \"parentId\": 100075,\n" +
                    "        \"dictName\": \"雅思真题核心词汇书\",\n" +
                    "        \"deleteFlag\": 0,\n" +
                    "        \"state\": 0,\n" +
                    "        \"wordNum\": 1560,\n" +
                    "        \"sortNo\": 2,\n" +
                    "        \"dictimgUrl\": \"https://assets.example/file/speak/bookCover/026.png\",\n" +
                    "        \"appId\": null,\n" +
                    "        \"children\": null,\n" +
                    "        \"categoryName\": \"雅思\",\n" +
                    "        \"isRecommend\": null,\n" +
                    "        \"userCount\": 6615\n" +
                    "    }\n" +
                    "]";
            // Replaces recommendDicts, so from now on getWordDictList answers from these three
            // entries without asking the server.
            recommendDicts = GsonUtils.jsonToList(json, WordDictBean.class);
            callback.onSuccess(recommendDicts);
        } catch (Exception e) {
            Logger.e("加载本地模板分类数据失败", e);
            callback.onFailure();
        }
    }

    /**
     * Returns roles from the cache, else from the server, else from the local literal. Only a
     * server reply with at least one role is cached. A null response, null data or an empty list
     * all fall back, so after one round the cache holds either the server's roles or the five
     * literal ones.
     */
    public void getRoleList(HashMap<String, Object> params, final RoleListCallback callback) {
        if (roleList.isEmpty()) {
            // RequestParams combines this request name with the caller's params into the JSON
            // body. params can differ between calls, but once roles are cached they are ignored,
            // because the cache branch below never reads them.
            String json = RequestParams.toJsonWithCommonParams("getRoleList", params);
            // OkHttp's RequestBody.create(MediaType, String) encodes the JSON text as UTF-8 when
            // the media type names no charset, as here.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            // The header is read from ApiConfig.getHeader() on each request. The reply goes to the
            // anonymous callback below, which handles three outcomes: a parsed response, a defeat
            // with a code and message, and a failure with a message.
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getRoleList(ApiConfig.getHeader(), body), new GenericResponseCallback<List<GetRoleListBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<GetRoleListBean>> response) {
                    // The checks run left to right, so data is read only on a non-null response
                    // and isEmpty() is called only on non-null data. A reply that fails any check
                    // is treated the same as an error.
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        roleList = response.data;
                        callback.onSuccess(roleList);
                    } else {
                        loadLocalRoles(callback);
                    }
                }

                // onDefeat and onFailure are handled alike. Neither the code nor the message
                // reaches the caller, who sees only the local roles arriving through onSuccess.
                @Override
                public void onDefeat(String code, String message) {
                    loadLocalRoles(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalRoles(callback);
                }
            });
        } else {
            // Cache hit: the callback runs right away on the calling thread, before this method
            // returns. On a miss, the answer instead comes later from the network callback.
            callback.onSuccess(roleList);
        }
    }

    /**
     * Same cache, then server, then literal flow as getRoleList, applied to the scene list. This
     * method and getLevelList build identical requests apart from params, yet they fill different
     * fields.
     */
    public void getDictList(HashMap<String, Object> params, final DictListCallback callback) {
        if (dictList.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getDictList", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getDictList(ApiConfig.getHeader(), body), new GenericResponseCallback<List<GetDictListBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<GetDictListBean>> response) {
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        // The server list replaces dictList. Because it is non-empty, every later
                        // call is a cache hit and never sees a refreshed list while this instance
                        // lives.
                        dictList = response.data;
                        callback.onSuccess(dictList);
                    } else {
                        loadLocalDictList(callback);
                    }
                }

                // Any server error ends in the six local scene entries. The error code and message
                // are dropped.
                @Override
                public void onDefeat(String code, String message) {
                    loadLocalDictList(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalDictList(callback);
                }
            });
        } else {
            callback.onSuccess(dictList);
        }
    }

    /**
     * Level counterpart of getDictList: same request name and same service method, so which
     * dictionary the server returns depends only on the params the caller supplies. For example, a
     * first getDictList call fills dictList; a following getLevelList call still finds
     * levelDictList empty and sends its own request.
     */
    public void getLevelList(HashMap<String, Object> params, final DictListCallback callback) {
        if (levelDictList.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getDictList", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getDictList(ApiConfig.getHeader(), body), new GenericResponseCallback<List<GetDictListBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<GetDictListBean>> response) {
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        levelDictList = response.data;
                        callback.onSuccess(levelDictList);
                    } else {
                        // An empty or missing reply yields the four built-in levels. It does not
                        // reuse whatever dictList holds, even though the request was the same.
                        loadLocalLevelDicts(callback);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    loadLocalLevelDicts(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalLevelDicts(callback);
                }
            });
        } else {
            callback.onSuccess(levelDictList);
        }
    }

    /**
     * Loads the phonetic tree. Unlike the list endpoints, the server reply wraps the list in a
     * GetPhoneticStructureBean, which this method unwraps so the caller receives TypeOne entries
     * on every path.
     */
    public void getPhoneticStructure(HashMap<String, Object> params, final PhoneticStructureCallback callback) {
        if (phoneticStructures.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getPhoneticStructure", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getPhoneticStructure(ApiConfig.getHeader(), body), new GenericResponseCallback<GetPhoneticStructureBean>() {
                @Override
                public void onSuccess(ResponseBean<GetPhoneticStructureBean> response) {
                    // Emptiness is judged on the unwrapped typeone list. A reply that has data but
                    // no top-level entries therefore falls back to the local tree.
                    if (response != null && response.data != null && !response.data.getTypeone().isEmpty()) {
                        phoneticStructures = response.data.getTypeone();
                        callback.onSuccess(phoneticStructures);
                    } else {
                        loadLocalPhonetic(callback);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    // Both error handlers install the local tree. A single failed request is
                    // therefore enough to make the built-in tree the cache for the rest of this
                    // instance's life.
                    loadLocalPhonetic(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalPhonetic(callback);
                }
            });
        } else {
            // Cache hit: the stored top-level list is returned synchronously, whichever source
            // filled it.
            callback.onSuccess(phoneticStructures);
        }
    }

    /**
     * Synchronous and local: it builds four entries once, with ids 0 to 3, each pairing a label
     * with an icon resource, and returns the cached list itself. Entries are added only when the
     * list is empty, so repeated calls never duplicate them. If a caller clears the returned list,
     * the next call rebuilds it; if a caller adds to it, every later call returns the larger list.
     */
    public List<TextBean> getMainFunctions() {
        if (mainFunctions.isEmpty()) {
            // Ids follow insertion order from 0 to 3, so each entry's id equals its index, as long
            // as no caller reorders the list.
            mainFunctions.add(new TextBean(0, "雅思陪练", R.mipmap.icon_main_function_00));
            mainFunctions.add(new TextBean(1, "连续对话", R.mipmap.icon_main_function_01));
            mainFunctions.add(new TextBean(2, "语法练习", R.mipmap.icon_main_function_02));
            mainFunctions.add(new TextBean(3, "情景课", R.mipmap.icon_main_function_03));
        }
        return mainFunctions;
    }

    /**
     * Loads the category tree. Any reply with non-null data is cached as it is, even an empty
     * list. An empty list leaves the field empty, so the next call sends the request again; a
     * non-empty one ends network use for this getter.
     */
    public void getDictTypes(HashMap<String, Object> params, final DictTypeCallback callback) {
        if (dictTypes.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getDictType", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getDictType(ApiConfig.getHeader(), body), new GenericResponseCallback<List<WordDictBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<WordDictBean>> response) {
                    // Unlike getRoleList, this accepts an empty list as success. The caller then
                    // receives an empty tree through onSuccess rather than the local categories.
                    if (response != null && response.data != null) {
                        dictTypes = response.data;
                        callback.onSuccess(dictTypes);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    // In this getter only the error handlers reach loadLocalDictTypes. Any error,
                    // whatever its code, gives the caller the five built-in categories.
                    loadLocalDictTypes(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalDictTypes(callback);
                }
            });
        } else {
            callback.onSuccess(dictTypes);
        }
    }

    /**
     * Loads recommended dictionaries. A null response or null data falls back to the three-entry
     * literal. An empty server list is instead accepted and passed on as success, leaving
     * recommendDicts empty so the next call requests again.
     */
    public void getWordDictList(HashMap<String, Object> params, final WordDictCallback callback) {
        if (recommendDicts.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getRecommendDict", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getRecommendDict(ApiConfig.getHeader(), body), new GenericResponseCallback<List<WordDictBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<WordDictBean>> response) {
                    // Only null is checked here, not emptiness. For example, a reply whose data is
                    // an empty list reaches the caller as an empty onSuccess, while a reply whose
                    // data is null reaches it as the three literal entries.
                    if (response != null && response.data != null) {
                        recommendDicts = response.data;
                        callback.onSuccess(recommendDicts);
                    } else {
                        loadLocalRecommend(callback);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    // Errors install the literal, so from then on this getter answers from the
                    // three entries and does not contact the server again.
                    loadLocalRecommend(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalRecommend(callback);
                }
            });
        } else {
            callback.onSuccess(recommendDicts);
        }
    }

    /**
     * Same flow as getRoleList, but its fallback has no literal data of its own. When the server
     * gives nothing, the caller gets an empty list through onSuccess, and each later call tries
     * the server again until some reply carries at least one item.
     */
    public void getGrammarList(HashMap<String, Object> params, final GrammarListCallback callback) {
        if (grammarList.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getGrammarList", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getGrammarList(ApiConfig.getHeader(), body), new GenericResponseCallback<List<GetGrammarListBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<GetGrammarListBean>> response) {
                    // A non-empty reply is the only way grammarList becomes non-empty, because
                    // loadLocalGrammar never adds entries.
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        grammarList = response.data;
                        callback.onSuccess(grammarList);
                    } else {
                        loadLocalGrammar(callback);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    loadLocalGrammar(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalGrammar(callback);
                }
            });
        } else {
            callback.onSuccess(grammarList);
        }
    }

    /**
     * Same flow, applied to letters. The server list is used when it has entries; any other
     * outcome installs the 26-letter literal, after which getAlphabetList answers from the cache.
     */
    public void getAlphabetList(HashMap<String, Object> params, final AlphabetListCallback callback) {
        if (alphabetList.isEmpty()) {
            String json = RequestParams.toJsonWithCommonParams("getAlphabetList", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getAlphabetList(ApiConfig.getHeader(), body), new GenericResponseCallback<List<GetAlphabetListBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<GetAlphabetListBean>> response) {
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        alphabetList = response.data;
                        callback.onSuccess(alphabetList);
                    } else {
                        loadLocalAlphabet(callback);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    loadLocalAlphabet(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    loadLocalAlphabet(callback);
                }
            });
        } else {
            // Cache hit: returns the stored letters synchronously, without reading params.
            callback.onSuccess(alphabetList);
        }
    }
}
