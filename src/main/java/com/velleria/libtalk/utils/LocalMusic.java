/*
 * Scans the device's MediaStore audio table, turns qualifying tracks into Mp3Info objects, and
 * formats millisecond durations as minutes and seconds for display. getMp3Infos returns null when
 * the storage permission check fails or the query yields no cursor. Otherwise it returns a list,
 * possibly empty, ordered by title key.
 */
package com.velleria.libtalk.utils;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velleria.libtalk.network.bean.Mp3Info;
import com.mingyang.common.util.DataCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描本地音乐文件
 */

public class LocalMusic {
    public static String formatTime(int time) {
        // 将毫秒时间转成 分:秒
        int second = time / 1000;
        // Example: 65000 ms gives 65 s, minute 1 and second 5, formatted "1:05"; minutes are not
        // capped, so 3725000 gives "62:05".
        int minute = second / 60;
        second %= 60;
        return second < 10 ? minute + ":0" + second : minute + ":" + second;
    }

    public static List<Mp3Info> getMp3Infos(Context context) throws SecurityException {
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        if (cursor == null) {
            return null;
        }
        int id_index = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int title_index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int artist_index = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int album_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int albumId_index = cursor
                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int duration_index = cursor
                .getColumnIndex(MediaStore.Audio.Media.DURATION);
        int size_index = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        int url_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int isMusic_index = cursor
                .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);

        List<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
        // The loop advances the cursor exactly getCount() times from its initial before-first
        // position, visiting each row once.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            Mp3Info mp3Info = new Mp3Info();
            long id = cursor.getLong(id_index);
            String title = cursor.getString(title_index);
            String artist = cursor.getString(artist_index);
            String album = cursor.getString(album_index);
            long albumId = cursor.getInt(albumId_index);
            long duration = cursor.getLong(duration_index);
            long size = cursor.getLong(size_index);
            String url = cursor.getString(url_index);
            int isMusic = cursor.getInt(isMusic_index);


            // Rows with an invalid path, or whose path contains both qqmusic and mgg, are skipped
            // before any further checks.
            if ((!DataCleaner.isValidPath(url) || (url.contains("qqmusic") && url.contains("mgg")))) {
                continue;
            }
            // Kept rows must be flagged as music, end in lowercase .mp3 or .wav, and last over
            // 1000 ms; matches is case-sensitive, so .MP3 is dropped.
            if (isMusic != 0 && ((url.matches(".*\\.mp3$") || url.matches(".*\\.wav$")) && duration > 1000)) {

                mp3Info.setFileName(DataCleaner.getFileName(url));
                mp3Info.setCreateTime(DataCleaner.getCreateTime(url));

                mp3Info.setId(id);
                mp3Info.setTitle(title);
                mp3Info.setArtist(artist);
                mp3Info.setAlbum(album);
                mp3Info.setAlbumId(albumId);
                mp3Info.setDuration(duration);
                mp3Info.setSize(size);
                mp3Info.setUrl(url);
                // index is the position in the returned list, not the cursor row, so indexes stay
                // 0..n-1 with no gaps when rows are skipped.
                int index = mp3Infos.size();
                mp3Info.setIndex(index);

                mp3Infos.add(mp3Info);
            }
        }
        cursor.close();
        return mp3Infos;
    }
}
