/*
 * Shows a word book as three swipeable WordNoteFragment pages under a tab indicator, with a sort
 * toggle whose state reaches other components only through RxBus events on the "refresh" tag.
 * initData styles the status bar and title, builds the pages and titles in setupPager, and only
 * then binds the dateText click. Each tap flips sortByTime, relabels dateText and posts
 * "sort_wordbook". A separate path flips batchMode, restyles batchText and posts "edit_wordbook".
 */
package com.velleria.libtalk.ui.activity.word;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.WordNoteBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.WordNoteTitleAdapter;
import com.velleria.libtalk.ui.fragment.word.WordNoteFragment;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class WordNoteActivity extends BaseVBActivity<WordNoteBinding> {

    /**
     * Filled by loadFragments so that tabTitles[i] labels fragments.get(i). It stays null until
     * setupPager runs, and the title adapter reads it there.
     */
    private String[] tabTitles = null;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private boolean batchMode = false;
    /**
     * Starts true, so the first dateText tap switches to letter order and posts desc "word".
     */
    private boolean sortByTime = true;

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.statusBar, true, true);
        updateTitle("单词本");
        setupPager();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*========================== 初始化方法 ==========================*/

    private void setupPager() {
        // Must run first, since the pager adapter and the title adapter below read fragments and
        // tabTitles.
        loadFragments();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.setFragments(fragments);
        getViewBinding().viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3 here), so every page stays instantiated while the
        // user swipes between them.
        getViewBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getViewBinding().viewPager.setCurrentItem(0);

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);

        WordNoteTitleAdapter titleAdapter = new WordNoteTitleAdapter();
        titleAdapter.setViewPager(getViewBinding().viewPager);
        titleAdapter.addTitleArray(tabTitles);
        navigator.setAdapter(titleAdapter);
        getViewBinding().magicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(getViewBinding().magicIndicator, getViewBinding().viewPager);
    }

    private void loadFragments() {
        // Cleared so that a second call replaces the pages instead of appending three more.
        fragments.clear();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragList = new ArrayList<>();

        addTab("全部", WordNoteFragment.newInstance(""), titles, fragList);
        addTab("单词", WordNoteFragment.newInstance("1"), titles, fragList);
        addTab("句子", WordNoteFragment.newInstance("2"), titles, fragList);

        tabTitles = titles.toArray(new String[0]);
        fragments.addAll(fragList);
    }

    private void addTab(String title, Fragment fragment,
                        ArrayList<String> titles,
                        ArrayList<Fragment> fragments) {
        // A repeated title is dropped together with its fragment, which keeps the two lists the
        // same length and in the same order.
        if (!titles.contains(title)) {
            titles.add(title);
            fragments.add(fragment);
        }
    }

    private void bindListeners() {
        // The tap routes through onBatchClick, which toggles sorting rather than batch mode, then
        // records the click.
        getViewBinding().dateText.setOnClickListener(v -> onBatchClick(v));
    }

    private void onBatchToggle() {
        toggleBatchMode();
        broadcastEditMode();
    }

    private void onBatchClick(View v) {
        onSortClick();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void toggleBatchMode() {
        batchMode = !batchMode;
        // After the flip, true shows "取消" in theme_color with icon_batch_01, and false restores
        // "批量", second_color and icon_batch_00.
        getViewBinding().batchText.setText(batchMode ? "取消" : "批量");
        int color = batchMode ? R.color.theme_color : R.color.second_color;
        getViewBinding().batchText.setTextColor(ContextCompat.getColor(this, color));

        int drawableRes = batchMode ? R.mipmap.icon_batch_01 : R.mipmap.icon_batch_00;
        getViewBinding().batchText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    private void broadcastEditMode() {
        CouponState event = new CouponState("edit_wordbook");
        // Reads batchMode after toggleBatchMode has flipped it, so the event carries the new mode.
        event.selected = batchMode;
        RxBus.get().post("refresh", event);
    }

    /*========================== 排序 ==========================*/
    private void onSortClick() {
        toggleSortOrder();
        broadcastSortChange();
    }

    private void toggleSortOrder() {
        sortByTime = !sortByTime;
        String text = sortByTime ? "日期排序" : "字母排序";
        getViewBinding().dateText.setText(text);
    }

    private void broadcastSortChange() {
        CouponState event = new CouponState("sort_wordbook");
        // Shares the "refresh" tag with the edit event; only the constructor string and desc set
        // it apart.
        event.desc = sortByTime ? "time" : "word";
        RxBus.get().post("refresh", event);
    }
}
