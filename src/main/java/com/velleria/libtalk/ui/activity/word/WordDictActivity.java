/*
 * Lets the user browse and search word books (dictionaries) and reports the chosen book back to
 * the calling screen through an activity result. initData reads the starting tab and current book
 * id from the Intent, then loadDictTypes fetches categories asynchronously and, on success, builds
 * the pages in a fixed order: the studying page, the recommend page, then one page per category. A
 * separate search panel shows saved query history as tags, sends keyword queries to the server,
 * and lists the matches in dictRecycler. Keyboard visibility, the refresh layout and the search
 * action all lead back to performSearch, so they share the history list and the dictBeans result
 * list.
 */
package com.velleria.libtalk.ui.activity.word;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityWordDictBinding;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.word.SearchDictHistory;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.CreateStudyPlanBean;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.DictIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.word.WordDictAdapter;
import com.velleria.libtalk.ui.adapter.word.SearchHistoryAdapter;
import com.velleria.libtalk.ui.fragment.word.StudyingWordDictFragment;
import com.velleria.libtalk.ui.fragment.word.WordDictFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import logging.core.util.Logger;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WordDictActivity extends BaseVBActivity<ActivityWordDictBinding> {

   /**
    * Page titles, kept index-aligned with fragments: titles.get(i) labels fragments.get(i), and
    * both are cleared and refilled together in loadDictTypes.
    */
   private List<String> titles = new ArrayList<>();
   private final ArrayList<Fragment> fragments = new ArrayList<>();
   private PagerAdapter pagerAdapter;
   private DictIndicatorAdapter titleAdapter;
   /**
    * Set only when loadDictTypes succeeds, so onResume and createStudyPlan check it for null
    * before use.
    */
   private StudyingWordDictFragment studyingFragment;
   private boolean switchingDict;
   private MyCommonNavigator navigator;
   /**
    * Book currently being studied: the Intent extra if present, otherwise the value saved under
    * "dictId", otherwise -1.
    */
   private int dictId;

   public static final String EXTRA_INITIAL_TAB = "extra_initial_tab";
   /**
    * Requested start page: 0 is the studying page and 1 is the recommend page, and setupPager
    * clamps it into range.
    */
   private int initialTab;
   public static final String EXTRA_OPEN_STUDYING = "extra_open_studying";
   public static final String EXTRA_CURRENT_DICT_ID = "extra_current_dict_id";
   public static final String EXTRA_RESULT_MODE = "extra_result_mode";
   public static final String EXTRA_SELECTED_DICT_ID = "extra_selected_dict_id";
   public static final String SWITCH_DICT = "switch_dict";

   private SearchHistoryAdapter historyTagAdapter;
   private WordDictAdapter dictListAdapter;

   /**
    * Replaced by the SearchDictHistory instance's list after each new query, so the tag adapter is
    * re-pointed at it whenever it changes.
    */
   private List<String> history = new ArrayList<>();
   /**
    * Backing list shared with dictListAdapter, so searchWord refills it in place rather than
    * assigning a new list.
    */
   private List<WordDictBean> dictBeans = new ArrayList<>();

   /**
    * Pull-to-refresh re-runs the current search; load-more is turned off because results arrive in
    * one response.
    */
   private void setupRefresh() {
      getViewBinding().refreshLayout.setOnRefreshListener(layout -> {
         onRefresh(layout);
      });
      getViewBinding().refreshLayout.setEnableLoadMore(false);
   }



   @Override
   protected void initData() {
      applyImmersionBar(getViewBinding().titleBar.backButton, true, true);
      updateTitle("选择词书");
      // Opening on the studying page takes priority over any EXTRA_INITIAL_TAB value; without
      // either extra the recommend page (index 1) is shown.
      boolean openStudying = getIntent().getBooleanExtra(EXTRA_OPEN_STUDYING, false);
      if (openStudying) {
         initialTab = 0;
      } else {
         initialTab = getIntent().getIntExtra(EXTRA_INITIAL_TAB, 1);
      }
      dictId = getIntent().getIntExtra(EXTRA_CURRENT_DICT_ID, -1);
      if (dictId == -1) {
         dictId = (int) SPUtils.get("dictId", -1);
      }
      // Builds the views first and attaches the click listeners afterwards.
      initData10();
      bindClickListeners();
   }

   /**
    * Returns the screen to its resting state and clears focus from the input, which lets the
    * keyboard listener stop showing the search panel.
    */
   private void resetSearchView() {
      getViewBinding().cancelButton.setVisibility(View.GONE);
      getViewBinding().hintLayout.setVisibility(View.GONE);
      getViewBinding().defaultPanel.setVisibility(View.VISIBLE);
      getViewBinding().searchInput.setText("");
      getViewBinding().searchInput.clearFocus();
   }

   /**
    * Used when a book is picked from the studying page: the result carries SWITCH_DICT under
    * EXTRA_RESULT_MODE so the caller can tell it apart from the "key" result sent by
    * onDictItemClick.
    */
   private void returnSelectedDict(int id) {
      Intent intent = new Intent();
      intent.putExtra(EXTRA_RESULT_MODE, SWITCH_DICT);
      intent.putExtra(EXTRA_SELECTED_DICT_ID, id);
      setResult(Activity.RESULT_OK, intent);
      finish();
   }

   /**
    * Wraps a single child with id 0 in a category bean, but only the children list is handed to
    * the fragment, so the wrapper's name is not passed on.
    */
   private void addRecommendFragment() {
      //推荐
      titles.add("推荐");
      WordDictBean dictTypeBean = new WordDictBean();
      dictTypeBean.setDictName("推荐");
      WordDictBean bean = new WordDictBean();
      bean.setId(0);
      List<WordDictBean> datas = new ArrayList<>();
      datas.add(bean);
      dictTypeBean.setChildren(datas);
      fragments.add(WordDictFragment.newInstance(dictTypeBean.getChildren()));
   }
   /**
    * Must run before addRecommendFragment so the studying page sits at index 0, the index that
    * switchTab(0) and EXTRA_OPEN_STUDYING rely on.
    */
   private void addStudyingFragment() {
      //在学
      titles.add("在学");
      studyingFragment = StudyingWordDictFragment.newInstance(dictId);
      // The retry action moves to the recommend page, and the lambda's dictId is the listener's
      // argument, not the field.
      studyingFragment.setRetryAction(this::switchToRecommend);
      studyingFragment.setDictListener(dictId -> returnSelectedDict(dictId));
      fragments.add(studyingFragment);
   }

   /**
    * Runs only from the loadDictTypes success callback, after fragments and titles have been
    * filled.
    */
   private void setupPager() {
      //ViewPager
      pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
      pagerAdapter.setFragments(fragments);
      getViewBinding().viewPager.setAdapter(pagerAdapter);
      // The limit equals the page count, so every page stays alive and the studying fragment kept
      // in the field remains attached while other pages are shown.
      getViewBinding().viewPager.setOffscreenPageLimit(fragments.size());
      // MagicIndicator
      navigator = new MyCommonNavigator(this);
      navigator.setSkimOver(true);
      titleAdapter = new DictIndicatorAdapter();
      titleAdapter.setViewPager(getViewBinding().viewPager);
      titleAdapter.addTitleList(titles);
      navigator.setAdapter(titleAdapter);
      getViewBinding().magicIndicator.setNavigator(navigator);
      // Ties the indicator's scroll and selection to the pager, so swiping and tapping a title
      // stay in step.
      ViewPagerHelper.bind(getViewBinding().magicIndicator, getViewBinding().viewPager);

      // Clamps initialTab into range, e.g. initialTab 7 with 4 pages gives 3, and -2 gives 0; at
      // least two pages always exist here.
      int tab = Math.max(0, Math.min(initialTab, fragments.size() - 1));
      getViewBinding().viewPager.setCurrentItem(tab);
      titleAdapter.selectTab(tab);
   }

   /**
    * Acts only when the keyboard appears, switching to the history view; hiding the keyboard
    * leaves the panels as they are until resetSearchView or a search changes them.
    */
   private void onKeyboardVisibilityChanged(boolean visible) {
      new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      if (visible) {
         getViewBinding().cancelButton.setVisibility(View.VISIBLE);
         getViewBinding().hintLayout.setVisibility(View.VISIBLE);
         getViewBinding().historyContainer.setVisibility(View.VISIBLE);
         getViewBinding().defaultPanel.setVisibility(View.GONE);
         getViewBinding().resultPanel.setVisibility(View.GONE);
      }
   }

   private void observeKeyboard() {
      KeyboardVisibilityEvent.setEventListener(this, visible -> onKeyboardVisibilityChanged(visible));
   }

   /**
    * Tags wrap onto new rows from the left, and tapping one fills the input with that query, moves
    * the cursor to its end and searches at once.
    */
   private void setupHistoryTags() {
      historyTagAdapter = new SearchHistoryAdapter(this);
      historyTagAdapter.setHistory(history);
      historyTagAdapter.setMode(2);
      historyTagAdapter.setItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemsClick(int position) {
            getViewBinding().searchInput.setText(history.get(position));
            getViewBinding().searchInput.setSelection(history.get(position).length());
            performSearch();
         }
      });
      FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
      layoutManager.setFlexWrap(FlexWrap.WRAP);
      layoutManager.setFlexDirection(FlexDirection.ROW);
      layoutManager.setAlignItems(AlignItems.STRETCH);
      layoutManager.setJustifyContent(JustifyContent.FLEX_START);
      getViewBinding().flexTagRecycler.setLayoutManager(layoutManager);
      getViewBinding().flexTagRecycler.setAdapter(historyTagAdapter);
   }

   /**
    * Trims the input and refuses empty text; a query not already in history is stored in
    * SearchDictHistory, and the history is re-read so the tags match the stored order.
    */
   @SuppressLint("NotifyDataSetChanged")
   private void performSearch() {
      // requireNonNull turns a null Editable into an immediate exception instead of a later
      // failure in toString.
      String query = Objects.requireNonNull(getViewBinding().searchInput.getText()).toString().trim();
      if (!query.isEmpty()) {
         if (!history.contains(query)) {
            SearchDictHistory.getInstance().add(query);
            history = SearchDictHistory.getInstance().getHistory();
            historyTagAdapter.setHistory(history);
            historyTagAdapter.notifyDataSetChanged();
         }
         // Hides history and shows the result panel with the loading view before the request
         // starts, so the request callbacks later hide the loading view.
         getViewBinding().historyContainer.setVisibility(View.GONE);
         getViewBinding().resultPanel.setVisibility(View.VISIBLE);
         showLoading();
         searchWord(query);
      } else {
         showInfoMessage("请输入搜索内容");
      }
   }
   private void showLoading() {
      if (getViewBinding() != null) getViewBinding().loadingView.setVisibility(View.VISIBLE);
   }

   private void onRefresh(RefreshLayout layout) {
      performSearch();
   }
   /**
    * Posts the keyword with dataVersion "2" as a JSON body built by RequestParams under the
    * "getWordDict" method name, sending the stored token with it.
    */
   private void searchWord(String keyWord) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("keyword", keyWord);

      params.put("dataVersion", "2");

      String json = RequestParams.toJsonWithCommonParams("getWordDict", params);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
      HttpRequestUtil.requestResponse(
            SpeakHttpManager.getInstance().getWordDict(ApiConfig.getToken(), requestBody),
            new GenericResponseCallback<List<WordDictBean>>() {
               @SuppressLint("NotifyDataSetChanged")
               @Override
               public void onSuccess(ResponseBean<List<WordDictBean>> response) {
                  // Skips view updates when the activity is already finishing or destroyed, since
                  // the response may arrive after the user has left.
                  if (isFinishingOrDestroyed()) return;
                  if (response != null && response.data != null) {
                     if (getViewBinding() != null) getViewBinding().loadingView.setVisibility(View.GONE);
                     // The list is refreshed in place and then re-attached to the adapter;
                     // updateEmptyView then shows the empty view when the server returns zero
                     // books.
                     dictBeans.clear();
                     dictBeans.addAll(response.data);
                     dictListAdapter.setNewInstance(dictBeans);
                     dictListAdapter.notifyDataSetChanged();
                     updateEmptyView();
                     getViewBinding().refreshLayout.finishRefresh(true);
                  } else {
                     // A null response or null data only ends the refresh as failed and leaves the
                     // previous results in place.
                     getViewBinding().refreshLayout.finishRefresh(false);
                  }
               }

               @Override
               public void onFailure(String msg) {
                  onSearchFailed();
               }

               @Override
               public void onDefeat(String errorCode, String msg) {
                  onSearchFailed();
               }
            }
      );
   }
   /**
    * Shared by both error callbacks: it hides the loading view, marks the refresh failed and
    * updates the empty view from whatever dictBeans still holds.
    */
   private void onSearchFailed() {
      if (getViewBinding() != null) getViewBinding().loadingView.setVisibility(View.GONE);
      getViewBinding().refreshLayout.finishRefresh(false);
      updateEmptyView();
   }

   private void confirmClearHistory() {
      DialogUtils.showTipDialog(this, "提示", "确定要清空搜索历史吗？", "取消", "确定", new OnItemClickListener() {
         @SuppressLint("NotifyDataSetChanged")
         @Override
         public void onItemsClick(int position) {
            // Only position 1 clears; SearchDictHistory and the local list are both cleared so the
            // tags and the stored history stay in step.
            if (position == 1) {
               SearchDictHistory.getInstance().clear();
               history.clear();
               historyTagAdapter.setHistory(history);
               historyTagAdapter.notifyDataSetChanged();
            }
         }
      });
   }

   /**
    * Bases the empty state on dictBeans, so it reflects the last successful search or, before any
    * search, the initial empty list.
    */
   private void updateEmptyView() {
      boolean isEmpty = dictBeans.isEmpty();
      getViewBinding().emptyLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
   }

   private void setupDictList() {
      dictListAdapter = new WordDictAdapter();
      dictListAdapter.setNewInstance(dictBeans);
      dictListAdapter.setOnItemClickListener((adapter, view, position) -> onDictItemClick(adapter, view, position));
      // A grid with one span lays the results out as a single column.
      getViewBinding().dictRecycler.setLayoutManager(new GridLayoutManager(this, 1));
      getViewBinding().dictRecycler.setAdapter(dictListAdapter);
   }

   /**
    * Returning true for the search action consumes it, so the keyboard does not also run its
    * default action; other actions are passed on.
    */
   private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         performSearch();
         return true;
      }
      return false;
   }

   /**
    * The login checks run first: tryGuestLogin returning true or a logged-out user ends the click
    * before any book is read.
    */
   private void onDictItemClick(BaseQuickAdapter adapter, View view, int position) {
      if (UserLoginManager.getInstance().tryGuestLogin(this)) return;
      if (!UserInfoStore.getInstance().isLoggedIn()) {
         Utils.goLogin(this);
         return;
      }
      WordDictBean bean = dictListAdapter.getItem(position);

      // A user with no saved studying-book count (0) may always add a book, while a user who
      // already studies one needs ChargeManager to report charging enabled, otherwise the charge
      // screen opens.
      int studyingCount = (int)SPUtils.get("studyingDictCount", 0);
      if(studyingCount == 0 || ChargeManager.getInstance().isChargeEnabled()){
         DialogUtils.showAddWordDialog(this, bean.getDictName(), "取消", "确认", new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
               // Position 1 is the confirm choice; the result uses the "key" extra with the book
               // id and no EXTRA_RESULT_MODE.
               if(position == 1){
                  //点击确认
                  Intent intent = new Intent();
                  intent.putExtra("key", bean.getId());
                  setResult(Activity.RESULT_OK, intent);
                  finish();
               }
            }
         });
      }else{
         Utils.goChargeNoVip(WordDictActivity.this);
      }
   }

   private void bindClickListeners() {
      getViewBinding().cancelButton.setOnClickListener(v -> onResetClick(v));
      getViewBinding().clearHistoryButton.setOnClickListener(v -> onClearHistoryClick(v));
   }

   private void onClearHistoryClick(View v) {
      confirmClearHistory();
      GravityEngineAutoTrackHelper.trackViewOnClick(v);
   }

   private void onResetClick(View v) {
      resetSearchView();
      GravityEngineAutoTrackHelper.trackViewOnClick(v);
   }

   /**
    * History is loaded before setupHistoryTags hands it to the adapter, and loadDictTypes only
    * starts an async request, so the pager is built later in its callback.
    */
   private void initData10() {
      history = SearchDictHistory.getInstance().getHistory();
      setupEditorAction();
      observeKeyboard();
      loadDictTypes();
      setupHistoryTags();
      setupDictList();
      setupRefresh();
   }

   private void setupEditorAction() {
      getViewBinding().searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
   }

   /**
    * Guards against a finishing activity, a pager that has no adapter yet, and an index past the
    * last page; moving to the page without animation avoids a visible scroll across pages.
    */
   private void setCurrentTab(int index) {
      if (!isFinishing() && getViewBinding() != null && getViewBinding().viewPager.getAdapter() != null
            && index < getViewBinding().viewPager.getAdapter().getCount()) {
         getViewBinding().viewPager.setCurrentItem(index, false);
         if (titleAdapter != null) titleAdapter.selectTab(index);
      }
   }

   /**
    * The change is posted to the pager's queue so it runs after any pending layout, and only when
    * IntHelper.checkBounds returns a non-negative index.
    */
   private void switchTab(int index) {
      int target = IntHelper.checkBounds(index, fragments.size());
      if (target >= 0 && getViewBinding() != null) {
         getViewBinding().viewPager.post(()->setCurrentTab(target));
      }
   }

   /**
    * Index 1 is the recommend page, which addRecommendFragment always places right after the
    * studying page.
    */
   private void switchToRecommend() {
      switchingDict = true;
      switchTab(1);
   }

   /**
    * On success the pages are rebuilt from scratch: clearing both lists first keeps titles and
    * fragments aligned if the callback runs more than once; on failure no pager is built.
    */
   private void loadDictTypes() {
      HashMap<String, Object> params = new HashMap<>();
      params.put("dataVersion", "2");
      WordDataManager.getInstance().getDictTypes(params, new WordDataManager.DictTypeCallback() {
         @Override
         public void onSuccess(List<WordDictBean> data) {
            if (isFinishingOrDestroyed()) return;
            fragments.clear();
            titles.clear();
            addStudyingFragment();
            addRecommendFragment();
            // Each category becomes one page listing its child books, titled with the category
            // name.
            for (WordDictBean bean : data) {
               titles.add(bean.getDictName());
               WordDictFragment fragment = WordDictFragment.newInstance(bean.getChildren());
               fragments.add(fragment);
            }
            setupPager();
         }

         @Override
         public void onFailure() {
         }
      });
   }

   /**
    * Inside this method dictId is the parameter, so the field keeps its old value while the saved
    * "dictId" preference may change.
    */
   private void createStudyPlan(int dictId) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("dictid", dictId);
      params.put("dataVersion", "2");

      String json = RequestParams.toJsonWithCommonParams("createStudyPlan", params);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

      HttpRequestUtil.requestResponse(
            SpeakHttpManager.getInstance().createStudyPlan(ApiConfig.getToken(), requestBody),
            new GenericResponseCallback<CreateStudyPlanBean>() {

               @Override
               public void onSuccess(ResponseBean<CreateStudyPlanBean> response) {
                  if (isFinishingOrDestroyed()) return;

                  // Only response code "0" counts as success; any other code falls through
                  // silently.
                  if (response != null && "0".equals(response.code)) {
                     runOnUiThread(() -> {
                        // Reads the saved book id, picks the id to keep with
                        // IntHelper.pickIfValid, and writes the preference only when that id
                        // differs from the saved one.
                        int oldDictId = (int) SPUtils.get("dictId", -1);
                        int switchedDictId = IntHelper.pickIfValid(true, dictId, oldDictId);
                        if (switchedDictId != oldDictId) {
                           SPUtils.put("dictId", switchedDictId);
                        }
                        // Moves to the studying page and reloads its plan so the newly created
                        // plan is shown.
                        switchTab(0);
                        if (studyingFragment != null) {
                           Logger.d("createStudyPlan   2222222222");
                           studyingFragment.refreshStudyPlan();
                        }
                     });
                  }
               }

               @Override
               public void onDefeat(String errorCode, String msg) {
                  if (isFinishingOrDestroyed()) return;
                  Logger.d("createStudyPlan   4444444444");
                  // Error text from the server or network layer is shown on the UI thread, since
                  // the callback thread is not guaranteed to be the main one.
                  runOnUiThread(() -> {
                     showInfoMessage(msg);
                  });
               }

               @Override
               public void onFailure(String msg) {
                  if (isFinishingOrDestroyed()) return;
                  Logger.d("createStudyPlan   33333333");
                  runOnUiThread(() -> {
                     showInfoMessage(msg);
                  });
               }
            }
      );
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Reloads the studying plan each time the screen returns to the foreground, so changes made
      // on other screens are shown; before the categories load, studyingFragment is null and
      // nothing happens.
      if (logicalAnd(!isFinishing() && !isDestroyed(), studyingFragment != null)) {
         studyingFragment.refreshStudyPlan();
      }
   }

   /**
    * Both arguments are evaluated before the call, so unlike an inline && the right-hand
    * expression always runs; it returns true only when both are true.
    */
   static boolean logicalAnd(boolean left, boolean right) {
      boolean result = left && right;
      return result;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }
}
