/*
 * Supplies ViewPager2 with one VideoPlayerFragment per page, built from four parallel lists of
 * URL, title, cover and subtitle. The page count follows the titles list alone, and a list shorter
 * than that gives an empty string at the missing indexes. updateData swaps all four lists and
 * notifies a full data change.
 */
package com.velleria.libtalk.ui.adapter.word;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velleria.libtalk.ui.fragment.word.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoPagerAdapter extends FragmentStateAdapter {

    /**
     * A null list is replaced by an empty one, both here and in updateData, so size() never fails
     * on these fields.
     */
    private List<String> videoUrls;
    private List<String> titles;
    private List<String> coverUrls;
    private List<String> subtitles;

    public VideoPagerAdapter(@NonNull Fragment fragment, 
                           List<String> videoUrls, 
                           List<String> titles, 
                           List<String> coverUrls,
                           List<String> subtitles) {
        super(fragment);
        this.videoUrls = videoUrls != null ? videoUrls : new ArrayList<>();
        this.titles = titles != null ? titles : new ArrayList<>();
        this.coverUrls = coverUrls != null ? coverUrls : new ArrayList<>();
        this.subtitles = subtitles != null ? subtitles : new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // With three titles but only two video URLs, page 2 receives "" as its URL.
        String videoUrl = position < videoUrls.size() ? videoUrls.get(position) : "";
        String title = position < titles.size() ? titles.get(position) : "";
        String coverUrl = position < coverUrls.size() ? coverUrls.get(position) : "";
        String subtitle = position < subtitles.size() ? subtitles.get(position) : "";
        
        return VideoPlayerFragment.newInstance(videoUrl, title, coverUrl, subtitle);
    }

    @Override
    public int getItemCount() {
        // Entries of the other lists beyond the number of titles never get a page.
        return titles.size(); // 以标题数量为准
    }

    /**
     * 更新数据
     */
    public void updateData(List<String> videoUrls, 
                          List<String> titles, 
                          List<String> coverUrls,
                          List<String> subtitles) {
        // The new lists replace the old ones by reference; nothing is merged with the previous
        // data.
        this.videoUrls = videoUrls != null ? videoUrls : new ArrayList<>();
        this.titles = titles != null ? titles : new ArrayList<>();
        this.coverUrls = coverUrls != null ? coverUrls : new ArrayList<>();
        this.subtitles = subtitles != null ? subtitles : new ArrayList<>();
        notifyDataSetChanged();
    }
}
