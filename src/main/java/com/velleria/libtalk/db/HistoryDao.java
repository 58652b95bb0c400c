/*
 * Room access to HistoryRecords: insert and delete a record, list all records ordered by timeStamp
 * descending, or look one up by recordID.
 */
package com.velleria.libtalk.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.velleria.libtalk.network.bean.HistoryRecords;

import java.util.List;

/**
 * Saved AI writing and translation results, newest first.
 */
@Dao
public interface HistoryDao {

    @Insert
    void insert(HistoryRecords record);

    /**
     * Room matches the row to delete by the entity's primary key, so the other field values do not
     * need to match.
     */
    @Delete
    void delete(HistoryRecords record);

    @Query("SELECT * FROM HistoryRecords ORDER BY timeStamp DESC")
    List<HistoryRecords> getAll();

    /**
     * null when no record has this id.
     */
    @Query("SELECT * FROM HistoryRecords WHERE recordID = :recordId")
    HistoryRecords getById(int recordId);
}
