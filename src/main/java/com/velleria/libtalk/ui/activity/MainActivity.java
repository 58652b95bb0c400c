/*
 * initData builds the four pages, binds them to the pager, wires each bottom tab to selectTab and
 * opens the page named by the start intent. onNewIntent calls selectTab again for later
 * deliveries. The fragment list, the tab layouts and the tab texts share one order (home, word,
 * find, mine), so an index means the same page and tab everywhere. selectTab is the one place that
 * moves the pager and recolours the tabs, which keeps the two in step.
 */
package com.velleria.libtalk.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityMainBinding;
import com.velleria.libtalk.manager.AppUpdater;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.fragment.main.FindFragment;
import com.velleria.libtalk.ui.fragment.main.HomeFragment;
import com.velleria.libtalk.ui.fragment.main.MineFragment;
import com.velleria.libtalk.ui.fragment.main.WordFragment;

import java.util.ArrayList;

/**
 * Main screen: the home, word, find and mine pages on a pager that only the bottom tabs switch.
 * The int extra "index" selects the page, both on start and when the intent is delivered again.
 */
public class MainActivity extends BaseVBActivity<ActivityMainBinding> {

    /**
     * The order here fixes page indices 0 to 3 and must match tabLayouts and tabTexts.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private LinearLayout[] tabLayouts;
    private TextView[] tabTexts;

    @Override
    protected void initData() {
        fragments.add(new HomeFragment());
        fragments.add(new WordFragment());
        fragments.add(new FindFragment());
        fragments.add(new MineFragment());
        // Only the shown page is resumed, so each page loads its data the first time it is shown.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setFragments(fragments);
        getViewBinding().viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every visited page alive, so switching tabs does
        // not recreate fragments.
        getViewBinding().viewPager.setOffscreenPageLimit(fragments.size());

        tabLayouts = new LinearLayout[]{getViewBinding().homeLayout, getViewBinding().wordLayout,
                getViewBinding().findLayout, getViewBinding().mineLayout};
        tabTexts = new TextView[]{getViewBinding().homeText, getViewBinding().wordText,
                getViewBinding().findText, getViewBinding().mineText};
        for (int i = 0; i < tabLayouts.length; i++) {
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int index = i;
            tabLayouts[i].setOnClickListener(v -> onTabClick(v, index));
        }
        // Runs after the tab arrays are filled, because selectTab loops over them. 0, the home
        // page, is used when the extra is absent.
        selectTab(getIntent().getIntExtra("index", 0));
        // 静默检查更新：有新版本才弹窗
        new AppUpdater(this).checkUpdate(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the extras of this delivery.
        setIntent(intent);
        // Without the extra the current page stays.
        selectTab(intent.getIntExtra("index", getViewBinding().viewPager.getCurrentItem()));
    }

    private void onTabClick(View view, int index) {
        selectTab(index);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void selectTab(int index) {
        // false switches pages without the scroll animation.
        getViewBinding().viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabLayouts.length; i++) {
            // Exactly one tab is marked selected and coloured with theme_color. The rest get
            // third_color.
            tabLayouts[i].setSelected(i == index);
            tabTexts[i].setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.theme_color : R.color.third_color));
        }
    }
}
