/*
 * Shows two pages, PhoneticSymbolFragment and LetterReadFragment, in a ViewPager linked to an
 * indicator with a custom navigator. collectTabs builds the titles array and the fragments list
 * together. initPager then gives the fragments to the pager adapter and the titles to the title
 * adapter. ViewPagerHelper keeps the indicator and the pager scrolling in step.
 */
package com.velleria.libtalk.ui.activity.word;

import androidx.fragment.app.Fragment;

import com.velleria.libtalk.binding.InternationalSymbolBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.SymbolTitleAdapter;
import com.velleria.libtalk.ui.fragment.word.LetterReadFragment;
import com.velleria.libtalk.ui.fragment.word.PhoneticSymbolFragment;
import com.velleria.libtalk.widget.MyCommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class InternationalSymbolActivity extends BaseVBActivity<InternationalSymbolBinding> {
    private PagerAdapter pagerAdapter;
    /**
     * Stays null until collectTabs fills it, which has to happen before addTitleArray reads it.
     */
    private String[] titles = null;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().container);
        initPager();
        setPageTitle("国际音标");
    }

    private void initPager() {
        // Must run first, because it fills both the titles and the fragments that the two adapters
        // below use.
        collectTabs();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.setFragments(fragments);
        getViewBinding().pager.setAdapter(pagerAdapter);
        // Keeps both pages alive instead of recreating them on swipe.
        getViewBinding().pager.setOffscreenPageLimit(fragments.size());
        getViewBinding().pager.setCurrentItem(0);
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        SymbolTitleAdapter titleAdapter = new SymbolTitleAdapter();
        // The title adapter gets the pager so it can move the pager to a tapped title.
        titleAdapter.setViewPager(getViewBinding().pager);
        titleAdapter.addTitleArray(titles);
        commonNavigator.setAdapter(titleAdapter);
        getViewBinding().indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(getViewBinding().indicator, getViewBinding().pager);
    }

    private void collectTabs(){
        // Clearing fragments stops a repeat call from appending a second set; titles is replaced
        // with a new array each time.
        fragments.clear();
        ArrayList<String> tabTitles = new ArrayList<>();
        ArrayList<Fragment> tabFragments = new ArrayList<>();
        addTab("国际音标", new PhoneticSymbolFragment(), tabTitles, tabFragments);
        addTab("字母点读", new LetterReadFragment(), tabTitles, tabFragments);
        titles = tabTitles.toArray(new String[0]);
        fragments.addAll(tabFragments);
    }

    private void addTab(String title, Fragment fragment, ArrayList<String> titles, ArrayList<Fragment> frags) {
        // A duplicate title is skipped along with its fragment, so titles and fragments stay the
        // same length and aligned by index.
        if (!titles.contains(title)){
            titles.add(title);
            frags.add(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
