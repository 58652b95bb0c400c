/*
 * Runs the support jobs end to end under Robolectric against a StandInServer started fresh for
 * each test: feedback with a gallery picture, a star rating, the service QR code, the about and
 * personal-data screens, crash logs, the permission walk and trackers that wait for consent. Each
 * test drives real activities through their view bindings and takes the intents they start from
 * Robolectric's shadows. It then checks what reached the server through server.biz.advice(), or
 * what landed in SPUtils, the content resolver or the files. Network answers come on other
 * threads, so await alternates idling the main looper with short real sleeps until a condition
 * holds. tearDown puts back the default uncaught-exception handler that the crash test replaces.
 */
package com.velleria.libtalk.jobs;

import static com.velleria.libtalk.JobTestSupport.trapExit;
import static com.velleria.libtalk.JobTestSupport.visitorLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.AboutBinding;
import com.velleria.libtalk.binding.ActivityFeedback2Binding;
import com.velleria.libtalk.binding.EvaActivityBinding;
import com.velleria.libtalk.binding.WechatServiceBinding;
import com.velleria.libtalk.crash.CrashHandler;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.ui.activity.SplashActivity;
import com.velleria.libtalk.ui.activity.mine.AboutActivity;
import com.velleria.libtalk.ui.activity.mine.ContactActivity;
import com.velleria.libtalk.ui.activity.mine.EvaActivity;
import com.velleria.libtalk.ui.activity.mine.FeedBackActivity2;
import com.velleria.libtalk.ui.activity.mine.FeedBackActivity;
import com.velleria.libtalk.ui.activity.mine.FeedBackResultActivity;
import com.velleria.libtalk.ui.activity.mine.FeedBackTypeActivity;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.ui.activity.mine.LogActivity;
import com.velleria.libtalk.ui.activity.mine.PublicityActivity;
import com.velleria.libtalk.ui.activity.mine.SetActivity;
import com.velleria.libtalk.ui.activity.mine.WeChatServiceActivity;
import com.velleria.libtalk.ui.activity.permission.PermissionActivity;
import com.velleria.libtalk.ui.activity.personal.HistoryActivity;
import com.velleria.libtalk.ui.activity.personal.Personal2Activity;
import com.velleria.libtalk.ui.activity.personal.PersonalActivity;
import com.velleria.libtalk.ui.activity.personal.PersonalDataManager;
import com.velleria.libtalk.utils.GravityEngineHelper;
import com.velleria.libtalk.utils.LogUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.dmcbig.mediapicker.PickerActivity;
import com.mingyang.common.AppSession;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.utils.Md5Utils;
import com.snowplowanalytics.snowplow.Snowplow;
import com.snowplowanalytics.snowplow.controller.TrackerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** Jobs J29–J31 (feedback and service, about and personal data, analytics) as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test sees a server with no earlier advice
     * or users; server.baseUrl() is used to check that uploaded file URLs point at this run's
     * server.
     */
    private StandInServer server;
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Read when the test instance is constructed, before any test body runs, so it holds whatever
     * handler was installed before CrashHandler.init replaces it in the crash test.
     */
    private final Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The user kept in memory by an earlier test is unknown to this server.
        UserInfoStore.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Restored before the server stops, so a handler installed by one test does not receive
        // uncaught exceptions from later tests even if stopping the server throws.
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
        server.stop();
    }

    @Test
    public void j29FeedbackWithPictureRatingAndServiceQrCode() throws Exception {
        FeedBackTypeActivity types = Robolectric.buildActivity(FeedBackTypeActivity.class).setup().get();
        visitorLogin(types);
        RecyclerView list = types.getViewBinding().recyclerView;
        // Six feedback types are expected; row 1 is tapped, and its title travels to the form in
        // the key2 extra, which the form echoes into its description text.
        assertEquals(6, list.getAdapter().getItemCount());
        clickRow(list, 1);
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals("支付成功会员未到账", next.getStringExtra("key2"));

        // The user's newest picture; storage access was granted before.
        galleryPicture();
        // Granted before the form is built, so the picture flow runs with storage access already
        // in place.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // Built from the intent the type list started, so the form receives the chosen type
        // through key2.
        FeedBackActivity2 form = Robolectric.buildActivity(FeedBackActivity2.class, next).setup().get();
        ActivityFeedback2Binding b = form.getViewBinding();
        assertEquals("描述【支付成功会员未到账】的具体情况", b.descriptionTv.getText().toString());
        b.picIv.performClick();
        // Runs the picker the form started for a result and returns the picker's answer to the
        // form's result handling.
        pick(form);
        // The grid gains its single entry only after the upload answers on another thread, so this
        // is awaited rather than asserted at once.
        await("upload", () -> b.picGv.getAdapter().getCount() == 1);
        b.feedbackEt.setText("扣了两次款");
        b.mobileEt.setText("13800000000");
        b.commitTv.performClick();
        // Submission is asynchronous; the form finishes only after the server has taken the
        // advice, and only then is the next started activity read.
        await("sent", () -> form.isFinishing());
        assertEquals(FeedBackResultActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> advice = last(server.biz.advice());
        assertEquals("扣了两次款", advice.get("advice"));
        assertEquals("13800000000", advice.get("contact"));
        String url = (String) advice.get("url");
        // The url field is JSON array text whose first entry is the uploaded file on this server's
        // /files/ path, so it must begin with an opening bracket and quote followed by the base
        // URL.
        assertTrue(url, url.startsWith("[\"" + server.baseUrl() + "/files/"));

        // Satisfaction: four stars and a word.
        EvaActivity eva = Robolectric.buildActivity(EvaActivity.class).setup().get();
        EvaActivityBinding e = eva.getViewBinding();
        // A tap at three quarters of the bar's width; the screen is expected to turn it into a
        // rating of 4.0, which the last assertion reads back.
        touch(e.ratingBar, 0.75f);
        e.inputEdit.setText("好用");
        e.titleBarView.performClick();
        await("rating sent", () -> eva.isFinishing());
        // The rating goes into the same advice list as written feedback, as the rating and the
        // typed words joined by a vertical bar, here 4.0 and the word typed above.
        assertEquals("4.0|好用", last(server.biz.advice()).get("advice"));
    }

    @Test
    public void j29ServiceQrCodeIsKeptUntilItExpiresAndSaved() throws Exception {
        // Built without setup so visitorLogin can run before any lifecycle callback; this instance
        // only supplies a context for the login.
        WeChatServiceActivity service = Robolectric.buildActivity(WeChatServiceActivity.class).get();
        visitorLogin(service);
        // The cache key ends with the logged-in user's id, so it can only be formed after
        // visitorLogin and differs from user to user.
        String key = "CreateQyQrCode" + UserInfoStore.getInstance().getUserInfo().userid;
        // This second instance runs the full lifecycle, and its request stores the QR code URL in
        // SPUtils under the key above.
        Robolectric.buildActivity(WeChatServiceActivity.class).setup();
        await("qr code", () -> !((String) SPUtils.get(key, "")).isEmpty());
        String cached = (String) SPUtils.get(key, "");
        assertTrue(cached, cached.contains(server.baseUrl() + "/files/qr_"));
        // A third screen starts with the URL already cached; the assertion after the wait shows
        // that showing it leaves the cached value as it was.
        WeChatServiceActivity again = Robolectric.buildActivity(WeChatServiceActivity.class).setup().get();
        WechatServiceBinding qr = again.getViewBinding();
        // Both a drawable and a positive width are required, so the image has loaded and the view
        // has been laid out before saving is tried.
        await("qr code shown", () -> qr.qrImage.getDrawable() != null && qr.qrImage.getWidth() > 0);
        assertEquals(cached, SPUtils.get(key, ""));
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        qr.saveText.performClick();
        await("saved", () -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Counting only image/jpeg rows checks that the save wrote exactly one JPEG into the
        // gallery.
        try (Cursor gallery = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.MIME_TYPE + "='image/jpeg'", null, null)) {
            assertEquals(1, gallery.getCount());
        }
    }

    @Test
    public void j29FeedbackWithoutTextIsNotSent() throws Exception {
        FeedBackActivity2 form = Robolectric.buildActivity(FeedBackActivity2.class).setup().get();
        visitorLogin(form);
        ActivityFeedback2Binding b = form.getViewBinding();
        // Text made only of spaces is treated like no text and triggers the same toast.
        b.feedbackEt.setText("  ");
        b.mobileEt.setText("13800000000");
        b.commitTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写投诉原因以便我们核实情况!", ShadowToast.getTextOfLatestToast());
        // A short real sleep gives any network call started by mistake time to reach the server
        // before asserting that no advice arrived.
        Thread.sleep(200);
        assertTrue(server.biz.advice().isEmpty());
        // The submit button stays clickable after a rejected submit, so the user can correct the
        // text and send again.
        assertTrue(b.commitTv.isClickable());
    }

    @Test
    public void j30AboutPagesPersonalDataAndLogout() throws Exception {
        // Kept open until the end of the test, where its logout button is used.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        visitorLogin(set);
        consent();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AboutBinding b = about.getViewBinding();
        View[] legal = {b.privacyLayout, b.userStatementLayout, b.shareSdkLayout, b.icpText};
        // Parallel to legal: clicking legal[i] must open HelpActivity with urls[i] in key_url.
        String[] urls = {Utils.getPrivacyUrl(), Utils.getUserStatementUrl(), Utils.getThirdSdkUrl(), "https://beian.miit.gov.cn/#"};
        for (int i = 0; i < legal.length; i++) {
            legal[i].performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("key_url"));
        }
        View[] rows = {b.evaLayout, b.publicityLayout, b.contactLayout, b.feedbackLayout, b.personalLayout};
        // This build's channel is oppo, whose feedback row opens the form itself.
        Class<?>[] pages = {EvaActivity.class, PublicityActivity.class, ContactActivity.class,
                FeedBackActivity.class, PersonalActivity.class};
        // Holds the last intent started in the loop, the one from the personal row, which then
        // starts PersonalActivity.
        Intent page = null;
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            page = shadowOf(about).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
        }

        // Personal data: device properties → hardware model → what was collected.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, page).setup().get();
        ListView device = personal.getViewBinding().deviceList;
        // Clicking item 0 of the device list starts the screen that lists the kinds of data
        // collected.
        device.performItemClick(device.getAdapter().getView(0, null, device), 0, 0);
        Personal2Activity kinds = Robolectric.buildActivity(Personal2Activity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        ListView list = kinds.getViewBinding().personalList;
        // Ten kinds of personal data are listed, with the hardware model in row 0.
        assertEquals(10, list.getAdapter().getCount());
        // The model row is fetched again after this tap, because its collected count is rendered
        // when getView runs.
        list.getAdapter().getView(0, null, list).findViewById(R.id.m_info_ll).performClick();
        View model = list.getAdapter().getView(0, null, list);
        int collected = PersonalDataManager.getInstance().getInfoList(PersonalDataManager.modelKey).size();
        // At least two model readings are expected by now; the exact number is taken from
        // PersonalDataManager instead of being fixed, and must match both the row's text and the
        // history size.
        assertTrue(collected >= 2);
        assertEquals("已收集" + collected + "次", ((TextView) model.findViewById(R.id.m_collect_num_tv)).getText().toString());
        model.findViewById(R.id.m_look_tv).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        ListView rowsSeen = history.getViewBinding().historyList;
        assertEquals(collected, rowsSeen.getAdapter().getCount());
        // Rows run oldest first in the assertion's view: the last history row, at index collected
        // - 1, must show the device's Build.MODEL.
        View last = rowsSeen.getAdapter().getView(collected - 1, null, rowsSeen);
        assertEquals("收集内容：" + Build.MODEL, ((TextView) last.findViewById(R.id.m_content_tv)).getText().toString());

        // Settings: logging out forgets the user.
        set.getViewBinding().outLoginView.performClick();
        assertFalse(UserInfoStore.getInstance().isLoggedIn());
        assertTrue(set.isFinishing());
    }

    @Test
    public void j30CrashIsLoggedSharedAndCleared() throws Exception {
        // Must run before CrashHandler.init and before crashLogPath is read, so the log lands
        // under this run's files directory.
        freshProcessPaths();
        // Nothing in the app installs the handler (GravityEngine auto-tracks crashes); a test does.
        CrashHandler.getInstance().init(app);
        // The handler CrashHandler.init installed; tearDown later restores the one captured in
        // hostHandler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // trapExit returns the previous SecurityManager, which the finally block puts back
        // whatever happens.
        SecurityManager host = trapExit();
        try {
            // The handler is expected to end the process with status 1, which under the trap
            // surfaces as a SecurityException with message exit 1; if it returns instead, the
            // AssertionError fails the test.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("单词本打不开"));
            throw new AssertionError("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        // Read as UTF-8 so the non-ASCII exception message can be matched; the log must hold both
        // the message and the device model line.
        String crash = new String(Files.readAllBytes(new File(LogUtils.crashLogPath).toPath()), StandardCharsets.UTF_8);
        assertTrue(crash, crash.contains("单词本打不开") && crash.contains("Model: " + Build.MODEL));

        LogActivity logs = Robolectric.buildActivity(LogActivity.class).setup().get();
        logs.getViewBinding().crashLayout.performClick();
        Intent share = shadowOf(logs).getNextStartedActivity();
        // The crash log is shared straight to one target package rather than through a chooser.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // The file travels as a content URI under the app's fileprovider authority.
        assertEquals("com.velleria.libtalk.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        logs.getViewBinding().clearLayout.performClick();
        assertFalse(new File(LogUtils.crashLogPath).exists());
        // With the log cleared, tapping share again only shows a toast and starts no activity,
        // which the null next-started check confirms.
        logs.getViewBinding().crashLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("文件不存在!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(logs).getNextStartedActivity());
    }

    @Test
    public void j30PermissionsAreAskedOneAfterAnother() {
        // RECORD_AUDIO is granted and CAMERA is not, so the walk meets one granted and one refused
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity caller = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // tips and permissions are parallel lists, one tip per permission, passed to goPermission
        // as mutable ArrayLists.
        Utils.goPermission(caller, new ArrayList<>(Arrays.asList("录音用于跟读", "相机用于拍照翻译")),
                new ArrayList<>(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)));
        Intent ask = shadowOf(caller).getNextStartedActivity();
        PermissionActivity walk = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(2, walk.getViewBinding().listView.getAdapter().getCount());
        // Idling lets the walk process both entries and finish on its own.
        ShadowLooper.idleMainLooper();
        assertTrue(walk.isFinishing());
        // One flag per permission: refuse_record is false because audio was granted and
        // refuse_camera is true because camera was not; each default is the opposite value, so a
        // missing key fails the assertion.
        assertEquals(false, SPUtils.get("refuse_record", true));
        assertEquals(true, SPUtils.get("refuse_camera", false));

        // Refused before: the walk offers the app's settings instead of asking again.
        ask.putStringArrayListExtra("tips", new ArrayList<>(Arrays.asList("相机用于拍照翻译")));
        ask.putStringArrayListExtra("permissions", new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA)));
        PermissionActivity again = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ShadowLooper.idleMainLooper();
        // Instead of finishing, the walk shows an alert dialog and stays open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void j31TrackersStartOnlyAfterConsent() throws Exception {
        // A unique ANDROID_ID for this run, so matching it later proves the trackers read it after
        // consent and did not keep a value from an earlier test.
        String androidId = "a" + Long.toHexString(System.nanoTime());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // May be null; it must stay the very same object until the user agrees.
        TrackerController before = Snowplow.getTracker("appTracker");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of looper time let the splash run its delays while the user has not yet
        // agreed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertSame(before, Snowplow.getTracker("appTracker"));
        assertNotEquals(androidId, GravityEngineHelper.getThirduid());
        assertFalse(UserInfoStore.getInstance().isLoggedIn());

        // Tapping agreement in the splash's dialog is the consent that starts the SDKs.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement).performClick();
        await("trackers", () -> androidId.equals(GravityEngineHelper.getThirduid()));
        assertNotNull(Snowplow.getTracker("appTracker"));
        assertNotSame(before, Snowplow.getTracker("appTracker"));
        String session = JsonUtils.toJson(AppSession.getInstance().getConfig());
        // The session config must carry the MD5 of the new ANDROID_ID, matched in the JSON text
        // JsonUtils produces.
        assertTrue(session, session.contains("\"androididmd5\":\"" + Md5Utils.md5(androidId) + "\""));
        // The splash goes on to the visitor login, whose first login reports the register event.
        await("visitor", () -> UserInfoStore.getInstance().isLoggedIn());
    }

    // ---- helpers ----

    /** Idles the main looper until the condition holds (network answers come on other threads). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms looper time plus 50 ms real sleep, about ten seconds of wall
        // clock, before failing with the given name.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Boolean.TRUE.equals treats a null result as not yet true instead of throwing on
            // unboxing.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * The app keeps its files root from its first start on; a real start is a fresh process, but
     * Robolectric keeps statics between tests, so point it at this run's files.
     */
    private void freshProcessPaths() throws Exception {
        // filesRootPath is a static field, so it is set through reflection with a null receiver;
        // crashLogPath is then rebuilt from getCrashPath so it follows the new root.
        Field root = CommonConfig.class.getDeclaredField("filesRootPath");
        root.setAccessible(true);
        root.set(null, app.getFilesDir().getAbsolutePath());
        LogUtils.crashLogPath = CommonConfig.getCrashPath() + "crash.log";
    }

    /** The user agrees on the splash, which then starts the SDKs. */
    private static void consent() {
        // The agreement flag is stored before initSdks runs.
        SPUtils.put("agree_permission", true);
        BaseApplication.getInstance().initSdks();
    }

    /** Lays the list out (Robolectric draws no frames) and taps a row. */
    private static void clickRow(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs; the 1080 by 5000 layout is tall enough to bind
        // every row, without which findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout).performClick();
        // Lets the click's startActivity and any posted work run before the caller reads the next
        // started activity.
        ShadowLooper.idleMainLooper();
    }

    /** A tap at the given fraction of the view's width. */
    private static void touch(View view, float fraction) {
        view.measure(0, 0);
        // Lays the view out at its own measured size, so getWidth returns that size and the
        // fraction maps to pixels.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        float x = view.getWidth() * fraction;
        // DOWN at time 0 and UP at 10 ms at the same point make a tap rather than a drag; y is
        // fixed at 5 px from the top.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The user's newest picture: a PNG added to the device's gallery. */
    private void galleryPicture() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "receipt.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert returns a row whose DATA column names a file path; the file itself does not
        // exist until it is written below.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            // Writes a file that begins with the PNG signature bytes and has three more, enough
            // content for the upload.
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
    }

    /** Runs the picker the screen started and hands its answer back, as the system would. */
    private static void pick(Activity caller) {
        // Takes the request the caller started for a result; the picker is built from that same
        // intent so its result matches the request.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PickerActivity.class, request).setup().get();
        // Feeds the picker's result code and data back to the caller as the system would after the
        // picker finished.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        // Fails with an assertion rather than an index error when nothing has reached the server.
        assertTrue(!list.isEmpty());
        return list.get(list.size() - 1);
    }
}
