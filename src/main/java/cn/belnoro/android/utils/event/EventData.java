/*
 * Each constant carries its lowercase type name; isTrack is true only for TRACK, so both
 * user-property kinds answer false.
 */
package cn.belnoro.android.utils.event;

/**
 * 事件数据类型：track 为行为事件，其余为用户属性操作。
 */
public enum EventData {
    TRACK("track"),
    USER_SET("user_set"),
    USER_INCREMENT("user_increment");

    private final String typeName;

    EventData(String typeName) {
        this.typeName = typeName;
    }

    public boolean isTrack() {
        return this == TRACK;
    }

    public String getTypeName() {
        return typeName;
    }
}
