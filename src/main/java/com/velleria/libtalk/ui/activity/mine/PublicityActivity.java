/*
 * Applies the immersive bar to the title bar view and sets the title. There is no data to load and
 * no listener to wire.
 */
package com.velleria.libtalk.ui.activity.mine;

import com.velleria.libtalk.binding.PublicityBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;

/**
 * Publicity page opened from About; it only shows its title bar, whose back button closes it.
 */
public class PublicityActivity extends BaseVBActivity<PublicityBinding> {
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.getRoot());
        updateTitle("公示信息");
    }
}
