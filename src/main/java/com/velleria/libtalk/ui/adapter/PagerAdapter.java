/*
 * Serves a caller-supplied fragment list to a ViewPager: setFragments swaps the list and notifies,
 * and getCount and getItem read it.
 */
package com.velleria.libtalk.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages a fixed list of fragments. getItem hands back the very fragment of the list, so pages can
 * be reached through it.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The one-argument super constructor is deprecated; it stays for callers that don't pick a
     * behavior.
     */
    @SuppressWarnings("deprecation")
    public PagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public PagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // The list is kept by reference, and a null list makes getCount return 0.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
