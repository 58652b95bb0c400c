/*
 * Holds the data for starting a word-learning session: one WordBean with its example sentences,
 * four counters and two flags. All three classes implement Parcelable, so the whole tree can go
 * into an Intent or Bundle. The outer writeToParcel stores the word through writeParcelable, which
 * calls WordBean.writeToParcel. That method writes its sentences through writeTypedList, which
 * calls SentenceBean.writeToParcel for each one. Reading walks the same chain through each CREATOR
 * and protected Parcel constructor, so each writer and its reader must list their fields in the
 * same order.
 */
package com.velleria.libtalk.network.bean.word;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 背单词首次启动学习bean
 */
public class StartLearningV2Bean implements Parcelable {

    /**
     * Null until set; a null word survives a Parcel round trip as null, because writeParcelable
     * records null and readParcelable returns it.
     */
    private WordBean word;
    /**
     * The counters have no range checks here: setters accept any int, including negatives, and the
     * Parcel copies them unchanged.
     */
    private int remainingToday;
    private int todayLearned;
    private int studyNum;
    private int wordNum;
    /**
     * Each flag travels through a Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean reachedLimit;
    /**
     * The field keeps the is prefix, while its setter is setReviewMode and its getter is
     * isReviewMode.
     */
    private boolean isReviewMode;

    /**
     * Leaves word null, every counter at 0 and both flags false; this is how to build an instance
     * without a Parcel.
     */
    public StartLearningV2Bean() {
    }

    public int getRemainingToday() {
        return remainingToday;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public int getTodayLearned() {
        return todayLearned;
    }

    public WordBean getWord() {
        return word;
    }

    public int getWordNum() {
        return wordNum;
    }

    public boolean isReachedLimit() {
        return reachedLimit;
    }

    public boolean isReviewMode() {
        return isReviewMode;
    }

    public void setReachedLimit(boolean reachedLimit) {
        this.reachedLimit = reachedLimit;
    }

    public void setRemainingToday(int remainingToday) {
        this.remainingToday = remainingToday;
    }

    public void setReviewMode(boolean reviewMode) {
        isReviewMode = reviewMode;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public void setTodayLearned(int todayLearned) {
        this.todayLearned = todayLearned;
    }

    public void setWord(WordBean word) {
        this.word = word;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    /**
     * Holds one word entry with its text, pronunciations, audio fields, bookmark state and
     * sentences; it can be parceled inside the outer bean or on its own through its CREATOR.
     */
    public static class WordBean implements Parcelable{

        private int id;
        private int userId;
        private int wordId;
        private int score;
        private int reviewCount;
        private String word;
        private String explanation;
        private String desc;
        private int scope;
        private String transInfo;
        private String usPronunciation;
        private String usAudio;
        private String ukPronunciation;
        private String ukAudio;
        private boolean collected;
        private String collectedid;
        private int wordNo;
        private int dictId;

        /**
         * Stays null unless set; writeTypedList stores a null list as a null marker and it reads
         * back as null, while an empty list reads back as a new empty list.
         */
        private List<SentenceBean> sentences;

        public WordBean() {
        }

        public String getCollectedid() {
            return collectedid;
        }

        public String getDesc() {
            return desc;
        }

        public int getDictId() {
            return dictId;
        }

        public String getExplanation() {
            return explanation;
        }

        public int getId() {
            return id;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public int getScope() {
            return scope;
        }

        public int getScore() {
            return score;
        }

        public List<SentenceBean> getSentences() {
            return sentences;
        }

        public String getTransInfo() {
            return transInfo;
        }

        public String getUkAudio() {
            return ukAudio;
        }

        public String getUkPronunciation() {
            return ukPronunciation;
        }

        public String getUsAudio() {
            return usAudio;
        }

        public String getUsPronunciation() {
            return usPronunciation;
        }

        public int getUserId() {
            return userId;
        }

        public String getWord() {
            return word;
        }

        public int getWordId() {
            return wordId;
        }

        public int getWordNo() {
            return wordNo;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setCollectedid(String collectedid) {
            this.collectedid = collectedid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSentences(List<SentenceBean> sentences) {
            this.sentences = sentences;
        }

        public void setTransInfo(String transInfo) {
            this.transInfo = transInfo;
        }

        public void setUkAudio(String ukAudio) {
            this.ukAudio = ukAudio;
        }

        public void setUkPronunciation(String ukPronunciation) {
            this.ukPronunciation = ukPronunciation;
        }

        public void setUsAudio(String usAudio) {
            this.usAudio = usAudio;
        }

        public void setUsPronunciation(String usPronunciation) {
            this.usPronunciation = usPronunciation;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        public void setWordNo(int wordNo) {
            this.wordNo = wordNo;
        }

        /**
         * Parcel code calls createFromParcel to rebuild a WordBean and newArray to size arrays of
         * it; readParcelable in the outer constructor finds this field through WordBean's class
         * loader.
         */
        public static final Creator<WordBean> CREATOR = new Creator<WordBean>() {
            @Override
            public WordBean createFromParcel(Parcel in) {
                return new WordBean(in);
            }

            @Override
            public WordBean[] newArray(int size) {
                return new WordBean[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor reads back one for one;
         * adding, removing or moving a field on only one side shifts every later read onto the
         * wrong bytes.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.userId);
            dest.writeInt(this.wordId);
            dest.writeInt(this.score);
            dest.writeInt(this.reviewCount);
            dest.writeString(this.word);
            dest.writeString(this.explanation);
            dest.writeString(this.desc);
            dest.writeInt(this.scope);
            dest.writeString(this.transInfo);
            dest.writeString(this.usPronunciation);
            dest.writeString(this.usAudio);
            dest.writeString(this.ukPronunciation);
            dest.writeString(this.ukAudio);
            // A boolean becomes one byte, 1 or 0, and the reader maps any nonzero byte back to
            // true.
            dest.writeByte((byte) (this.collected ? 1 : 0));
            dest.writeString(this.collectedid);
            dest.writeInt(this.wordNo);
            dest.writeInt(this.dictId);
            dest.writeTypedList(this.sentences);
        }

        /**
         * Reads in exactly the write order above: the fifth int read is reviewCount and the first
         * string is word, so a new field must take the same slot on both sides.
         */
        protected WordBean(Parcel in) {
            this.id = in.readInt();
            this.userId = in.readInt();
            this.wordId = in.readInt();
            this.score = in.readInt();
            this.reviewCount = in.readInt();
            this.word = in.readString();
            this.explanation = in.readString();
            this.desc = in.readString();
            this.scope = in.readInt();
            this.transInfo = in.readString();
            this.usPronunciation = in.readString();
            this.usAudio = in.readString();
            this.ukPronunciation = in.readString();
            this.ukAudio = in.readString();
            this.collected = in.readByte() != 0;
            this.collectedid = in.readString();
            this.wordNo = in.readInt();
            this.dictId = in.readInt();
            // Builds a new ArrayList through SentenceBean.CREATOR, or returns null when the writer
            // stored a null list.
            this.sentences = in.createTypedArrayList(SentenceBean.CREATOR);
        }
    }

    /**
     * Holds one example sentence linked to a word by wordId, with two text fields, four int
     * fields, an audio address and bookmark state.
     */
    public static class SentenceBean implements Parcelable{

        private int id;
        private int wordId;
        private int cindex;
        private int clength;
        private String echinese;
        private String eenglish;
        private int eindex;
        private int elength;
        private String ereference;
        private String audioUrl;
        private boolean collected;
        private String collectedid;
        /**
         * This field is parceled along with the rest, so its value survives a Parcel round trip.
         */
        private boolean collectStatusChecked;

        public SentenceBean() {
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getCindex() {
            return cindex;
        }

        public int getClength() {
            return clength;
        }

        public String getCollectedid() {
            return collectedid;
        }

        public String getEchinese() {
            return echinese;
        }

        public String getEenglish() {
            return eenglish;
        }

        public int getEindex() {
            return eindex;
        }

        public int getElength() {
            return elength;
        }

        public String getEreference() {
            return ereference;
        }

        public int getId() {
            return id;
        }

        public int getWordId() {
            return wordId;
        }

        public boolean isCollected() {
            return collected;
        }

        public boolean isCollectStatusChecked() {
            return collectStatusChecked;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setCindex(int cindex) {
            this.cindex = cindex;
        }

        public void setClength(int clength) {
            this.clength = clength;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setCollectedid(String collectedid) {
            this.collectedid = collectedid;
        }

        public void setCollectStatusChecked(boolean collectStatusChecked) {
            this.collectStatusChecked = collectStatusChecked;
        }

        public void setEchinese(String echinese) {
            this.echinese = echinese;
        }

        public void setEenglish(String eenglish) {
            this.eenglish = eenglish;
        }

        public void setEindex(int eindex) {
            this.eindex = eindex;
        }

        public void setElength(int elength) {
            this.elength = elength;
        }

        public void setEreference(String ereference) {
            this.ereference = ereference;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        /**
         * createTypedArrayList in WordBean's Parcel constructor uses this to rebuild each
         * sentence.
         */
        public static final Creator<SentenceBean> CREATOR = new Creator<SentenceBean>() {
            @Override
            public SentenceBean createFromParcel(Parcel in) {
                return new SentenceBean(in);
            }

            @Override
            public SentenceBean[] newArray(int size) {
                return new SentenceBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The thirteen fields go out in this order and come back in the same order in the
         * protected constructor below; each of the three booleans takes one byte.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.wordId);
            dest.writeInt(this.cindex);
            dest.writeInt(this.clength);
            dest.writeString(this.echinese);
            dest.writeString(this.eenglish);
            dest.writeInt(this.eindex);
            dest.writeInt(this.elength);
            dest.writeString(this.ereference);
            dest.writeString(this.audioUrl);
            dest.writeByte((byte) (this.collected ? 1 : 0));
            dest.writeString(this.collectedid);
            dest.writeByte((byte) (this.collectStatusChecked ? 1 : 0));
        }

        protected SentenceBean(Parcel in) {
            this.id = in.readInt();
            this.wordId = in.readInt();
            this.cindex = in.readInt();
            this.clength = in.readInt();
            this.echinese = in.readString();
            this.eenglish = in.readString();
            this.eindex = in.readInt();
            this.elength = in.readInt();
            this.ereference = in.readString();
            this.audioUrl = in.readString();
            this.collected = in.readByte() != 0;
            this.collectedid = in.readString();
            this.collectStatusChecked = in.readByte() != 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The word goes first as a class name followed by its own fields. That is why the constructor
     * reads it with readParcelable and WordBean's class loader before the four ints and two flag
     * bytes.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.word, flags);
        dest.writeInt(this.remainingToday);
        dest.writeInt(this.todayLearned);
        dest.writeInt(this.studyNum);
        dest.writeInt(this.wordNum);
        dest.writeByte((byte) (this.reachedLimit ? 1 : 0));
        dest.writeByte((byte) (this.isReviewMode ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field by field; for example, a final byte of 1 sets isReviewMode to
     * true and a 0 sets it to false.
     */
    protected StartLearningV2Bean(Parcel in) {
        this.word = in.readParcelable(WordBean.class.getClassLoader());
        this.remainingToday = in.readInt();
        this.todayLearned = in.readInt();
        this.studyNum = in.readInt();
        this.wordNum = in.readInt();
        this.reachedLimit = in.readByte() != 0;
        this.isReviewMode = in.readByte() != 0;
    }

    /**
     * Lets Parcel-based APIs such as Intent extras recreate the bean; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<StartLearningV2Bean> CREATOR = new Creator<StartLearningV2Bean>() {
        @Override
        public StartLearningV2Bean createFromParcel(Parcel source) {
            return new StartLearningV2Bean(source);
        }

        @Override
        public StartLearningV2Bean[] newArray(int size) {
            return new StartLearningV2Bean[size];
        }
    };

}
