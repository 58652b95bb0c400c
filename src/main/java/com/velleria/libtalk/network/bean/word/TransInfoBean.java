/*
 * Holds the pair of strings pos and tran and implements Parcelable, so the pair can travel in an
 * Intent or Bundle.
 */
package com.velleria.libtalk.network.bean.word;

import android.os.Parcel;
import android.os.Parcelable;

public class TransInfoBean implements Parcelable {

    private String pos;
    private String tran;

    public TransInfoBean() {

    }

    public String getPos() {
        return pos;
    }

    public String getTran() {
        return tran;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTran(String tran) {
        this.tran = tran;
    }

    /**
     * Writes pos, then tran; the Parcel constructor reads them in that order, so swapping either
     * side would swap the two values. A null string comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pos);
        dest.writeString(this.tran);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected TransInfoBean(Parcel in) {
        this.pos = in.readString();
        this.tran = in.readString();
    }

    public static final Creator<TransInfoBean> CREATOR = new Creator<TransInfoBean>() {
        @Override
        public TransInfoBean createFromParcel(Parcel source) {
            return new TransInfoBean(source);
        }

        @Override
        public TransInfoBean[] newArray(int size) {
            return new TransInfoBean[size];
        }
    };
}
