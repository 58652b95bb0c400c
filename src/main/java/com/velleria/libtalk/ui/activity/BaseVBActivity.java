/*
 * Base activity that inflates the view binding for the subclass's VB type argument and sets up the
 * window: transparent status bar, portrait lock, RxBus registration, title and back-button wiring,
 * and keyboard-visibility events. onCreate sets the content view before setupViews, so initData
 * and the findViewById lookups see the inflated layout. The keyboard observer is added last. The
 * binding, the reusable messageDialog and the lockState used to drop repeated events are shared
 * across calls. Toasts, handler posting and keyboard handling are passed on to AdapterDefaults,
 * HandlerUtil and KeyboardUtils with this activity as the owner.
 */
package com.velleria.libtalk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.HandlerUtil;
import com.velleria.libtalk.callback.MainThreadPoster;
import com.velleria.libtalk.ui.KeyboardUtils;
import com.velleria.libtalk.ui.ViewEventListener;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog2;
import com.velleria.libtalk.utils.LockScreenUtil;
import com.velleria.libtalk.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mingyang.common.AppSession;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.StringUtils;

import java.lang.reflect.Method;

import logging.core.util.Logger;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity implements
        AdapterExtras, MainThreadPoster, ViewEventListener, LoadingDialog2.LoadingListener {

    /**
     * Stays null if inflation throws, and is cleared again in onDestroy, so code run after
     * destruction must not use it.
     */
    protected VB binding;

    /**
     * Created on the first showMessageDialog and reused after that; null until then.
     */
    protected LoadingDialog2 messageDialog;

    /**
     * Last title stored by updateTitle or setPageTitle; empty until one of them runs.
     */
    protected String titleText = "";

    /**
     * 软键盘可见性变化时通过 RxBus 发送的事件
     */
    public static class LockStateEvent {
        /**
         * True when the keyboard listener reports the keyboard as open.
         */
        public final boolean locked;

        public LockStateEvent(boolean locked) {
            this.locked = locked;
        }
    }

    /**
     * Last posted state. It starts false, so an initial "closed" report posts nothing.
     */
    private boolean lockState = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure is only logged: setContentView is skipped and binding stays null, so initData
        // must cope with a missing layout.
        try {
            binding = com.dylanc.viewbinding.ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        // Registers only when a subclass declares an @Subscribe method; onDestroy runs the same
        // check, so register and unregister stay paired.
        registerEventBus();
        Utils.setStatusBarFullTransparent(this);
        // Lays content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        LockScreenUtil.removeLockScreenFlags(getWindow());

        // Subclasses return false from isPortraitOnly to allow rotation.
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must come after setContentView because it looks up views by id.
        setupViews();
        observeKeyboardVisibility();
    }

    /**
     * Runs before the back button is bound and the title is read, so a title that initData writes
     * into m_title_tv is picked up by syncTitleFromView.
     */
    protected abstract void initData();

    protected boolean isPortraitOnly() {
        return true;
    }

    private void setupViews() {
        initData();
        bindBackButton();
        syncTitleFromView();
    }

    @Override
    protected void onDestroy() {
        // After this, getViewBinding returns null.
        super.onDestroy();
        unregisterEventBus();
        binding = null;
    }

    private void unregisterEventBus() {
        if (hasBusAnnotatedMethod()) {
            RxBus.get().unregister(this);
        }
    }

    private void registerEventBus() {
        if (hasBusAnnotatedMethod()) {
            RxBus.get().register(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // After the process is recreated, a missing AppSession config restarts the app, and a
        // missing context alone re-initialises the session. Any exception also restarts.
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (AppSession.getInstance().getConfig() == null) {
                BaseApplication.getInstance().restartApp();
            } else if (AppSession.getInstance().getContext() == null) {
                AppSession.getInstance().init(BaseApplication.getInstance());
            }
        } catch (Exception ignore) {
            BaseApplication.getInstance().restartApp();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Only the requested uiMode is kept; every other field is overwritten with the base
        // context configuration. A requested font scale or locale is therefore discarded and only
        // the night-mode setting is applied.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN: a touch outside the focused view hides the keyboard. The
        // event is always dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (onViewTouch(v, ev)) {
                onViewFocused(v);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void showMessageDialog(final String message) {
        // Posted to the UI thread so any thread may call it. It shows nothing while the device is
        // locked, and a repeat call only updates the message of the one dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LockScreenUtil.isDeviceLocked(BaseVBActivity.this)) {
                    Logger.d("Device is locked, skip showing dialog");
                    return;
                }
                if (messageDialog == null) {
                    messageDialog = new LoadingDialog2(BaseVBActivity.this, message, BaseVBActivity.this);
                } else {
                    messageDialog.setMessage(message);
                }
                messageDialog.show();
            }
        });
    }

    @Override
    public Resources getResources() {
        // Converts density to a 414 dp width-based design only when called on the main thread;
        // other threads get the resources unadjusted.
        if (AutoSize.checkInit()) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                //主线程
                AutoSizeCompat.autoConvertDensity(super.getResources(), 414f, true);
            }
        }
        return super.getResources();
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Does nothing if the dialog was never created. The dismiss runs on the UI thread.
     */
    public void dismissMessageDialog() {
        if (messageDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDialogCancel() {
        // override in subclass if needed
    }

    @Override
    public void onDialogDismiss() {
        // override in subclass if needed
    }

    @Override
    public void onViewPressed(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the same 414 dp width-based conversion is applied against this activity.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensity(this, 414f, true);
        }
    }

    @Override
    public void showToast(CharSequence message) {
        AdapterDefaults.showToast(this, message);
    }

    @Override
    public void showToastRes(int messageRes) {
        AdapterDefaults.showToastRes(this, messageRes);
    }

    @Override
    public void showInfoMessage(CharSequence message) {
        AdapterDefaults.showInfoMessage(this, message);
    }

    @Override
    public void postEvent(Object event) {
        AdapterDefaults.postEvent(this, event);
    }

    @Override
    public void postEventDelayed(Object event, long delayMillis) {
        AdapterDefaults.postEventDelayed(this, event, delayMillis);
    }

    /**
     * runOnMain and post make the same HandlerUtil call; runOnMain discards the boolean result.
     */
    @Override
    public void runOnMain(Runnable runnable) {
        HandlerUtil.post(this, runnable);
    }

    @Override
    public void cancelAll() {
        HandlerUtil.removeAllMessages(this);
    }

    @Override
    public Handler getHandler() {
        return HandlerUtil.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        return HandlerUtil.post(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long delayMillis) {
        return HandlerUtil.postAtTime(this, runnable, delayMillis);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerUtil.postDelayed(this, runnable, delayMillis);
    }

    /**
     * Closes the page first, then reports the click to the tracker.
     */
    private void onBackClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 只有当前类层级中存在 @Subscribe 方法时才注册到 RxBus
     */
    private boolean hasBusAnnotatedMethod() {
        // Walks from the runtime class up to BaseVBActivity, which is excluded. For A extends B
        // extends BaseVBActivity, an @Subscribe method on B is found on the second pass. The
        // reflection runs again on each register and unregister.
        Class<?> c = getClass();
        while (c != null && c != BaseVBActivity.class && c != Object.class) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
            c = c.getSuperclass();
        }
        return false;
    }

    private void postLockState(boolean locked) {
        // Posts only on a change: false to true posts true, and a second true posts nothing.
        if (locked != lockState) {
            lockState = locked;
            RxBus.get().post(new LockStateEvent(lockState));
        }
    }

    @Override
    public void onViewReleased(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public boolean onViewTouch(final View v, MotionEvent ev) {
        return KeyboardUtils.isTouchOutsideView(this, v, ev);
    }

    @Override
    public void onViewFocused(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void setupSoftInput(Activity activity) {
        KeyboardUtils.setSoftInputAdjustPan(this, activity);
    }

    /**
     * 更新顶部栏标题文字并同步到系统标题
     */
    protected void updateTitle(String title) {
        // Writes to the m_title_tv view when the layout has one; setPageTitle does not touch the
        // view.
        this.titleText = title;
        TextView tv = findViewById(R.id.m_title_tv);
        if (tv != null) {
            tv.setText(title);
        }
        super.setTitle(title);
    }

    /**
     * 保存标题并同步到系统
     */
    protected void setPageTitle(String title) {
        // Used by syncTitleFromView so the view it has just read is not written back.
        this.titleText = title;
        super.setTitle(title);
    }

    protected void applyDefaultImmersionBar() {
        // No title-bar view, dark icons, keyboard handling off.
        applyImmersionBar(null, true, false);
    }

    protected void applyImmersionBarForView(View topView) {
        applyImmersionBar(topView, true, false);
    }

    @SuppressLint("ResourceAsColor")
    protected void applyImmersionBar(View topView, boolean darkFont, boolean keyboardEnhanced) {
        // darkFont controls both the status-bar and the navigation-bar icons; resize mode takes
        // effect only when keyboardEnhanced is true.
        ImmersionBar
                .with(this)
                .titleBar(topView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(keyboardEnhanced)
                .keyboardMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void applyStatusBarView(View view) {
        // Light icons, keyboard handling off.
        applyImmersionBarFull(view, false, false);
    }

    protected void applyImmersionBarFull(View topView, boolean darkFont, boolean keyboardEnhance) {
        ImmersionBar
                .with(this)
                .statusBarView(topView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(keyboardEnhance)
                .keyboardMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void observeKeyboardVisibility() {
        // Every visibility change is passed to postLockState, which drops repeated states.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            postLockState(isOpen);
        });
    }

    /**
     * 绑定顶部栏返回按钮，点击时关闭当前页面
     */
    protected void bindBackButton() {
        // Layouts without m_back_iv simply get no back handler.
        View back = findViewById(R.id.m_back_iv);
        if (back != null) {
            back.setOnClickListener(v -> onBackClick(v));
        }
    }

    public VB getViewBinding() {
        return binding;
    }

    /**
     * 从当前页面顶部栏读取标题
     */
    private void syncTitleFromView() {
        TextView tv = findViewById(R.id.m_title_tv);
        String currentTitle = tv != null ? tv.getText().toString() : "";
        // A missing or empty title view leaves titleText and the system title unchanged.
        if (StringUtils.isEmpty(currentTitle) == false) { // 非空时才设置
            setPageTitle(currentTitle);
        }
    }
}
