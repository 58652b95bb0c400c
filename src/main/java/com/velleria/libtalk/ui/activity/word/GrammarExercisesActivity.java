/*
 * Hosts two pages, GrammarKnowledgeFragment and GrammarTestFragment, in a ViewPager under a tab
 * strip. Titles and fragments are matched by position. Two listeners keep the tab strip and the
 * pager in step: selecting a tab moves the pager, and a page change highlights the matching tab.
 */
package com.velleria.libtalk.ui.activity.word;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.binding.GrammarExercisesBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.fragment.word.GrammarKnowledgeFragment;
import com.velleria.libtalk.ui.fragment.word.GrammarTestFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class GrammarExercisesActivity extends BaseVBActivity<GrammarExercisesBinding> {
    /**
     * The order of the titles must match the order in which initPager adds fragments, since both
     * are indexed by the same position.
     */
    private String[] tabTitles = {"语法知识","语法考试"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("语法练习");
        init();
        stub();
    }
    private void stub(){}
    private void init() {
        initTabs();
        initPager();
    }
    private void initTabs() {
        getViewBinding().tabLayout.setTabData(tabTitles);
        // Reselecting a tab does nothing, because the pager is already showing that page.
        getViewBinding().tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect (int position) {
            }
            @Override
            public void onTabSelect(int position) {
                getViewBinding().viewPager.setCurrentItem(position);
            }
        });
    }
    private void initPager() {
        fragments.add(new GrammarKnowledgeFragment());
        fragments.add(new GrammarTestFragment());
        pagerAdapter= new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getViewBinding().viewPager.setAdapter(pagerAdapter);
        // A limit equal to the fragment count (2) keeps both pages alive while swiping, so neither
        // is recreated.
        getViewBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getViewBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Handles swipes, which change the page without going through the tab listener.
                getViewBinding().tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Opens on the first tab, the knowledge page.
        getViewBinding().viewPager.setCurrentItem(0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
