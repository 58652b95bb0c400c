/*
 * Drives the app's AI writing, text translation and photo translation screens under Robolectric
 * against a local server that is started before and stopped after every test. Each test logs in,
 * usually grants VIP through the server, and then builds each next activity from the intent the
 * previous screen started, so control follows the user's taps. Network replies arrive on other
 * threads, so await repeatedly idles the main looper until a condition holds. guardedTap waits out
 * the app's double-click guard before tapping. State that outlives a single screen is the
 * signed-in user, cleared in setUp, and the history table read through AppDatabase.
 */
package com.velleria.libtalk.jobs;

import static com.velleria.libtalk.JobTestSupport.count;
import static com.velleria.libtalk.JobTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dmcbig.mediapicker.PickerActivity;
import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityCreateResultBinding;
import com.velleria.libtalk.binding.CameraBinding;
import com.velleria.libtalk.binding.CreateActivityBinding;
import com.velleria.libtalk.binding.TranslateActivityBinding;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.network.bean.CreaterInfo;
import com.velleria.libtalk.network.bean.HistoryRecords;
import com.velleria.libtalk.ui.activity.MainActivity;
import com.velleria.libtalk.ui.activity.word.CameraActivity;
import com.velleria.libtalk.ui.activity.word.PhotoTranslationActivity;
import com.velleria.libtalk.ui.activity.word.SearchFindActivity;
import com.velleria.libtalk.ui.activity.write.CreateActivity;
import com.velleria.libtalk.ui.activity.write.CreateHistoryActivity;
import com.velleria.libtalk.ui.activity.write.CreateHistoryDetailActivity;
import com.velleria.libtalk.ui.activity.write.CreateResultActivity;
import com.velleria.libtalk.ui.activity.write.TranslateActivity;
import com.velleria.libtalk.ui.fragment.main.FindFragment;
import com.velleria.libtalk.ui.fragment.write.CreateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** Jobs J24–J26 (AI writing, text translation, photo translation) as a user runs them. */
@RunWith(RobolectricTestRunner.class)
// Native graphics' BitmapFactory.decodeFile needs java.io opened to the test JVM (--add-opens),
// which the build's argLine does not give; the legacy bitmaps still carry real pixels.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WritingJobsTest {

    /**
     * Assigned in setUp and stopped in tearDown, so VIP grants made by becomeVip last only for the
     * current test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The user kept in memory by an earlier test is unknown to this server.
        UserInfoStore.getInstance().clearUserInfo();
        // The device's media player: every address plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void j24FindTemplatesCollectSearchWriteAndKeepHistory() throws Exception {
        // The returned activity is not needed here; logging in first means MainActivity starts
        // with a signed-in user.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.m_find_ll).performClick();
        // fragment() polls until a resumed FindFragment exists, because the tab switch commits the
        // fragment asynchronously.
        FindFragment find = fragment(main, FindFragment.class);
        // The pager gets its adapter only after the categories load, so both the adapter and its
        // page count of 4 are awaited.
        await("tabs", () -> find.getBinding().viewPager.getAdapter() != null
                && find.getBinding().viewPager.getAdapter().getCount() == 4);
        // 推荐 lists its templates with photo translation and sentence assembly first; 收藏 is empty.
        RecyclerView recommended = page(find, 0);
        // Templates come from the network, so the row count is polled rather than read once.
        await("templates", () -> count(recommended) == 4);
        assertEquals("拍照翻译", rowText(recommended, 0, R.id.m_title_tv));
        assertEquals("英文邮件", rowText(recommended, 3, R.id.m_title_tv));
        RecyclerView collected = page(find, 1);
        assertEquals(0, count(collected));
        // Collecting the e-mail template puts it in 收藏.
        guardedTap(row(recommended, 3).findViewById(R.id.m_collect_iv));
        await("collected", () -> count(collected) == 1);
        assertEquals("英文邮件", rowText(collected, 0, R.id.m_title_tv));
        // Search filters the templates; its row opens the writing form.
        find.getBinding().searchFrame.performClick();
        // getNextStartedActivity pops the intent that the find page started, so each intent can be
        // consumed only once.
        SearchFindActivity search = Robolectric.buildActivity(SearchFindActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        search.getViewBinding().searchEdit.setText("邮件");
        RecyclerView results = search.getViewBinding().searchResultList;
        // No await is used here: filtering on setText is expected to update the list
        // synchronously.
        assertEquals(1, count(results));
        // row() lays the list out first, because without a layout pass there is no view holder for
        // the position.
        row(results, 0).performClick();
        Intent form = shadowOf(search).getNextStartedActivity();
        assertEquals(CreateActivity.class.getName(), form.getComponent().getClassName());
        // A VIP fills the form and gets the text streamed from it.
        becomeVip(main);
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class, form).setup().get();
        CreateActivityBinding c = create.getViewBinding();
        // Fields are addressed by their child index in the form, here the first and second fields
        // in the order the form added them.
        input(c, 0).setText("Mr. Smith");
        input(c, 1).setText("the meeting next week");
        guardedTap(c.createButton);
        CreateResultActivity result = Robolectric.buildActivity(CreateResultActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        ActivityCreateResultBinding r = result.getViewBinding();
        // Both checks are needed: the closing words show the stream is complete, and the field
        // being enabled shows the screen has finished with it.
        await("streamed text", () -> r.inputEt.isEnabled() && r.inputEt.getText().toString().endsWith("Best regards"));
        String text = r.inputEt.getText().toString();
        // The full text is the failure message, so a mismatch shows what was actually streamed.
        assertTrue(text, text.startsWith("【英文邮件】\n\nDear Mr. Smith,\n\nI am writing to you about the meeting next week."));
        // Saved, it shows in the history and its detail; deleting removes it.
        r.saveTv.performClick();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        r.includeTitle.historyButton.performClick();
        CreateHistoryActivity history = Robolectric.buildActivity(CreateHistoryActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        ListView records = history.getViewBinding().recordList;
        assertEquals(1, records.getAdapter().getCount());
        View first = records.getAdapter().getView(0, null, records);
        assertEquals("英文邮件", ((TextView) first.findViewById(R.id.m_name_tv)).getText().toString());
        records.performItemClick(first, 0, 0);
        CreateHistoryDetailActivity detail = Robolectric.buildActivity(CreateHistoryDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(text, detail.getViewBinding().inputEdit.getText().toString());
        // Deleting through the row view must empty both the adapter and the database table, and
        // both are checked.
        first.findViewById(R.id.m_delele_iv).performClick();
        assertEquals(0, records.getAdapter().getCount());
        assertEquals(0, AppDatabase.getHistoryDao().getAll().size());
    }

    @Test
    public void j24EmptyFormFieldIsRefused() throws Exception {
        becomeVip(login());
        // Two required text fields, orders 1 and 2, with a 200-character limit; only the first is
        // filled, so validation must refuse.
        ArrayList<CreaterInfo> fields = new ArrayList<>();
        for (String order : new String[]{"1", "2"}) {
            CreaterInfo field = new CreaterInfo();
            field.boxname = "字段" + order;
            field.order = order;
            field.type = "1";
            field.numLimit = "200";
            fields.add(field);
        }
        // The extras promptId, title and creaters carry the same data a template row passes to the
        // form.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class, new Intent()
                .putExtra("promptId", "1101").putExtra("title", "英文邮件").putExtra("creaters", fields)).setup().get();
        input(create.getViewBinding(), 0).setText("Mr. Smith");
        guardedTap(create.getViewBinding().createButton);
        assertEquals("存在输入项为空!", ShadowToast.getTextOfLatestToast());
        // Null shows that no result screen was started after the refusal.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void j25TranslatesBothWaysAndKeepsHistory() throws Exception {
        becomeVip(login());
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        TranslateActivityBinding t = translate.getViewBinding();
        t.inputEdit.setText("我喜欢茶");
        guardedTap(t.translateButton);
        // The history row count is the signal that a reply arrived; the first translation makes it
        // 1 and the second makes it 2.
        await("English", () -> AppDatabase.getHistoryDao().getAll().size() == 1);
        assertEquals("I like tea.", t.resultEdit.getText().toString());
        // Swapped, English goes into Chinese.
        t.changeImage.performClick();
        assertEquals("英文", t.leftLanguageText.getText().toString());
        assertEquals("中文", t.rightLanguageText.getText().toString());
        t.inputEdit.setText("I like tea.");
        guardedTap(t.translateButton);
        await("Chinese", () -> AppDatabase.getHistoryDao().getAll().size() == 2);
        assertEquals("我喜欢茶。", t.resultEdit.getText().toString());
        // Taking index 0 as the newest record relies on the DAO listing newest first.
        HistoryRecords newest = AppDatabase.getHistoryDao().getAll().get(0);
        assertEquals("随身翻译", newest.model);
        assertEquals("我喜欢茶。", newest.result);
    }

    @Test
    public void j26PickedPhotoIsTranslatedIntoTheChosenLanguage() throws Exception {
        becomeVip(login());
        // The permissions are granted up front so the camera and gallery paths run without a
        // permission prompt.
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PhotoTranslationActivity photo = Robolectric.buildActivity(PhotoTranslationActivity.class).setup().get();
        photo.getViewBinding().takePhotoView.performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(photo).getNextStartedActivity()).setup().get();
        CameraBinding b = camera.getViewBinding();
        assertEquals("中文", b.languageText.getText().toString());
        // The gallery's newest picture is picked, uploaded and translated.
        galleryHolds(picture());
        b.albumImage.performClick();
        // The for-result form keeps the intent so the picker can be built from it and its answer
        // passed back to the camera.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        // This feeds the picker's result code and intent to the camera as its activity result,
        // which starts the upload and translation.
        shadowOf(camera).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("translation", () -> b.translateImage.getVisibility() == View.VISIBLE);
        // The band colour after the Chinese translation is kept so that a later change of colour
        // shows a new translation has arrived.
        int chinese = band(b.translateImage);
        // The picker lists the shipped languages; choosing 英语 translates the same picture again.
        b.languageLayout.performClick();
        PopupWindow popup = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow();
        // Idling lets the popup inflate and lay out its wheel before the wheel is touched.
        ShadowLooper.idleMainLooper();
        View wheel = popup.getContentView().findViewById(R.id.lans_wv);
        tapRow(wheel, 3); // the row below 中文
        // Choosing a row already triggers the new translation; the sure button below only closes
        // the popup and confirms the label.
        await("English picture", () -> band(b.translateImage) != chinese);
        popup.getContentView().findViewById(R.id.m_sure_iv).performClick();
        assertEquals("英语", b.languageText.getText().toString());
    }

    // ---- helpers ----

    /** Grants VIP on the server (the only way), then the app reads the user's rights as after a purchase. */
    private FragmentActivity becomeVip(FragmentActivity activity) throws Exception {
        // This requires a logged-in user, since the user id is read from UserInfoStore; it is
        // called after login() in every test.
        server.grantVip(UserInfoStore.getInstance().getUserInfo().userid);
        VipManager.getInstance(activity).requestUserRight("", null);
        // Rights are reloaded asynchronously, so the charge flag is polled until it turns on.
        await("vip", () -> ChargeManager.getInstance().isChargeEnabled());
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        // Each round idles for 20 ms and sleeps for 50 ms, so 200 rounds give up after about 14 s,
        // plus the time spent in condition checks.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Boolean.TRUE.equals treats a null answer as not yet.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Utils.isFastDoubleClick drops a tap within 800 ms (wall time) of the last guarded one. */
    private static void guardedTap(View view) throws InterruptedException {
        // 900 ms is beyond the 800 ms window, so every guarded tap costs almost a second of wall
        // time.
        Thread.sleep(900);
        view.performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks
        // results.
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        // A one-element array lets the lambda record the match, because a lambda cannot assign a
        // local variable.
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Non-matching or unresumed fragments keep the earlier find, so the last resumed
                // fragment of the type wins.
                found[0] = type.isInstance(f) && f.isResumed() ? f : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The template list of a tab of the find page. */
    private static RecyclerView page(FindFragment find, int tab) throws Exception {
        // getItem(tab) asks the adapter for the page's CreateFragment; the await then waits until
        // that fragment is resumed and its list has an adapter.
        CreateFragment page = (CreateFragment) ((androidx.fragment.app.FragmentStatePagerAdapter)
                find.getBinding().viewPager.getAdapter()).getItem(tab);
        await("tab " + tab, () -> page.isResumed() && page.getBinding().createList.getAdapter() != null);
        return page.getBinding().createList;
    }

    private static EditText input(CreateActivityBinding form, int field) {
        // Each form field is a child view of mainLayout holding an m_input_et, so a field index
        // beyond the child count yields null.
        return form.mainLayout.getChildAt(field).findViewById(R.id.m_input_et);
    }

    /** A laid-out row of a list (Robolectric draws no frames). */
    private static View row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height may grow to 100000, so every row fits and gets
        // a view holder; otherwise a row could be missing and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A 200×120 photo: white with dark text-like bars, written where the gallery keeps pictures. */
    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Bars lie at y = 20, 40, 60 and 80, each 160 pixels long (x from 20 to 179), giving four
        // dark lines on white.
        for (int y = 20; y < 100; y += 20) {
            for (int x = 20; x < 180; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "menu.png");
        // The public pictures directory may not exist yet on the test device, so it is created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect and the saved pixels
            // match the bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store holds this one picture. */
    private static void galleryHolds(File picture) {
        // Every query on the media store authority now returns this one picture, whatever its
        // selection or sort order.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // addRow needs exactly one value per column, so this only works for queries whose
                // projection has a single column; the absolute path goes into that column.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // Every URI reports image/png, the format picture() writes.
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Writes are ignored: insert yields no URI and delete and update report no rows
                // changed.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The colour of the translated band along the bottom of the shown picture. */
    private static int band(ImageView image) {
        // The cast assumes the shown image is a BitmapDrawable, as set after a translation
        // arrives.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Reads the middle of the last row; for a 200 by 120 bitmap that is pixel (100, 119).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 1);
    }

    /** Taps a row of the five the wheel shows. */
    private static void tapRow(View wheel, int slot) {
        // The row height is a fifth of the wheel's height; at 500 pixels high, slot 3 is touched
        // at y = 3.5 × 100 = 350. Math.max keeps a height of 0 from giving zero-height rows, so y
        // becomes 3.5.
        float y = (slot + 0.5f) * Math.max(1, wheel.getHeight() / 5);
        long now = SystemClock.uptimeMillis();
        // The down and up events share one time and position, so together they form a tap, not a
        // drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling lets the wheel's selection listener and the translation it starts run.
        ShadowLooper.idleMainLooper();
    }
}
