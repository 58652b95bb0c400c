/*
 * Loads a list of resource categories from the server and shows one tab and one ResourceFragment
 * per category. fetchDictList posts a "getDictList" request for "resource_code"; on success it
 * fills dictList and the parallel dictNames array, then setupViewPager builds the fragments from
 * each entry's dictValue and the tab titles from dictNames. Switching tabs asks the selected
 * fragment to load if it has not yet, and tapping the search area opens
 * StudyResourcesSearchActivity.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.StudyResourcesBinding;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.HomeIndicatorAdapter;
import com.velleria.libtalk.ui.fragment.word.ResourceFragment;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 学习资源Activity
 */
public class StudyResourcesActivity extends BaseVBActivity<StudyResourcesBinding> {

         /**
          * Fields start empty so nothing is built until a reply arrives; dictNames and dictList
          * are kept at the same length, one name per entry.
          */
         private ArrayList<Fragment> fragments = new ArrayList<>();
         private PagerAdapter pagerAdapter;
         private String[] dictNames = new String[]{};
         private List<Datas> dictList = new ArrayList<>();

         private void setupViewPager() {
                 // Loops over dictNames but reads dictList, relying on both having the length set
                 // in onSuccess; with three categories this makes three fragments.
                 for (int i = 0; i < dictNames.length; i++) {
                         fragments.add(ResourceFragment.newInstance(dictList.get(i).dictValue));
                 }
                 pagerAdapter = new PagerAdapter(getSupportFragmentManager());
                 pagerAdapter.setFragments(fragments);
                 getViewBinding().viewPager.setAdapter(pagerAdapter);
                 // Keeps every page alive off screen, so a fragment that has loaded stays in
                 // memory while the user moves between tabs.
                 getViewBinding().viewPager.setOffscreenPageLimit(dictNames.length);
                 getViewBinding().viewPager.setCurrentItem(0);

                 // The listener is added after setCurrentItem(0), so it reacts only to later page
                 // changes; for each one it asks the fragment the adapter returns for that
                 // position to load its data if it has not yet.
                 getViewBinding().viewPager.addOnPageChangeListener(
                         new ViewPager.OnPageChangeListener() {
                                 @Override
                                 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                 }

                                 @Override
                                 public void onPageSelected(int position) {
                                         ResourceFragment fragment = (ResourceFragment) pagerAdapter.getItem(position);
                                         if (fragment != null) {
                                                 fragment.loadIfNotLoaded();
                                         }
                                 }

                                 @Override
                                 public void onPageScrollStateChanged(int state) {
                                 }
                         });

                 // The tab strip gets the same titles and view pager, and ViewPagerHelper keeps
                 // the selected tab and the pager position in step.
                 MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
                 commonNavigator.setSkimOver(true);
                 BaseIndicatorAdapter adapter = new HomeIndicatorAdapter();
                 adapter.setViewPager(getViewBinding().viewPager);
                 adapter.addTitleArray(dictNames);
                 commonNavigator.setAdapter(adapter);

                 getViewBinding().tabIndicator.setNavigator(commonNavigator);
                 ViewPagerHelper.bind(getViewBinding().tabIndicator, getViewBinding().viewPager);
         }

         private void onSearchClick(android.view.View view) {
                 Intent intent = new Intent();
                 intent.setClass(this, StudyResourcesSearchActivity.class);
                 startActivity(intent);
                 GravityEngineAutoTrackHelper.trackViewOnClick(view);
         }

         /**
          * 绑定搜索框点击事件
          */
         private void bindSearchClick() {
                 getViewBinding().searchLayout.setOnClickListener(view -> onSearchClick(view));
         }

         /**
          * 加载资源资源列表
          */
         private void loadDictionaries() {
                 fetchDictList();
         }

         private void fetchDictList() {
                 java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                 // Asks for the dictionary entries under "resource_code", wrapped with the common
                 // parameters for the "getDictList" call and sent with the stored token.
                 params.put("query", "resource_code");
                 String json = com.velleria.libtalk.api.RequestParams.toJsonWithCommonParams("getDictList", params);
                 RequestBody body = RequestBody.create(MediaType
                         .parse("application/json"), json);
                 com.velleria.libtalk.api.HttpRequestUtil.getDatasList(
                         com.velleria.libtalk.api2.SpeakHttpManager.getService()
                                 .getDictDatas(ApiConfig.getToken(), body),
                         new com.velleria.libtalk.api2.ResponseCallback() {
                                 @Override
                                 public void onSuccess(com.velleria.libtalk.network.bean.ResponseBean response) {
                                         // A reply arriving after the activity closed is ignored.
                                         if (isFinishing() || isDestroyed()) {
                                                 return;
                                         }
                                         dictList = (List<Datas>) response.data;
                                         // Tab titles come from each entry's dictName in dictList
                                         // order, so tab i and fragment i describe the same entry.
                                         dictNames = new String[dictList.size()];
                                         for (int i = 0; i < dictList.size(); i++) {
                                                 dictNames[i] = dictList.get(i).dictName;
                                         }
                                         if (getViewBinding() != null) {
                                                 setupViewPager();
                                         }
                                 }

                                 // Errors leave the screen without tabs or pages.
                                 @Override
                                 public void onDefeat(String code, String msg) {

                                 }

                                 @Override
                                 public void onFailure(String error) {

                                 }
                         });
         }

         @Override
         protected void initData() {
                 // Loading starts before the search click is bound; the pager itself is built
                 // later, when the reply arrives.
                 applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
                 updateTitle("学习资源");
                 loadDictionaries();
                 bindSearchClick();
         }
}
