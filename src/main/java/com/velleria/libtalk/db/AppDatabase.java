/*
 * Room database with a single table of history records. init builds it once, and afterwards
 * callers reach it through the static getHistoryDao.
 */
package com.velleria.libtalk.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velleria.libtalk.network.bean.HistoryRecords;

/**
 * The app's local database. init runs once in BaseApplication.onCreate; the pages read and write
 * it on the main thread, so main-thread queries are allowed.
 */
@Database(entities = {HistoryRecords.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "libtalk.db";
    private static AppDatabase instance;

    public abstract HistoryDao historyDao();

    public static void init(Context context) {
        // Calling init again builds a new database instance and replaces the stored one.
        instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static HistoryDao getHistoryDao() {
        // instance stays null until init has run, so calling this earlier throws a
        // NullPointerException.
        return instance.historyDao();
    }
}
