/*
 * Hosts a tabbed pager of WordExtraTabPageFragment pages for one word's extra info and example
 * sentences. setData and clearData store the state and, once the view binding exists, call
 * refreshTabs. refreshTabs asks WordTagUtils for the tab types and builds one page per type with
 * its JSON. It swaps those pages into a single reused pager adapter and indicator, then restores
 * the last selected page. Sentence clicks travel from a page to onSentenceSelected and on to
 * selectListener, and updatePages fans audio updates out to every current page. initContent also
 * calls refreshTabs, so data set before the view exists appears once it is created.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.binding.FragmentWordExtraTabsBinding;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.velleria.libtalk.ui.adapter.indicator.ExtraIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.word.WordExtraPagerAdapter;
import com.velleria.libtalk.ui.fragment.BaseVBFragment;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class WordExtraTabsFragment extends BaseVBFragment<FragmentWordExtraTabsBinding> {
    private MyCommonNavigator navigator;
    private ExtraIndicatorAdapter titleAdapter;
    private getWordExtraInfoBean.ExtraInfo extraInfo;
    /**
     * Never null: setData and clearData replace null with an empty list.
     */
    private List<StartLearningV2Bean.SentenceBean> sentences = Collections.emptyList();
    private SentenceSelectListener selectListener;
    /**
     * Passed to buildTagTypesIfEnabled; true after setData and false after clearData.
     */
    private boolean hasData;
    /**
     * Last page the user selected, kept by the page change listener and used by refreshTabs as the
     * page to restore.
     */
    private int currentPage;

    private WordExtraTabPageFragment.SentenceClickListener createPageListener() {
        // Each call returns a new reference that reads selectListener at click time.
        return this::onSentenceSelected;
    }

    private void selectPage(int page) {
        // Skips when the view is gone or the pager no longer holds this adapter. For example,
        // refreshTabs may have set the adapter to null before a posted selection runs.
        if (getBinding() == null || getBinding().viewPager.getAdapter() != pagerAdapter) {
            return;
        }
        // False jumps straight to the page without a smooth scroll.
        getBinding().viewPager.setCurrentItem(page, false);
    }

    private WordExtraPagerAdapter pagerAdapter;
    /**
     * In the same order as the pager's pages; used to fan out audio updates and listener changes.
     */
    private final List<WordExtraTabPageFragment> pageFragments = new ArrayList<>();

    public static WordExtraTabsFragment newInstance() {
        WordExtraTabsFragment fragment = new WordExtraTabsFragment();
        return fragment;
    }

    private void onSentenceSelected(int position, StartLearningV2Bean.SentenceBean item) {
        if (selectListener != null) {
            selectListener.onSentenceSelect(position, item);
        }
    }

    /**
     * 根据扩展信息和例句重建标签页，并尽量保留当前页
     */
    private void refreshTabs() {
        int targetPage = currentPage;
        List<Integer> typeList = WordTagUtils.buildTagTypesIfEnabled(extraInfo, sentences, hasData);
        // With no tab types the whole fragment root is hidden, and the pager loses its adapter and
        // pages.
        getBinding().getRoot().setVisibility(typeList.isEmpty() ? View.GONE : View.VISIBLE);
        if (typeList.isEmpty()) {
            pageFragments.clear();
            getBinding().viewPager.setAdapter(null);
            return;
        }
        Gson gson = new Gson();
        // Every page gets the same sentence JSON, but only the type 3 page reads it.
        String sentencesJson = gson.toJson(sentences);
        // Without extra info these stay null, and each page turns null into an empty list.
        String exchangeJson = extraInfo == null ? null : gson.toJson(extraInfo.getExchange());
        String relWordJson = extraInfo == null ? null : gson.toJson(extraInfo.getRelWord());
        String synonymJson = extraInfo == null ? null : gson.toJson(extraInfo.getSynonym());

        List<WordExtraTabPageFragment> nextPages = new ArrayList<>();
        List<String> nextTitles = new ArrayList<>();
        for (Integer type : typeList) {
            String title;
            String itemsJson;
            if (type == 0) {
                title = "变形";
                itemsJson = exchangeJson;
            } else if (type == 1) {
                title = "同根词";
                itemsJson = relWordJson;
            } else if (type == 2) {
                title = "同近义词";
                itemsJson = synonymJson;
            } else {
                title = "例句";
                itemsJson = null;
            }
            WordExtraTabPageFragment pageFragment = WordExtraTabPageFragment.newInstance(type, itemsJson, sentencesJson);
            // Every new page is wired to onSentenceSelected, so its clicks reach whichever
            // selectListener is current.
            pageFragment.setListener(createPageListener());
            nextPages.add(pageFragment);
            nextTitles.add(title);
        }
        // The old pages are replaced only after all new ones are built.
        pageFragments.clear();
        pageFragments.addAll(nextPages);
        // The adapter is created once and reused; setPages replaces its pages and titles.
        if (pagerAdapter == null) {
            pagerAdapter = new WordExtraPagerAdapter(getChildFragmentManager());
        }
        pagerAdapter.setPages(nextPages, nextTitles);
        if (getBinding().viewPager.getAdapter() != pagerAdapter) {
            getBinding().viewPager.setAdapter(pagerAdapter);
        }
        // The navigator, title adapter and indicator binding are built once, on the first refresh
        // with tabs. Later refreshes only replace titles and notify.
        if (navigator == null) {
            navigator = new MyCommonNavigator(requireContext());
            navigator.setAdjustMode(true);
            titleAdapter = new ExtraIndicatorAdapter();
            titleAdapter.setViewPager(getBinding().viewPager);
            navigator.setAdapter(titleAdapter);
            getBinding().magicIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
        }
        titleAdapter.setTitles(nextTitles);
        navigator.notifyDataSetChanged();
        // Clamps the old page into range; nextPages is non-empty here. For example, currentPage 3
        // with two tabs gives 1, and a negative value gives 0.
        int safePage = Math.min(Math.max(targetPage, 0), nextPages.size() - 1);
        // Posted so the selection runs after the pager has taken the new adapter; selectPage
        // checks the state again at that point.
        getBinding().viewPager.post(() -> selectPage(safePage));
    }

    public void clearData() {
        extraInfo = null;
        sentences = Collections.emptyList();
        hasData = false;
        if (getBinding() != null) {
            refreshTabs();
        }
    }


    public void updatePages(int sentenceIndex, String audioUrl2) {
        for (WordExtraTabPageFragment pageFragment : pageFragments) {
            pageFragment.updateItem(sentenceIndex, audioUrl2);
        }
    }

    public void setData(getWordExtraInfoBean.ExtraInfo extraInfo, List<StartLearningV2Bean.SentenceBean> sentences) {
        this.extraInfo = extraInfo;
        // A copy, so later changes to the caller's list do not affect the tabs.
        this.sentences = sentences == null ? Collections.emptyList() : new ArrayList<>(sentences);
        this.hasData = true;
        if (getBinding() != null) {
            refreshTabs();
        }
    }

    public void setSelectListener(SentenceSelectListener listener) {
        this.selectListener = listener;
        // Rewires the existing pages. Pages built later get the listener through refreshTabs.
        for (WordExtraTabPageFragment pageFragment : pageFragments) {
            pageFragment.setListener(createPageListener());
        }
    }

    @Override
    protected void initContent() {
        // Registered before the first refreshTabs, so currentPage tracks selections from the
        // start.
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        refreshTabs();
    }

    public interface SentenceSelectListener {
        void onSentenceSelect(int index, StartLearningV2Bean.SentenceBean item);
    }
}
