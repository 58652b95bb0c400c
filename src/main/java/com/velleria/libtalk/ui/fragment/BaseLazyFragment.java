/*
 * Defers a subclass's data loading until the view exists and the fragment is resumed, then runs it
 * once per view lifetime. Three flags track those conditions, and both onViewCreated and onResume
 * try the load. onDestroyView clears every flag, so a recreated view loads again.
 */
package com.velleria.libtalk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.utils.GravityEngineHelper;

/**
 * 通用懒加载 Fragment 基类，支持传入 ViewBinding，并提供数据加载回调。
 * 当 Fragment 恢复运行且视图已创建、未重复加载时触发 {@link #loadLazyData()}。
 *
 * @param <VB> 绑定的 ViewBinding 类型
 */
public abstract class BaseLazyFragment<VB extends ViewBinding> extends BaseVBFragment<VB> {

    // 标记视图是否已经创建
    private boolean viewCreated = false;

    // 标记 Fragment 当前是否处于恢复运行状态
    private boolean resumed = false;

    // 标记是否已经执行过懒加载
    private boolean dataLoaded = false;
    /**
     * Set true in onDestroyView and false before the parent's onViewCreated runs, so isUnavailable
     * reports false while initContent runs.
     */
    boolean viewDestroyed;
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public boolean isUnavailable() {
        // Unlike the parent's check, a hidden or not-yet-visible fragment still counts as
        // available here.
        return isDetached() || viewDestroyed;
    }

    /**
     * 尝试触发懒加载（仅当视图已创建、Fragment 恢复运行，并且数据未加载过）
     */
    private void tryLazyLoad() {
        if (viewCreated && resumed && !dataLoaded && isAdded()) {
            loadLazyData();
            dataLoaded = true;
        }
    }

    /**
     * 子类实现真正的懒加载逻辑，例如网络请求、初始化数据等。
     * 此方法只会被调用一次，除非加载状态被重置。
     */
    protected abstract void loadLazyData();

    /**
     * 重置加载状态，视图已创建时立即重新加载
     */
    public void forceLazyLoad() {
        dataLoaded = false;
        // Skips the resumed check, so a paused fragment with a live view loads at once.
        if (viewCreated && isAdded()) {
            loadLazyData();
            dataLoaded = true;
        }
    }

    /**
     * 重置加载状态，允许下次可见时重新加载
     */
    public void resetAndLoad() {
        dataLoaded = false;
        tryLazyLoad(); // 立即尝试加载（如果满足条件）
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        resumed = false;
        dataLoaded = false;
        viewDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        tryLazyLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewDestroyed = false;
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Runs after the parent's onViewCreated, so initContent has set up the views before
        // loadLazyData runs. resumed is usually still false at this point, and the load then
        // happens in onResume.
        tryLazyLoad();
        GravityEngineHelper.getInstance().trackViewScreen(this);
    }
}
