/*
 * Builds the settings page: initData fills the texts, hides the account rows when no user is
 * logged in, shows the size of the app's cache directory and wires five rows to their handlers.
 * Clearing deletes the cache directory and measures it again. The subscription and cancellation
 * rows open other pages. Withdrawal and logout both end in UserInfoActivity.logout; withdrawal
 * first revokes consent in the analytics SDK and in the preferences.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivitySetBinding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.SPUtils;
import com.mingyang.common.util.DataCleaner;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

/**
 * Settings: clear the cache, subscription records, account cancellation, withdrawing the privacy
 * consent and logout. Logout and withdrawal post "userinfo", on which MineFragment opens the
 * login page that leads back to the main page.
 */
public class SetActivity extends BaseVBActivity<ActivitySetBinding> {

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        updateTitle("设置");
        getViewBinding().unregisterText.setText(R.string.注销账号);
        getViewBinding().outLoginView.setText("退出登录");
        // Account rows only make sense with a user, guest included.
        int accountVisibility = UserInfoStore.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        getViewBinding().unregisterLayout.setVisibility(accountVisibility);
        getViewBinding().outLoginView.setVisibility(accountVisibility);
        showCacheSize();
        bindListeners();
    }

    private void bindListeners() {
        getViewBinding().clearLayout.setOnClickListener(this::onClearClick);
        getViewBinding().subscribeLayout.setOnClickListener(this::onSubscribeClick);
        getViewBinding().unregisterLayout.setOnClickListener(this::onUnregisterClick);
        getViewBinding().withdrawLayout.setOnClickListener(this::onWithdrawClick);
        getViewBinding().outLoginView.setOnClickListener(this::onLogoutClick);
    }

    /**
     * The size is measured again on every call, so after a clear the label shows whatever the
     * delete left behind.
     */
    private void showCacheSize() {
        getViewBinding().clear.setText(Formatter.formatFileSize(this, sizeOf(getCacheDir())));
    }

    /**
     * Sums file sizes recursively. listFiles returns null for a plain file (and for a directory
     * that can't be listed), which ends the recursion with that entry's length, while an empty
     * directory yields 0. A cache holding a.txt of 100 bytes and sub/b.bin of 50 bytes gives 150.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private void onClearClick(View view) {
        // The delete comes before showCacheSize so the label is recomputed from what remains.
        DataCleaner.deleteDirectory(getCacheDir().getPath());
        showCacheSize();
        showInfoMessage("缓存已清除");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSubscribeClick(View view) {
        startActivity(new Intent(this, SubscribeRecordActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUnregisterClick(View view) {
        UnregisterActivity.start3(this);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Withdraws the privacy consent the way refusing it on the splash does, and forgets the
     * consented version so the next start asks again. Logging in again consents anew.
     */
    private void onWithdrawClick(View view) {
        // The SDK is told consent was refused, the consent flag is cleared and the stored version
        // removed, all before logout. This way they are already in place when logout leads on to
        // the login page.
        UMConfigure.submitPolicyGrantResult(this, false);
        SPUtils.put("agree_permission", false);
        SPUtils.remove("version");
        logout();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLogoutClick(View view) {
        logout();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both logout and withdrawal end here, so a change to this path applies to both.
     */
    private void logout() {
        UserInfoActivity.logout(this);
    }
}
