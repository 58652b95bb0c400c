/*
 * Shows the contact-us screen: it applies the immersion bar to the title bar and sets the title.
 */
package com.velleria.libtalk.ui.activity.mine;

import com.velleria.libtalk.binding.ContactActivityBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;

public class ContactActivity extends BaseVBActivity<ContactActivityBinding> {
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleInclude.titleBarView);
        updateTitle("联系我们");
    }
}
