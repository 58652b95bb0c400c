/*
 * A chapter holds read-only fields and a list of sections. Only the section type can cross an
 * Intent: it writes its six fields to a Parcel and reads them back in the same order.
 */
package com.velleria.libtalk.network.bean.word;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One grammar chapter of getGrammarList with its sections.
 */
public class GetGrammarListBean {
    private int id;
    private String title;
    private String titleEn;
    private List<ChildrenDTO> children;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public List<ChildrenDTO> getChildren() {
        return children;
    }

    /**
     * One grammar section. content (Markdown) comes only from getGrammarContent. Parcelable so
     * the section can be handed to GrammarContentActivity.
     */
    public static class ChildrenDTO implements Parcelable {
        private int id;
        private int parentId;
        private int sortNo;
        private String title;
        private String titleEn;
        private String content;

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getSortNo() {
            return sortNo;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getContent() {
            return content;
        }

        /**
         * Leaves every field at its default, 0 or null.
         */
        public ChildrenDTO() {
        }

        /**
         * Reads three ints and then three strings. Any change to the field order must be made here
         * and in writeToParcel together, or values land in the wrong fields.
         */
        protected ChildrenDTO(Parcel in) {
            this.id = in.readInt();
            this.parentId = in.readInt();
            this.sortNo = in.readInt();
            this.title = in.readString();
            this.titleEn = in.readString();
            this.content = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the section holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeInt(this.id);
            dest.writeInt(this.parentId);
            dest.writeInt(this.sortNo);
            dest.writeString(this.title);
            dest.writeString(this.titleEn);
            // writeString accepts null, so a section without content still round-trips with
            // content null.
            dest.writeString(this.content);
        }

        /**
         * Android needs this public static CREATOR to rebuild ChildrenDTO objects and arrays from
         * a Parcel.
         */
        public static final Creator<ChildrenDTO> CREATOR = new Creator<ChildrenDTO>() {
            @Override
            public ChildrenDTO createFromParcel(Parcel source) {
                return new ChildrenDTO(source);
            }

            @Override
            public ChildrenDTO[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new ChildrenDTO[size];
            }
        };
    }
}
