/*
 * Lazily builds a pager of dictionary category pages from a category list passed in as JSON.
 * newInstance serialises the list into the arguments under "key". When loadLazyData runs,
 * loadDictTypes parses it back and builds one title and one WordDictChildrenFragment per category.
 * setupPager then wires the ViewPager, its adapter and the magic indicator navigator to those two
 * lists. Both lists are filled in the same loop, so title i always labels page i.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velleria.libtalk.binding.WordDictFragmentBinding;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.WordDictChildrenIndicatorAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class WordDictFragment extends BaseLazyFragment<WordDictFragmentBinding> {

    /**
     * Categories parsed from the argument JSON; null until loadDictTypes runs.
     */
    private List<WordDictBean> dictTypes;
    private PagerAdapter pagerAdapter;
    /**
     * Filled only in loadDictTypes, in the same order as childFragments.
     */
    private List<String> dictNames = new ArrayList<>();
    private MyCommonNavigator navigator;
    private final ArrayList<Fragment> childFragments = new ArrayList<>();

    @Override
    protected void initContent() {

    }

    /**
     * 初始化字典分类列表并设置透传到子fragment
     */
    private void loadDictTypes() {
        // With no arguments or no "key" string, the pager is never set up and the indicator keeps
        // its layout visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("key");
            if (json != null) {
                dictTypes = GsonUtils.jsonToList(json, WordDictBean.class);
                // Only the first type decides whether the indicator shows. An id of 0, or no types,
                // hides it.
                if (dictTypes.isEmpty() || dictTypes.get(0).getId() == 0) {
                    getBinding().magicIndicator.setVisibility(View.GONE);
                } else {
                    getBinding().magicIndicator.setVisibility(View.VISIBLE);
                }
                for (WordDictBean i : dictTypes) {
                    dictNames.add(i.getDictName());
                    WordDictChildrenFragment f = WordDictChildrenFragment.newInstance(i.getId());
                    childFragments.add(f);
                }
                setupPager();
            }
        }
    }

    @Override
    protected void loadLazyData() {
        loadDictTypes();
    }


    /**
     * 设置分类列表展示
     */
    private void setupPager() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible category page reaches the
        // resumed state; the other pages stop at started.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setFragments(childFragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive while swiping. For example,
        // four categories keep all four child fragments built.
        getBinding().viewPager.setOffscreenPageLimit(childFragments.size());
        navigator = new MyCommonNavigator(requireContext());
        navigator.setSkimOver(true);
        WordDictChildrenIndicatorAdapter adapter = new WordDictChildrenIndicatorAdapter();
        adapter.setViewPager(getBinding().viewPager);
        adapter.addTitleList(dictNames);
        navigator.setAdapter(adapter);
        getBinding().magicIndicator.setNavigator(navigator);

        // Binding forwards the pager's scroll and selection events to the indicator, so its
        // highlight follows swipes as well as taps.
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);

        getBinding().viewPager.setCurrentItem(0);
    }

    /**
     * 构建实例
     *
     * @param params 分类列表
     */
    public static WordDictFragment newInstance(List<WordDictBean> params) {
        // The list is stored as a JSON string so it fits in the Bundle. loadDictTypes reads it
        // back with the same "key".
        Bundle bundle = new Bundle();
        String json = GsonUtils.beanToJson(params);
        bundle.putString("key", json);
        WordDictFragment f = new WordDictFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
