/*
 * Room entity stored in table HistoryRecords, with one model string and one result string per row,
 * both defaulting to empty.
 */
package com.velleria.libtalk.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;
import androidx.room.Entity;

@Entity(tableName = "HistoryRecords")
public class HistoryRecords {
    /**
     * Left at 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int recordID;


    /**
     * Defaults to the object's creation time in epoch milliseconds, not the insert time.
     */
    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();



    @ColumnInfo(name = "model")
    public String model="";

    @ColumnInfo(name = "result")
    public String result="";
}
