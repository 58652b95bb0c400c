/*
 * Holds the ordered tab titles that size a MagicIndicator CommonNavigator, plus the ViewPager that
 * subclasses switch when a title is tapped. The methods here only append, so getCount grows with
 * each addTitleArray or addTitleList call.
 */
package com.velleria.libtalk.ui.adapter.indicator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
* 功能: Indicator适配器基类,记录所有标题文字
*/
public abstract class BaseIndicatorAdapter extends CommonNavigatorAdapter {

    protected final List<String> titles = new ArrayList<>();
    /**
     * Null until setViewPager runs. Subclasses whose click handlers use this field need it set
     * before the first tap.
     */
    protected ViewPager viewPager = null;

    @Override
    public int getCount() {
        return titles.size();
    }

    public void addTitleArray(String[] titleArray) {
        titles.addAll(Arrays.asList(titleArray));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void addTitleList(List<String> list) {
        titles.addAll(list);
    }

}
