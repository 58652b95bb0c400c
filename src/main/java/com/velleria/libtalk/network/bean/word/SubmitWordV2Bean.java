/*
 * Holds two flags and two counters behind plain getters and setters, with no checks or derived
 * values.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * Unlike StartLearningV2Bean, it implements no Parcelable, so it can't be written to a Parcel.
 */
public class SubmitWordV2Bean {

    private boolean addedToReview;
    private boolean allComplete;
    private int remainingToday;
    private int studyNum;

    public int getRemainingToday() {
        return remainingToday;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public boolean isAddedToReview() {
        return addedToReview;
    }

    public boolean isAllComplete() {
        return allComplete;
    }

    public void setAddedToReview(boolean addedToReview) {
        this.addedToReview = addedToReview;
    }

    public void setAllComplete(boolean allComplete) {
        this.allComplete = allComplete;
    }

    public void setRemainingToday(int remainingToday) {
        this.remainingToday = remainingToday;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }
}
