/*
 * Checks a round trip of one HistoryRecords row through AppDatabase's history DAO under
 * Robolectric. The row is inserted, listed, fetched by id and deleted, and afterwards both getAll
 * and getById must see it gone.
 */
package com.velleria.libtalk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.HistoryRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppDatabaseTest {

    @Test
    public void historyRecordIsStoredReadAndDeleted() {
        HistoryRecords record = new HistoryRecords();
        record.model = "随身翻译";
        record.result = "hello -> 你好";
        AppDatabase.getHistoryDao().insert(record);

        List<HistoryRecords> all = AppDatabase.getHistoryDao().getAll();
        assertEquals(1, all.size());
        // getById is fed the id of the row as getAll lists it, so the test doesn't depend on
        // insert writing an id back into record; getAll must hold exactly one row, so the database
        // must start empty.
        HistoryRecords stored = AppDatabase.getHistoryDao().getById(all.get(0).recordID);
        assertEquals("随身翻译", stored.model);
        assertEquals("hello -> 你好", stored.result);

        AppDatabase.getHistoryDao().delete(stored);
        assertEquals(0, AppDatabase.getHistoryDao().getAll().size());
        // After delete, getById on the removed id is expected to answer null rather than throw.
        assertNull(AppDatabase.getHistoryDao().getById(stored.recordID));
    }
}
