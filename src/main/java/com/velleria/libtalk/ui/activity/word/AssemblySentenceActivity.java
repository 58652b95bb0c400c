/*
 * Shows example-sentence categories fetched from the server as pages of a view pager with a tab
 * indicator above it. initData sets the title and starts loadCategories. Its success callback
 * stores the list, builds one title and one AssemblySentenceFragment per category, and only then
 * calls initPager. The order matters because initPager needs titles and fragments, and it returns
 * early while titles is still null. Selecting a page calls that fragment's onSelected, while
 * tapping a tab calls its loadGroupList.
 */
package com.velleria.libtalk.ui.activity.word;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityAssemblySentenceBinding;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AssemblyCategoryBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.DictIndicatorAdapter;
import com.velleria.libtalk.ui.fragment.word.AssemblySentenceFragment;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.velleria.libtalk.widget.NoSlideViewPager;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AssemblySentenceActivity extends BaseVBActivity<ActivityAssemblySentenceBinding> implements
        AdapterExtras {

    private static final String TAG = "AssemblySentenceActivity";

    private PagerAdapter pagerAdapter;
    private NoSlideViewPager viewPager;

    /**
     * Stays null until a non-empty category list arrives; initPager takes that as its signal to
     * skip setup.
     */
    private String[] titles;
    /**
     * Holds fragments in category order, so page i shows category i and titles[i] labels it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private List<AssemblyCategoryBean> categories;


    private void initPager() {
        // No categories were received, so there is nothing to page through
        if (titles == null) {
            return;
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager = getViewBinding().viewPager;
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so with n categories ViewPager keeps all n
        // fragments alive as the user moves between them.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setScanScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The cast holds because buildTitlesAndFragments adds only
                // AssemblySentenceFragment instances to fragments.
                AssemblySentenceFragment fragment = (AssemblySentenceFragment) pagerAdapter.getItem(position);
                if (fragment != null) {
                    fragment.onSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(Utils.dip2px(this, 15.0F));
        DictIndicatorAdapter titleAdapter = new DictIndicatorAdapter();
        titleAdapter.setViewPager(viewPager);
        titleAdapter.addTitleArray(titles);
        // A tab tap calls loadGroupList on that page's fragment, separately from the onSelected
        // call made when the page becomes selected.
        titleAdapter.setOnItemClickListener(new DictIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AssemblySentenceFragment fragment = (AssemblySentenceFragment) pagerAdapter.getItem(position);
                if (fragment != null) {
                    fragment.loadGroupList();
                }
            }
        });
        commonNavigator.setAdapter(titleAdapter);
        getViewBinding().magicIndicator.setNavigator(commonNavigator);

        // Links indicator and pager so that scrolling or selecting on one is mirrored on the
        // other.
        ViewPagerHelper.bind(getViewBinding().magicIndicator, viewPager);
        // Opens on the second category (index 1) rather than the first.
        viewPager.setCurrentItem(1);
    }

    private void loadCategories() {
        HashMap<String, Object> params = new HashMap<>();

        String jsonString = RequestParams.toJsonWithCommonParams("getCategoryList", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);


        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getCategoryList(ApiConfig.getToken(), requestBody), new GenericResponseCallback<List<AssemblyCategoryBean>>() {

            @Override
            public void onSuccess(ResponseBean<List<AssemblyCategoryBean>> responseBean) {
                // The response can arrive after the user has left the screen; building fragments
                // and views then is skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                categories = responseBean.data;
                buildTitlesAndFragments();
                initPager();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Network failure and server-side failure both show the given message and leave
                // the pager unbuilt.
                showInfoMessage(errorMessage);
            }

            @Override
            public void onDefeat(String responseCode, String errorMessage) {
                showInfoMessage(errorMessage);
            }
        });
    }

    private void loadData() {
        loadCategories();
    }

    private void buildTitlesAndFragments() {
        // An empty or missing list leaves titles null, so the initPager call that follows returns
        // without building anything.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            titles[i] = categories.get(i).getTitle();
            // Each fragment gets its category id as a string; for example, a category with id 12
            // yields newInstance("12").
            String id = String.valueOf(categories.get(i).getId());
            fragments.add(AssemblySentenceFragment.newInstance(id));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleView);
        updateTitle("例句组装");

        loadData();
        setupExtra();
    }
    private void setupExtra(){

    }
}
