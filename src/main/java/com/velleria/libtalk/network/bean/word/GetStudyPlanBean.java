/*
 * The outer plan is read-only: a list of books being studied plus five daily counts that default
 * to 0 when absent. Each StudyingPlanItem writes its nine fields to a Parcel and reads them back
 * in the same order, so it can travel in an Intent.
 */
package com.velleria.libtalk.network.bean.word;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Study plans of getStudyPlanV2: the word books being studied and today's counts.
 */
public class GetStudyPlanBean {
    /**
     * Null when the reply has no studying key, so a missing key and an empty list are different
     * cases.
     */
    private List<StudyingPlanItem> studying;
    private int pendingNewWords;
    private int pendingReviewCount;
    private int planNewWords;
    private int dailyReviewWords;
    private int todayLearnedCount;

    public List<StudyingPlanItem> getStudying() {
        return studying;
    }

    public int getPendingNewWords() {
        return pendingNewWords;
    }

    public int getPendingReviewCount() {
        return pendingReviewCount;
    }

    public int getPlanNewWords() {
        return planNewWords;
    }

    public int getDailyReviewWords() {
        return dailyReviewWords;
    }

    public int getTodayLearnedCount() {
        return todayLearnedCount;
    }

    /**
     * One word book being studied. dataVersion 1 marks the old word data. Parcelable so it can be
     * handed to StudyWordActivity.
     */
    public static class StudyingPlanItem implements Parcelable {
        private int id;
        private int dictId;
        private String dictName;
        private String dictImgUrl;
        private int wordNum;
        private int studyNum;
        private int reviewCount;
        /**
         * An int, so a missing value reads as 0 rather than 1. Only an explicit 1 marks the old
         * data.
         */
        private int dataVersion;
        private boolean allComplete;

        public int getId() {
            return id;
        }

        public int getDictId() {
            return dictId;
        }

        public String getDictName() {
            return dictName;
        }

        public String getDictImgUrl() {
            return dictImgUrl;
        }

        public int getWordNum() {
            return wordNum;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public int getDataVersion() {
            return dataVersion;
        }

        public boolean isAllComplete() {
            return allComplete;
        }

        /**
         * Leaves all fields at their defaults: 0, null and false.
         */
        public StudyingPlanItem() {
        }

        /**
         * Reads in the writing order: two ints, two strings, four ints, then one byte for
         * allComplete. Inserting a field means changing both methods at the same position.
         */
        protected StudyingPlanItem(Parcel in) {
            this.id = in.readInt();
            this.dictId = in.readInt();
            this.dictName = in.readString();
            this.dictImgUrl = in.readString();
            this.wordNum = in.readInt();
            this.studyNum = in.readInt();
            this.reviewCount = in.readInt();
            this.dataVersion = in.readInt();
            // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
            this.allComplete = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the item carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeInt(this.id);
            dest.writeInt(this.dictId);
            dest.writeString(this.dictName);
            dest.writeString(this.dictImgUrl);
            dest.writeInt(this.wordNum);
            dest.writeInt(this.studyNum);
            dest.writeInt(this.reviewCount);
            dest.writeInt(this.dataVersion);
            // Each boolean takes one byte in the Parcel: true becomes 1 and false becomes 0,
            // matching the read in the constructor.
            dest.writeByte(this.allComplete ? (byte) 1 : (byte) 0);
        }

        /**
         * Android looks up this public static field by name to rebuild items and arrays from a
         * Parcel, so the name must stay.
         */
        public static final Creator<StudyingPlanItem> CREATOR = new Creator<StudyingPlanItem>() {
            @Override
            public StudyingPlanItem createFromParcel(Parcel source) {
                return new StudyingPlanItem(source);
            }

            @Override
            public StudyingPlanItem[] newArray(int size) {
                // Returns a new array of the requested size with every slot null.
                return new StudyingPlanItem[size];
            }
        };
    }
}
