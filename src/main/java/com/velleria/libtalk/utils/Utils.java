/*
 * Static helpers shared by the app's pages: starting the login, member-center and permission
 * screens, building page addresses, reading app and device values, checking and formatting text,
 * saving images, showing common dialogs, and driving recording and Lottie animations. Most methods
 * stand alone and act on the Activity or Context they are given. The only shared state is static:
 * two last-click times, the cached device id, the one tracked loading dialog, and the phoneme
 * table filled once when the class loads. The evaluated-word methods turn SpeakEvaInfo lists into
 * coloured or tappable spans, and they all use one score-to-colour rule and one span builder.
 */
package com.velleria.libtalk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.DataCleaner;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.velleria.libtalk.AppConfig;
import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.api2.CatEncryptionUtil;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.callback.ProgressCallback;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.dialog.CommonTipsDialog;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.SpeakEvaInfo;
import com.velleria.libtalk.ui.activity.mine.ChargeActivity;
import com.velleria.libtalk.ui.activity.mine.LoginActivity;
import com.velleria.libtalk.ui.activity.mine.WithDrawLoginActivity;
import com.velleria.libtalk.ui.activity.permission.PermissionActivity;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog;
import com.velleria.libtalk.ui.dialog.mine.TrialEndedDialog;
import com.velleria.libtalk.ui.dialog.mine.VipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.core.util.Logger;

/**
 * App-wide static helpers: opening the login, charge, permission and web pages, device and app
 * info, sizes, common dialogs and the recording/loading animations.
 */
public class Utils {

    private static final String PAGE_HOST = "https://www.app.example/newapp/";
    /**
     * A word starts with an ASCII letter and may go on with letters, apostrophes or hyphens, so
     * "don't" and "well-known" are one match each, while digits and other punctuation split words.
     */
    private static final Pattern WORD_PATTERN = Pattern.compile("[A-Za-z][A-Za-z'\\-]*");

    /**
     * Time in ms of the last isFastDoubleClick call. It starts at 0, so the first call is never
     * counted as fast.
     */
    private static long lastClickTime;
    /**
     * A separate clock for isFastDoubleClick2, so checks on two different controls don't block
     * each other.
     */
    private static long lastClickTime2;
    /**
     * Cached in memory after the first getDeviceId, so the file is read at most once while the
     * process lives.
     */
    private static String deviceId;
    /**
     * The single loading dialog that is tracked. showLoading replaces it and dissmissLoading
     * clears it, so at most one is shown through these methods.
     */
    private static LoadingDialog loadingDialog;

    // ---------------------------------------------------------------- navigation

    public static void goLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Opens the login page that does not return to the caller: after login it goes to the main
     * page, and back leaves the app. Nothing happens while a user (guest included) is logged in.
     */
    public static void goLoginNoReturn(Activity activity) {
        if (activity == null || UserInfoStore.getInstance().isLoggedIn()) {
            return;
        }
        activity.startActivity(new Intent(activity, WithDrawLoginActivity.class));
    }

    /**
     * Opens the member center on tab key (0 VIP, 1 point package). With checkLogin set, a user who
     * is not logged in goes to login instead.
     */
    public static void goCharge(Activity activity, int key, boolean checkLogin) {
        // Without checkLogin the page opens even for a logged-out user, so callers that pass false
        // must do that check themselves.
        if (checkLogin && !UserInfoStore.getInstance().isLoggedIn()) {
            goLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, ChargeActivity.class);
        // ChargeActivity reads the tab from the "key" extra.
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    public static void goChargeNoVip(Activity activity) {
        goChargeNoVip(activity, false);
    }

    /**
     * Non-VIP gate. By default the "not a member" dialog comes first and its activate button opens
     * the member center; direct skips the dialog.
     */
    public static void goChargeNoVip(Activity activity, boolean direct) {
        // A finishing Activity can no longer host a dialog, so the call does nothing then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (direct) {
            goCharge(activity, 0, false);
            return;
        }
        VipDialog dialog = new VipDialog(activity);
        // The lambda keeps activity, so the member center opens from the page that showed the
        // dialog. It passes checkLogin false, so no login check happens on this path.
        dialog.setCallback(() -> goCharge(activity, 0, false));
        dialog.show();
    }

    /**
     * Trial-ended gate. Activate opens the member center; close posts "trial_dialog_dismiss", on
     * which the chat pages show their trial-ended bar.
     */
    public static void goChargeNoTrialEnds(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TrialEndedDialog dialog = new TrialEndedDialog(activity);
        dialog.setActivateCallback(() -> goCharge(activity, 0, false));
        // Posted on the RxBus "refresh" tag, carrying a CouponState built from the event text.
        dialog.setDismissListener(() -> RxBus.get().post("refresh", new CouponState("trial_dialog_dismiss")));
        dialog.show();
    }

    /**
     * Starts PermissionActivity with the parallel lists it reads: "tips" (the reason shown for
     * each permission) and "permissions".
     */
    public static void goPermission(Context context, ArrayList<String> tips, ArrayList<String> permissions) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putStringArrayListExtra("tips", tips);
        intent.putStringArrayListExtra("permissions", permissions);
        // Starting an Activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- pages

    public static String getPrivacyUrl() {
        // Every page address is PAGE_HOST plus a fixed file name, so only PAGE_HOST decides where
        // all five pages live.
        return PAGE_HOST + "privacy.html";
    }

    public static String getUserStatementUrl() {
        return PAGE_HOST + "userstatement.html";
    }

    public static String getAgreementUrl() {
        return PAGE_HOST + "agreement.html";
    }

    public static String getAutoCostUrl() {
        return PAGE_HOST + "autocost.html";
    }

    public static String getThirdSdkUrl() {
        return PAGE_HOST + "thirdsdk.html";
    }

    // ---------------------------------------------------------------- app and device

    public static int getVersionCode() {
        return AppConfig.versionCode;
    }

    public static String getVersionName() {
        return AppConfig.versionName;
    }

    public static String getAppChannel() {
        return AppConfig.channel;
    }

    public static String getAndroidId() {
        // ANDROID_ID can be null, so it is mapped to "" and callers never get null.
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made once and kept in the app's files, so it stays the same across starts.
     */
    public static synchronized String getDeviceId(Context context) {
        // Fast path: the id found or made earlier in this process. Because the method is
        // synchronized, two first calls can't each make their own id.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        File file = new File(CommonConfig.getRandomDeviceIdPath());
        try {
            if (file.exists()) {
                // Trimmed so that a trailing newline in the file does not become part of the id.
                deviceId = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            // A read error is only logged. The method then falls through, makes a new id and saves
            // it to the same path.
            Logger.e("read device id failed", e);
        }
        if (TextUtils.isEmpty(deviceId)) {
            // A UUID without its four dashes, which is 32 hex characters, the same form as
            // generateRandomString.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            DataCleaner.save(file.getAbsolutePath(), deviceId, false);
        }
        return deviceId;
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 rather than 27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void UMInit(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Pages without their own header get the material one.
     */
    public static void setRefreshHeaderAndFooter() {
        // The creator is a static default, so it applies to refresh layouts created after this
        // call.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
    }

    /**
     * Creates the external root once the storage permission is granted, then the app folders.
     */
    public static void initSDCard() {
        CommonConfig.initRootPath();
        createDirectory();
    }

    public static void createDirectory() {
        String[] paths = {CommonConfig.getTmpPath(), CommonConfig.getConfPath(), CommonConfig.getSignPath(),
                CommonConfig.getDownloadPath(), CommonConfig.getFilesImagePath(), CommonConfig.getFilesTmpPath(),
                CommonConfig.getFilesLogPath(), CommonConfig.getVoiceDataPath()};
        for (String path : paths) {
            File dir = new File(path);
            // mkdirs is tried only for folders that don't exist. A failure is only logged and the
            // loop goes on with the other paths, so later writes into that folder can fail.
            if (!dir.exists() && !dir.mkdirs()) {
                Logger.d("createDirectory fail: " + path);
            }
        }
    }

    /**
     * Same cipher as the request bodies (api2.CatEncryptionUtil), keyed by the given key alone.
     */
    public static String customEncrypt(String data, String key) {
        return CatEncryptionUtil.encrypt(data, key, "", "");
    }

    public static String generateRandomString() {
        // A UUID's text minus its four dashes gives 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- clicks and text

    public static boolean isFastDoubleClick(int intervalMs) {
        // Compares with the previous call and then always records now, even for a fast click. With
        // interval 500, calls at 1000 ms and 1300 ms give false then true, and a third call at
        // 1700 ms is fast again because 1700 - 1300 is 400.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }

    /**
     * Same rule as isFastDoubleClick, but kept on lastClickTime2.
     */
    public static boolean isFastDoubleClick2(int intervalMs) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime2 < intervalMs;
        lastClickTime2 = now;
        return fast;
    }

    /**
     * Gate for sending speech in the chat pages; the page keeps the flag.
     */
    public static boolean isCanSpeak(boolean canSpeak) {
        return canSpeak;
    }

    public static boolean containsChinese(String text) {
        // The character range is the common CJK ideograph block. One such character anywhere is
        // enough, and null gives false. The pattern is compiled again on each call.
        return text != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /**
     * True when every character is a letter, e.g. "a" or "好", but not "." or "".
     */
    public static boolean isLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each UTF-16 unit is checked on its own, so any digit, space or punctuation mark
            // makes the whole text false.
            if (!Character.isLetter(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1 for a single word, 2 for a phrase or sentence (the word book's two types).
     */
    public static int determineTextType(String text) {
        // Trimmed first, so "apple " is still a word (1) while "look up" is 2. null counts as a
        // word.
        return text != null && text.trim().contains(" ") ? 2 : 1;
    }

    /**
     * 1 English, 2 Chinese, 0 anything else.
     */
    public static int determineLanguageType(String text) {
        // Chinese is checked first, so mixed text such as "hi 你好" gives 2.
        if (containsChinese(text)) {
            return 2;
        }
        // English needs both tests: the whole text uses only letters, digits, whitespace and ' - .
        // , ! ?, and it has at least one letter. So "Hello, world!" gives 1, while "123" or "a:b"
        // gives 0.
        if (text != null && text.matches("[A-Za-z0-9\\s'\\-.,!?]+") && text.matches(".*[A-Za-z].*")) {
            return 1;
        }
        return 0;
    }

    /**
     * Formats a number string with a DecimalFormat pattern, e.g. ("#.#", "25.0") gives "25".
     */
    public static String setFormat(String pattern, String number) {
        // number must parse as a double, because parseDouble throws on null or non-numeric text.
        // DecimalFormat rounds half-even by default, so ("#.#", "0.25") gives "0.2".
        return new DecimalFormat(pattern).format(Double.parseDouble(number));
    }

    public static void closeSoftKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean canVerticalScroll(EditText editText) {
        // No layout yet means the text has not been laid out, so there is nothing to scroll.
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        // The room for text: the view height minus the compound paddings at top and bottom.
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // Example: text 500 px tall in a 200 px view with 20 px padding at top and bottom has 160
        // px of room, so it can scroll 340 px. A value of 0 or less means all the text fits, and
        // the answer is false.
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference <= 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public static boolean isScrolledToBottom(View view) {
        // Direction 1 is downward. The result is true once the view can't scroll further down, and
        // also when its content needs no scrolling at all.
        return !view.canScrollVertically(1);
    }

    // ---------------------------------------------------------------- images

    /**
     * Writes the decoded image to the files image folder as trans.png, where the camera page reads
     * it back.
     */
    public static boolean base64StrToImage(String base64) {
        // Empty or null input writes nothing and gives false.
        if (TextUtils.isEmpty(base64)) {
            return false;
        }
        File dir = new File(CommonConfig.getFilesImagePath());
        if (!dir.exists()) {
            // The mkdirs result is not checked. If the folder still can't be made, opening the
            // stream throws and the method returns false.
            dir.mkdirs();
        }
        // The name is always the same, so each call replaces the previous trans.png. The stream
        // empties the file on open, so bad base64 leaves an empty trans.png.
        try (FileOutputStream fos = new FileOutputStream(new File(dir, "trans.png"))) {
            fos.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("base64StrToImage failed", e);
            return false;
        }
    }

    /**
     * Draws the view without its background.
     */
    public static Bitmap getViewBitmapNoBg(ImageView view) {
        // Bitmap.createBitmap rejects a width or height of 0, so a view that has not been laid out
        // yet gives a 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Drawable background = view.getBackground();
        // The background is taken off only for the draw and put back right after, so the view
        // looks the same afterwards.
        view.setBackground(null);
        view.draw(new Canvas(bitmap));
        view.setBackground(background);
        return bitmap;
    }

    /**
     * Saves to the gallery; the listener hears 1 once it is saved.
     */
    public static void onSaveBitmap(Bitmap bitmap, Activity activity, OnItemClickListener listener) {
        try {
            DataCleaner.saveImageToGallery(activity, bitmap);
            if (listener != null) {
                listener.onItemsClick(1);
            }
        } catch (IOException e) {
            Logger.e("save bitmap failed", e);
            // On failure the listener is never called, and only the toast tells the user.
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Tip with two buttons; the listener hears 1 for the right button.
     */
    public static void showTip(Activity activity, String content, String leftText, String rightText, OnItemClickListener listener) {
        DialogUtils.showTipDialog(activity, "提示", content, leftText, rightText, listener);
    }

    /**
     * Shown once per pay type before leaving for WeChat (1) or Alipay (2). The flags
     * wechat_pay_tip / alipay_pay_tip mark it as seen; ChargeActivity sets both when the gray
     * switch hides the tip, and the listener then hears 1 at once.
     */
    public static void showPayTip(FragmentActivity activity, int payType, OnItemClickListener listener) {
        // Any payType other than 1 is treated as Alipay, for both the flag and the name shown.
        String key = payType == 1 ? "wechat_pay_tip" : "alipay_pay_tip";
        // The stored value is cast to boolean. With nothing stored, the default false makes the
        // dialog show.
        if ((boolean) SPUtils.get(key, false)) {
            listener.onItemsClick(1);
            return;
        }
        String name = payType == 1 ? "微信" : "支付宝";
        DialogUtils.showTipDialog(activity, "支付提示", "即将前往" + name + "完成支付，支付完成后请返回本应用", "取消", "去支付", position -> {
            // The flag is set before forwarding, whichever button was pressed, so a cancel also
            // counts as having seen the tip. The listener then gets that button's position, not
            // always 1.
            SPUtils.put(key, true);
            listener.onItemsClick(position);
        });
    }

    /**
     * Explains why a permission is wanted. Allow calls callBack; refuse stores refuseKey as true
     * and calls callDismissBack.
     */
    public static void showRequestPermission(Context context, String permissionName, String refuseKey, DialogCallback callback) {
        // The title comes from a string resource with permissionName filled in.
        DialogUtils.showDialogWithCallback(context, context.getString(R.string.权限使用说明, permissionName),
                "需要使用" + permissionName + "，是否允许？", "允许", "拒绝", new CommonTipsDialog.DialogCallback() {
                    @Override
                    public void onDialogConfirm() {
                        callback.callBack();
                    }

                    @Override
                    public void onDialogCancel() {
                        // The refusal is stored under refuseKey before callDismissBack runs, so
                        // the callback can already read it.
                        SPUtils.put(refuseKey, true);
                        callback.callDismissBack();
                    }
                });
    }

    public static void showLoading(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any earlier loading dialog is hidden first. Otherwise replacing the field would lose it,
        // and it could no longer be hidden through these methods.
        dissmissLoading();
        loadingDialog = new LoadingDialog(activity, text);
        loadingDialog.showDialog();
    }

    public static void dissmissLoading() {
        if (loadingDialog != null) {
            // Cleared after hiding, so a second call does nothing.
            loadingDialog.hideDialog();
            loadingDialog = null;
        }
    }

    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar keeps the system tint, so that flag is cleared before a colour
        // is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These flags lay the content out under the status bar, so the page draws behind the
        // transparent bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // ---------------------------------------------------------------- animations

    public static void startRecordAnim(Activity activity, ImageView imageView, AnimationDrawable anim) {
        // Posted to the UI thread, so code running on another thread, such as recording code, can
        // call it.
        activity.runOnUiThread(() -> {
            imageView.setImageDrawable(anim);
            // start alone does nothing while the animation is running, so stopping first makes it
            // restart from the first frame.
            anim.stop();
            anim.start();
        });
    }

    /**
     * Stops the animation and shows the resting frame resId.
     */
    public static void stopRecordAnim(Activity activity, ImageView imageView, AnimationDrawable anim, int resId) {
        activity.runOnUiThread(() -> {
            anim.stop();
            imageView.setImageResource(resId);
        });
    }

    public static void startAnima(LottieAnimationView view) {
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
    }

    public static void stopAnima(LottieAnimationView view) {
        // Only cancels the animation. The view stays visible unless the caller hides it.
        view.cancelAnimation();
    }

    // ---------------------------------------------------------------- evaluated words

    /**
     * Colours the words of the text already shown by their score: 60 and below red, up to 84
     * orange, above that the text colour stays.
     */
    public static void getFollowWord(TextView textView, List<SpeakEvaInfo> words) {
        // A null list leaves the text as it is. An empty list sets the text again with no spans.
        if (words == null) {
            return;
        }
        String text = textView.getText().toString();
        // Matching runs on a lowercase copy, so case doesn't matter. Locale.US keeps the
        // lowercasing the same whatever the device language is. Positions found in the copy are
        // applied to the original text.
        String lower = text.toLowerCase(Locale.US);
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        for (SpeakEvaInfo info : words) {
            if (TextUtils.isEmpty(info.word)) {
                continue;
            }
            int start = lower.indexOf(info.word.toLowerCase(Locale.US), from);
            if (start < 0) {
                // A word that is not found is skipped and from stays where it is, so later words
                // can still match.
                continue;
            }
            int end = start + info.word.length();
            int color = scoreColor(info, textView.getCurrentTextColor());
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        textView.setText(spannable);
    }

    /**
     * Shows the evaluated words joined by spaces, coloured by score. Tapping a word reports it and
     * its index in words.
     */
    public static void getEachWord(TextView textView, List<SpeakEvaInfo> words, ProgressCallback callback) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                SpeakEvaInfo info = words.get(i);
                // A null word shows as empty text but keeps its index, so taps still map to
                // words.get(i).
                String word = info.word == null ? "" : info.word;
                int start = builder.length();
                builder.append(word);
                builder.setSpan(wordSpan(word, i, scoreColor(info, textView.getCurrentTextColor()), callback),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A space follows every word, the last one too. It sits outside the span, so it
                // can't be tapped.
                builder.append(' ');
            }
        }
        showClickable(textView, builder);
    }

    /**
     * Makes every English word of text tappable; a tap reports the word and its index.
     */
    public static void getEachAnchorWord(TextView textView, String text, ProgressCallback callback) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // index counts only pattern matches, so a tap reports the word's place among the matched
        // words, not a character offset.
        Matcher matcher = WORD_PATTERN.matcher(builder.toString());
        int index = 0;
        while (matcher.find()) {
            // Keeps the current text colour and only adds the tap.
            builder.setSpan(wordSpan(matcher.group(), index++, textView.getCurrentTextColor(), callback),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        showClickable(textView, builder);
    }

    private static void showClickable(TextView textView, CharSequence text) {
        // A transparent highlight hides the background that LinkMovementMethod would otherwise
        // paint over a pressed span.
        textView.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    private static ClickableSpan wordSpan(String word, int index, int color, ProgressCallback callback) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With a null callback the words can be tapped but nothing happens.
                if (callback != null) {
                    callback.onProgress(word, index);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look: the given colour instead of the link colour, and
                // no underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
    }

    private static int scoreColor(SpeakEvaInfo info, int defaultColor) {
        // pronunciation is used when set, otherwise score. Example: pronunciation "" and score
        // "72" gives 72, which is orange. A score of 60 is red, and 85 keeps defaultColor.
        String value = TextUtils.isEmpty(info.pronunciation) ? info.score : info.pronunciation;
        float score;
        try {
            score = Float.parseFloat(value);
        } catch (RuntimeException e) {
            return defaultColor;
        }
        if (score <= 60) {
            return Color.parseColor("#FA5555");
        }
        return score <= 84 ? Color.parseColor("#FF7E28") : defaultColor;
    }

    /**
     * Filled once by the static block below. The block must come after this line, because static
     * initializers run in text order.
     */
    private static final Map<String, String> PHONEME_DESC = new HashMap<>();

    static {
        String[][] groups = {
                {"前元音", "i: ɪ e æ i"}, {"中元音", "ɜ: ə ʌ ɜ"}, {"后元音", "ɔ: u: ɑ: ɒ ʊ ɔ u ɑ"},
                {"开合双元音", "eɪ aɪ ɔɪ əʊ aʊ oʊ"}, {"集中双元音", "ɪə eə ʊə"},
                {"清辅音·爆破音", "p t k"}, {"浊辅音·爆破音", "b d g"},
                {"清辅音·摩擦音", "f θ s ʃ h"}, {"浊辅音·摩擦音", "v ð z ʒ r"},
                {"清辅音·破擦音", "ts tʃ tr"}, {"浊辅音·破擦音", "dz dʒ dr"},
                {"鼻音", "m n ŋ"}, {"舌侧音", "l"}, {"半元音", "j w"}};
        for (String[] group : groups) {
            // Each symbol in a group's space-separated list maps to that group's name. A symbol
            // listed twice would keep the later group.
            for (String symbol : group[1].split(" ")) {
                PHONEME_DESC.put(symbol, group[0]);
            }
        }
    }

    /**
     * The kind of sound, e.g. "æ" gives 前元音 and "ʃ" gives 清辅音·摩擦音; "" when unknown.
     */
    public static String getDescByPhonic(Context context, String phoneme) {
        if (phoneme == null) {
            return "";
        }
        // Trims the phoneme and turns the IPA length mark ː into an ASCII colon, the form the
        // table uses, so "iː" and "i:" find the same entry.
        String desc = PHONEME_DESC.get(phoneme.trim().replace('ː', ':'));
        return desc == null ? "" : desc;
    }
}
