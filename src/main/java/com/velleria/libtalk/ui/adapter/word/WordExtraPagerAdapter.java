/*
 * Feeds word-extra fragments and their titles to a ViewPager, with only the current page resumed.
 * setPages copies both lists and notifies, and getItemPosition then tells the pager which old
 * fragments stay and where they now sit.
 */
package com.velleria.libtalk.ui.adapter.word;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velleria.libtalk.ui.fragment.word.WordExtraTabPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the word extras (forms, related words, synonyms, sentences) with their tab titles.
 * setPages may be called again with new pages; pages that are no longer listed are dropped.
 */
public class WordExtraPagerAdapter extends FragmentStatePagerAdapter {

    private final List<WordExtraTabPageFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public WordExtraPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setPages(List<WordExtraTabPageFragment> pages, List<String> titles) {
        this.pages.clear();
        this.pages.addAll(pages);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment missing from the new list gets POSITION_NONE and the pager removes it. A
        // fragment still listed reports its new index, so it is reused rather than recreated.
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is shorter than pages, the extra pages get empty titles.
        return position < titles.size() ? titles.get(position) : "";
    }
}
