/*
 * Shows the member service agreement: initData applies the immersion bar to the title bar, sets
 * the page title and then fills the content text.
 */
package com.velleria.libtalk.ui.activity.mine;

import com.velleria.libtalk.binding.ActivityMemberServiceBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.MemberServiceContentUtil;

/**
 * 会员服务协议页面
 */
public class MemberServiceActivity extends BaseVBActivity<ActivityMemberServiceBinding> {
    /**
     * The agreement text and its formatting come from MemberServiceContentUtil, which is given the
     * content TextView and this activity.
     */
    private void setupServiceContent() {
        MemberServiceContentUtil.setMemberServiceContent(getViewBinding().contentTv, this);
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("会员服务协议");

        // 设置会员服务协议内容
        setupServiceContent();
    }
}
