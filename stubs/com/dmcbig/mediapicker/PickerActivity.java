// Stand-in for MediaPicker's PickerActivity (com.dmcbig:mediapicker, not served by a registry): shows
// no gallery; it picks the newest image in MediaStore and returns it as the "select_result" list,
// or, when there is none, cancels with an empty list (callers treat an empty pick as a cancel).
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = newestImagePath();
        ArrayList<Media> selected = new ArrayList<>();
        if (path != null) {
            selected.add(new Media(path));
        }
        setResult(path != null ? RESULT_OK : RESULT_CANCELED,
                new Intent().putParcelableArrayListExtra("select_result", selected));
        finish();
    }

    @SuppressWarnings("deprecation")
    private String newestImagePath() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no readable media store: nothing to pick
        }
        return null;
    }
}
