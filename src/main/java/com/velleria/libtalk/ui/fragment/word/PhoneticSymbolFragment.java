/*
 * Shows phonetic symbols as a two-tab pager, one tab for vowels and one for consonants. When lazy
 * loading fires, loadPhoneticData asks WordDataManager for the phonetic structure. From the
 * returned records it picks the ones whose names match the two tab titles. It then builds one
 * VowelAndConsonantFragment per group inside the ViewPager. Tabs and pages stay in sync both ways:
 * the tab listener moves the pager and the page listener moves the tab strip. initContent must
 * supply the tab titles before either listener can fire.
 */
package com.velleria.libtalk.ui.fragment.word;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.binding.FragmentPhoneticSymbolBinding;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneticSymbolFragment extends BaseLazyFragment<FragmentPhoneticSymbolBinding> {

    private PagerAdapter pagerAdapter;
    /**
     * Holds the latest records from the server; each successful response replaces it entirely.
     */
    private List<GetPhoneticStructureBean.TypeOne> typeList = new ArrayList<>();
    /**
     * Filled from typeList by exact name match. Either one stays null when no record carries its
     * name.
     */
    private GetPhoneticStructureBean.TypeOne vowel, consonant;
    /**
     * Tab index 0 is the vowel group and index 1 the consonant group, the same order
     * setupViewPager adds the pages in.
     */
    private String[] tabTitles = {"元音", "辅音"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initContent() {
        getBinding().tabLayout.setTabData(tabTitles);
    }

    private void setupViewPager() {
        fragments.clear();
        // Pages must be added in tabTitles order so that tab index i and page index i show the
        // same group.
        fragments.add(VowelAndConsonantFragment.newInstance(vowel));
        fragments.add(VowelAndConsonantFragment.newInstance(consonant));

        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count (2), so both pages stay alive while the user
        // switches between them.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Moves the tab indicator when the user swipes between pages.
                getBinding().tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        getBinding().viewPager.setCurrentItem(0);
    }

    private void initData() {
        loadPhoneticData();
        // The tab listener is registered right after the data request is issued. Tab taps only
        // move the pager once setupViewPager has given it an adapter.
        setupTabLayout();
    }

    private void loadPhoneticData() {
        HashMap<String, Object> params = new HashMap<>();
        WordDataManager.getInstance().getPhoneticStructure(params, new WordDataManager.PhoneticStructureCallback() {
            @Override
            public void onSuccess(List<GetPhoneticStructureBean.TypeOne> records) {
                typeList.clear();
                typeList.addAll(records);
                // An empty result leaves the pager without an adapter.
                if (typeList.isEmpty()) return;

                // If several records share a name, the last one in the list wins.
                for (int i = 0; i < typeList.size(); i++) {
                    GetPhoneticStructureBean.TypeOne typeOne = typeList.get(i);
                    if (typeOne.getName().equals("元音")) {
                        vowel = typeOne;
                    } else if (typeOne.getName().equals("辅音")) {
                        consonant = typeOne;
                    }
                }
                // The pager is built as soon as at least one of the two groups was found.
                if (vowel == null && consonant == null) return;
                setupViewPager();
            }
            @Override
            public void onFailure() {
                
            }
        });
    }

    private void setupTabLayout() {
        getBinding().tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; together with onPageSelected this keeps tabs and pages
                // in step.
                getBinding().viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void loadLazyData() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
