/*
 * Room maps query columns onto these fields, recordID onto recordId; text fields default to empty
 * strings.
 */
package com.velleria.libtalk.db.report;

import androidx.room.ColumnInfo;

public class EventRecord {

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    @ColumnInfo(name = "result")
    public String result = "";

    @ColumnInfo(name = "recordID")
    public int recordId;

    @ColumnInfo(name = "model")
    public String model = "";

}
