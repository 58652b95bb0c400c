/*
 * Shows the photo translation entry screen with its title; tapping the take-photo view opens
 * CameraActivity and reports the click to the auto-track helper.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.PhotoTranslationBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;

public class PhotoTranslationActivity extends BaseVBActivity<PhotoTranslationBinding> {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Has no body, so calling it from initData does nothing.
     */
    private void initData5() {}

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("拍照翻译");
        initData5();
        bindListeners();
    }

    private void bindListeners() {
        getViewBinding().takePhotoView.setOnClickListener(v -> onCameraClicked(v));
    }

    private void onCameraClicked(View v) {
        startActivity(new Intent(this, CameraActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
