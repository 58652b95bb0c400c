/*
 * Gives subclass fragments a ViewBinding inflated from their generic type, RxBus registration tied
 * to the view's lifetime, and one reusable loading dialog. Its helper methods forward to
 * HandlerUtil, ResourceUtils, AdapterDefaults and FragmentTrackHelper, passing this fragment.
 * onCreateView inflates the binding; onViewCreated registers the bus and calls initContent;
 * onDestroyView unregisters and drops the binding; onDestroy dismisses the dialog and sets
 * destroyed. When inflation succeeds, binding is usable from initContent until onDestroyView.
 */
package com.velleria.libtalk.ui.fragment;

import logging.core.util.Logger;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velleria.libtalk.callback.HandlerUtil;
import com.velleria.libtalk.callback.MainThreadPoster;
import com.velleria.libtalk.common.ResourceHost;
import com.velleria.libtalk.common.ResourceUtils;
import com.velleria.libtalk.ui.dialog.mine.DialogHelper;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog2;
import com.velleria.libtalk.utils.GravityEngineHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;

import java.lang.reflect.Method;

/**
 * 支持 ViewBinding 的 Fragment 基类，自动管理绑定、生命周期和基础工具方法。
 *
 * @param <VB> 绑定的 ViewBinding 类型
 */
public abstract class BaseVBFragment<VB extends ViewBinding> extends Fragment implements AdapterExtras, ResourceHost, MainThreadPoster {

    // ViewBinding 实例，生命周期内有效
    protected VB binding;

    // 加载对话框
    protected LoadingDialog2 loadingDialog;

    // 是否已销毁，用于防止后台任务回调导致 UI 操作
    protected boolean destroyed = false;

    /**
     * True when the fragment is not added, has no activity, is hidden or not yet visible, or is
     * detached.
     */
    public boolean isUnavailable() {
        return !isAdded() || getActivity() == null || !isVisible() || isDetached();
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(String msg, boolean isCancel) {
        // Callable from any thread: the guard drops calls once the fragment is destroyed or has no
        // activity, and the work runs on the UI thread. The first call creates the dialog with
        // msg. Later calls reuse it and only replace the message, while the cancelable flag is
        // reapplied every time.
        if (getActivity() == null || destroyed) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(getActivity(), msg, new LoadingDialog2.LoadingListener() {
                        @Override
                        public void onDialogDismiss() {
                            // The dismiss callback hands the listener itself to
                            // DialogHelper.bindCallback. Nothing here clears loadingDialog, so the
                            // same instance is shown again next time.
                            DialogHelper.bindCallback(this);
                        }

                        @Override
                        public void onDialogCancel() {}
                    });
                } else {
                    loadingDialog.setMessage(msg);
                }
                loadingDialog.setCancelable(isCancel);
                loadingDialog.show();
            }
        });
    }

    /**
     * Same as showLoadingDialog, but it leaves the cancelable flag as the last call or the new
     * dialog set it.
     */
    public void showDialogMessage(String msg) {
        if (getActivity() == null || destroyed) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(getActivity(), msg, new LoadingDialog2.LoadingListener() {
                        @Override
                        public void onDialogDismiss() {
                            DialogHelper.bindCallback(this);
                        }

                        @Override
                        public void onDialogCancel() {}
                    });
                } else {
                    loadingDialog.setMessage(msg);
                }
                loadingDialog.show();
            }
        });
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing before any dialog exists, after onDestroy, or once the activity is gone.
        if (loadingDialog != null && !destroyed && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // 创建 ViewBinding
            binding = com.dylanc.viewbinding.ViewBindingUtil.inflateWithGeneric(this, inflater, container, false);
            return binding.getRoot();
        } catch (Exception e) {
            // On failure, the default Fragment view is returned, which is null unless a layout id
            // was given to the constructor, and binding stays null.
            Logger.e(e.getMessage());
            // 如果绑定失败，fallback 到默认实现
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing; once destroyed is set below, the show and dismiss
        // helpers ignore further calls.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors registerBus in onViewCreated, so subscribers receive events only while a view
        // exists. hasSubscribeMethod gives the same answer both times because it depends only on
        // the class.
        unregisterBus();
        binding = null; // 释放 ViewBinding 引用
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before initPage, so subscriber methods are in place before
        // initContent runs.
        registerBus();
        initPage();
        GravityEngineHelper.getInstance().trackViewScreen(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 初始化页面（调用 initContent）
     */
    protected void initPage() {
        initContent();
    }

    /**
     * 子类在此实现视图绑定之后的逻辑初始化
     */
    protected abstract void initContent();

    /**
     * 设置状态栏适配（可通过设置标题栏 padding）
     */
    protected void setupTitleBar(View titleBar) {
        // Always requests dark status bar text and keyboard handling.
        setupStatusBar(titleBar, true);
    }

    protected void setupStatusBar(View statusBar, boolean useLightStatusBar) {
        applyImmersionBar(statusBar, useLightStatusBar, true);

    }



    /**
     * titleBar hands statusBar to ImmersionBar as the page's title bar. The third argument only
     * switches keyboard handling, while both the status text and the navigation icons follow
     * isStatusDarkFont.
     */
    protected void applyImmersionBar(View statusBar, boolean isStatusDarkFont, boolean isNavDarkFont) {

        ImmersionBar.with(this)
                .titleBar(statusBar)
                .statusBarDarkFont(isStatusDarkFont)
                .navigationBarDarkIcon(isStatusDarkFont).keyboardEnable(isNavDarkFont).keyboardMode(16).init();

    }

    protected void setupStatusBarFit(View statusBar, boolean useLightStatusBar) {
        applyImmersionBarView(statusBar, useLightStatusBar, true);
    }

    protected void applyImmersionBarView(View statusBar, boolean isStatusDarkFont, boolean isNavDarkFont) {

        // Differs from applyImmersionBar only in passing the view through statusBarView instead of
        // titleBar.
        ImmersionBar.with(this)
                .statusBarView(statusBar)
                .statusBarDarkFont(isStatusDarkFont)
                .navigationBarDarkIcon(isStatusDarkFont).keyboardEnable(isNavDarkFont).keyboardMode(16).init();

    }

    public VB getBinding() {
        return binding;
    }


    @Override
    public boolean post(Runnable action) {
        // Each posting helper, getHandler and cancelAll pass this fragment to HandlerUtil rather
        // than keeping a Handler field in this class.
        return HandlerUtil.post(this, action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return HandlerUtil.postDelayed(this, action, delayMillis);
    }

    @Override
    public boolean postAtTime(Runnable action, long uptimeMillis) {
        return HandlerUtil.postAtTime(this, action, uptimeMillis);
    }

    @Override
    public void runOnMain(Runnable action) {
        HandlerUtil.post(this, action);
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
    public Drawable getDrawable(int resId) {
        return ResourceUtils.getDrawable(this,resId);
    }

    @Override
    public int getColor(int id) {
        return ResourceUtils.getColor(this,id);
    }

    @Override
    public Object getSystemService(Class serviceClass) {
        return ResourceUtils.getSystemService(this,serviceClass);
    }

    // === 事件通信 ===

    @Override
    public void postEvent(Object obj) {
        AdapterDefaults.postEvent(this, obj);
    }

    @Override
    public void postEventDelayed(Object obj, long delayMillis) {
        AdapterDefaults.postEventDelayed(this, obj, delayMillis);
    }

    // === 弹窗提示 ===

    @Override
    public void showToast(CharSequence text) {
        AdapterDefaults.showToast(this, text);
    }

    @Override
    public void showToastRes(int resId) {
        AdapterDefaults.showToastRes(this, resId);
    }

    @Override
    public void showInfoMessage(CharSequence msg) {
        AdapterDefaults.showInfoMessage(this, msg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * 注册 RxBus 事件
     */
    private void registerBus() {
        if (hasSubscribeMethod()) {
            RxBus.get().register(this);
        }
    }

    /**
     * 注销 RxBus 事件
     */
    private void unregisterBus() {
        if (hasSubscribeMethod()) {
            RxBus.get().unregister(this);
        }
    }

    /**
     * 检查当前类及父类是否含有 RxBus 注解方法（排除 BaseVBFragment 自身）
     */
    private boolean hasSubscribeMethod() {
        // Walks from the runtime class upward, stopping before BaseVBFragment, and checks declared
        // methods of any visibility for @Subscribe. For example, for MyFragment extends
        // BaseLazyFragment it checks MyFragment, then BaseLazyFragment, then stops. The reflection
        // runs on every register and unregister call.
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseVBFragment.class && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(com.hwangjr.rxbus.annotation.Subscribe.class)) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

}
