/*
 * Shows a tabbed list of writing categories, building its pages from two server calls made in a
 * fixed order. requestDictList fetches the category dictionary and builds tabTitles from it. Only
 * on success does it call loadPromptList, which reorders the returned sort list, stores it in
 * SortManager, and then calls setupViewPager to create one CreateFragment per title and bind the
 * indicator. Header buttons open two activities directly, while search first passes a guest-login
 * and logged-in check. A "refresh" bus event named "userinfo" re-runs the whole chain.
 */
package com.velleria.libtalk.ui.fragment.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.FragmentFindBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.SortManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.ui.activity.word.SearchFindActivity;
import com.velleria.libtalk.ui.activity.word.StudyResourcesActivity;
import com.velleria.libtalk.ui.activity.word.YaSiActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.HomeIndicatorAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.ui.fragment.write.CreateFragment;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps the fetched categories, the derived titles and the page list as fields, because the two
 * request callbacks and setupViewPager fill them in sequence.
 */
public class FindFragment extends BaseLazyFragment<FragmentFindBinding> implements AdapterExtras {

    private static final String TAG = "FindFragment";

    // Fragment related
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced on every setupViewPager call; the page-change listener reads this field when a page
     * is selected, so it looks pages up in the latest adapter.
     */
    private PagerAdapter pagerAdapter;

    // Dynamic category data
    private List<Datas> dictList;
    /**
     * Always one longer than dictList, because index 1 is the fixed "收藏" tab inserted by
     * buildTabTitles.
     */
    private String[] tabTitles;

    @Override
    protected void initContent() {
        // Only the status bar and click handlers are set up here; category data is loaded through
        // loadLazyData.
        setupStatusBar(getBinding().titleTv, true);
        initClickListeners();

    }

    private void initClickListeners() {
        getBinding().yasiIv.setOnClickListener(v -> onYaSiClick(v));
        getBinding().resIv.setOnClickListener(v -> onStudyResourcesClick(v));
        getBinding().searchFrame.setOnClickListener(v -> onSearchClick(v));
    }

    /**
     * ==================== 分类数据管理 ====================
     */

    /**
     * 加载字典列表（分类类型）
     */
    private void loadDictList() {
        // Goes straight to the network call; the tabs are built only from its success callback.
        requestDictList();
    }

    /**
     * ==================== 排序逻辑 ====================
     */

    /**
     * 应用排序逻辑：ID 为 111、113 的项置顶，其余按获取到的顺序排
     */
    private void applySortOrder(List<SortInfo> sortList) {
        // A null list returns before SortManager is cleared, so lists stored earlier stay in
        // place.
        if (sortList == null) return;

        // 分离置顶项和其他项目
        List<SortInfo> mockItems = new ArrayList<>();
        List<SortInfo> otherItems = new ArrayList<>();

        for (SortInfo sort : sortList) {
            // These are the same two ids sent as customerIds in loadPromptList. The split keeps
            // each group in its original order, e.g. ids [120,111,130,113] become
            // [111,113,120,130].
            if ("111".equals(sort.id) || "113".equals(sort.id)) {
                mockItems.add(sort);
            } else {
                otherItems.add(sort);
            }
        }

        // 置顶项在前，其他按获取到的顺序排
        List<SortInfo> newsortList = new ArrayList<>();
        newsortList.addAll(mockItems);
        newsortList.addAll(otherItems);
        // 存入 SortManager
        SortManager sortManager = SortManager.getInstance();
        // Both stored lists are cleared before saving, so they hold only this response's items.
        sortManager.clearSortList();     // 清空旧的
        sortManager.clearCollectList();  // 清空旧的
        sortManager.saveSortList(newsortList);

        // 提取 collected == "1" 的项
        List<SortInfo> collectList = new ArrayList<>();
        for (SortInfo sort : newsortList) {
            // The literal is on the left, so an item whose collected is null is simply left out.
            if ("1".equals(sort.collected)) {
                collectList.add(sort);
            }
        }
        sortManager.saveCollectList(collectList);
    }

    /**
     * 构建分类标题（第二项固定为“收藏”）
     */
    private void buildTabTitles() {
        // On null or empty data tabTitles is left as it was, and setupViewPager then builds
        // nothing from this call.
        if (dictList == null || dictList.isEmpty()) return;
        // Example: dict names [A,B,C] give titles [A,收藏,B,C]; the loop starts at 1 and writes each
        // name one slot later to make room for the fixed tab.
        tabTitles = new String[dictList.size() + 1];
        tabTitles[0] = dictList.get(0).dictName;
        tabTitles[1] = "收藏";
        for (int i = 1; i < dictList.size(); i++) {
            tabTitles[i + 1] = dictList.get(i).dictName;
        }
    }

    /**
     * ==================== 搜索相关 ====================
     */

    private void onSearchClick(View view) {
        gotoSearch();
        // The click is tracked after the search flow runs, whether or not that flow opened the
        // search screen.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * ==================== ViewPager相关 ====================
     */

    private void setupViewPager() {
        // Guards against the case where the dictionary came back empty and no titles were ever
        // built.
        if (tabTitles == null || tabTitles.length == 0) return;

        // 创建fragments列表
        fragments.clear();
        for (String title : tabTitles) {
            // Each page receives its tab title, so page order matches tabTitles order.
            fragments.add(CreateFragment.newInstance(title));
        }

        // 设置适配器
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so once created, every page is kept alive when the user
        // switches tabs.
        getBinding().viewPager.setOffscreenPageLimit(tabTitles.length);
        getBinding().viewPager.setCurrentItem(0);

        // 添加页面切换监听器（懒加载核心）
        setupPageChangeListener();

        // 设置指示器
        setupIndicator();
    }

    /**
     * 初始化指示器
     */
    private void setupIndicator() {
        // The indicator uses the same tabTitles array as the pages, so tab labels line up with
        // ViewPager positions.
        MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);

        BaseIndicatorAdapter indicatorAdapter = new HomeIndicatorAdapter();
        indicatorAdapter.setViewPager(getBinding().viewPager);
        indicatorAdapter.addTitleArray(tabTitles);

        commonNavigator.setAdapter(indicatorAdapter);
        getBinding().magicIndicator.setNavigator(commonNavigator);
        // Forwards ViewPager scroll and selection events to the indicator so it follows swipes.
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }

    private void loadPromptList() {
        // 1. 准备请求参数
        List<String> customerIds = new ArrayList<>();
        // The ids sent here are the ones applySortOrder moves to the front.
        customerIds.add("111");
        customerIds.add("113");
        HashMap<String, Object> params = new HashMap<>();
        params.put("category", "");
        params.put("customerIds", customerIds);

        // 2. 发送请求
        String jsonParams = RequestParams.toJsonWithCommonParams("getPromptList", params);
        // The parameter map is serialized to JSON and sent as an application/json request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        HttpRequestUtil.getSortList(SpeakHttpManager.getService()
                .getPromptList(ApiConfig.getBaseUrl(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // 成功获取数据
                if (isAdded() && getContext() != null) {
                    // Unchecked cast: the response data is used as a list of SortInfo without
                    // checking.
                    List<SortInfo> sortList = (List<SortInfo>) bean.data;
                    applySortOrder(sortList);
                    // The sort lists are saved in SortManager before the pages are created.
                    setupViewPager();
                }
            }

            @Override
            public void onFailure(String error) {
                // 失败
                showErrorMessage(error);
            }

            @Override
            public void onDefeat(String errorCode, String error) {
                // 服务器返回错误
                Log.e(TAG, "获取排序信息失败，错误码: " + errorCode + ", 消息: " + error);
            }
        });
    }

    /**
     * 加载初始数据（只加载分类列表）
     */
    private void loadInitialData() {
        // 只加载分类数据，不加载内容
        loadDictList();
    }

    /**
     * 设置页面切换监听器（懒加载核心）
     */
    private void setupPageChangeListener() {
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 当选中某个tab时，调用该Fragment的loadRecommendOnce方法
                CreateFragment currentFragment = (CreateFragment) pagerAdapter.getItem(position);
                if (currentFragment != null) {
                    // Runs only from page selection, so no page loads its recommendations until it
                    // is selected here.
                    currentFragment.loadRecommendOnce();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * ==================== API调用 ====================
     */

    private void requestDictList() {
        HashMap<String, Object> params = new HashMap<>();
        // Selects which dictionary the server returns; its entries become the tab titles.
        params.put("query", "write_code");

        String jsonParams = RequestParams.toJsonWithCommonParams("getDictList", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        // 发送请求
        HttpRequestUtil.getDatasList(SpeakHttpManager.getService()
                .getDictDatas(ApiConfig.getBaseUrl(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Also checks isRemoving, so no further request starts while the fragment is being
                // taken down.
                if (isAdded() && getContext() != null && !isRemoving()) {
                    dictList = (List<Datas>) bean.data;
                    buildTabTitles();
                    // The prompt request is chained here so that tabTitles already exists when its
                    // callback calls setupViewPager.
                    loadPromptList();
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure is only logged; no tabs are built and nothing retries.
                Log.e(TAG, "获取分类类型失败: " + message);
            }

            @Override
            public void onDefeat(String errorCode, String returnMsg) {
                Log.e(TAG, "获取分类类型失败，错误码: " + errorCode + ", 消息: " + returnMsg);
            }
        });
    }

    /**
     * ==================== 跳转方法 ====================
     */

    private void onStudyResourcesClick(View view) {
        Intent intent = new Intent(requireActivity(), StudyResourcesActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onYaSiClick(View view) {
        Intent intent = new Intent(requireActivity(), YaSiActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void gotoSearch() {
        UserLoginManager loginManager = UserLoginManager.getInstance();
        // When the guest-login attempt returns true, the click ends here without opening search.
        if (loginManager.tryGuestLogin(requireActivity())) {
            return;
        }
        // A user who is not logged in is sent to the login screen; only a logged-in user reaches
        // SearchFindActivity.
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        } else {
            Intent intent = new Intent(requireActivity(), SearchFindActivity.class);
            startActivity(intent);
        }
    }

    /**
     * ==================== 生命周期相关 ====================
     */

    @Override
    protected void loadLazyData() {
        // 只加载分类数据
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass; no extra cleanup happens here.
        super.onDestroy();
    }

    @Subscribe(tags = {
            @Tag("refresh")},
            thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState event) {
        // Other events on the "refresh" tag are ignored. This one re-runs both requests, which
        // rebuilds the titles, the SortManager lists and every page.
        if ("userinfo".equals(event.name)) {
            requestDictList();
        }
    }
}
