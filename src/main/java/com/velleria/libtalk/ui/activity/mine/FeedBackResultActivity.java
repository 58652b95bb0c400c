/*
 * Shows the confirmation screen that FeedBackActivity2 opens after a successful complaint,
 * applying the immersion bar and the title "我要投诉".
 */
package com.velleria.libtalk.ui.activity.mine;

import com.velleria.libtalk.binding.FeedbackResultBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;

public class FeedBackResultActivity extends BaseVBActivity<FeedbackResultBinding> {
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.backView);
        updateTitle("我要投诉");
    }
}
