/*
 * Shows Harvard scenario course levels as a swipeable card banner, with the unit list of the
 * selected card below it. initData creates the unit adapter and requests the level list. The reply
 * builds the cards, requests units for currentPosition, then builds the banner and its dot
 * indicator. Swiping a card updates currentPosition, the dots and the unit list, and a unit reply
 * is dropped once currentPosition has moved on. Lesson clicks check login and charge state before
 * opening the lesson overview, and a refresh_harvard event reloads the current card's units.
 */
package com.velleria.libtalk.ui.activity.harvard;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityHarvardScenarioCourseBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.harvard.CardModel;
import com.velleria.libtalk.network.bean.harvard.GameLevelBean;
import com.velleria.libtalk.network.bean.harvard.HarvardLessonBean;
import com.velleria.libtalk.network.bean.harvard.HarvardUnitDetailBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.harvard.CardBannerAdapter;
import com.velleria.libtalk.ui.adapter.harvard.UnitListAdapter;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.ApiConfig;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HarvardScenarioCourseActivity extends BaseVBActivity<ActivityHarvardScenarioCourseBinding> {

    /**
     * Holds the banner cards in display order. A card's index is the banner position used by
     * loadUnitList and by the dots.
     */
    private List<CardModel> cards = new ArrayList<>();
    private CardBannerAdapter cardAdapter;
    private List<HarvardUnitDetailBean> units = new ArrayList<>();
    private UnitListAdapter unitAdapter;
    /**
     * Holds one dot per card, as created by buildDots. It stays null until the banner is first
     * built.
     */
    private List<View> dotViews;
    private LinearLayout indicatorLayout;
    /**
     * Index of the card on screen, starting at the first card. The banner listener, the refresh
     * event and the stale-reply check in loadUnitList all share it.
     */
    private int currentPosition = 0;

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().includeTitle.titleBar, true, true);
        updateTitle("哈佛场景课");
        bindIndicator();
        loadGameLevels();
        // loadUnitList skips adapter updates while unitAdapter is null, so units appear only once
        // this has run.
        setupUnitList();
    }

    private void bindIndicator() {
        indicatorLayout = getViewBinding().llIndicator;
    }

    private void loadGameLevels() {
        HashMap<String, Object> params = new HashMap<>();
        // The level request carries only the common parameters.
        String json = RequestParams.toJsonWithCommonParams("getGameLevelList", params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.request(SpeakHttpManager.getService().getGameLevelList(ApiConfig.getApiUrl(), body),
                        new GenericResponseCallback<List<GameLevelBean>>() {
                            @Override
                            public void onSuccess(ResponseBean<List<GameLevelBean>> body) {
                                // 如果 Activity 已经销毁或正在销毁，直接返回，防止在 activity 已销毁时仍尝试更新 UI
                                if (isFinishingOrDestroyed() || isFinishing()) {
                                    return;
                                }

                                // cards is replaced before the empty check, so a missing or empty
                                // reply leaves no cards, and loadUnitList then returns early.
                                cards = new ArrayList<>();
                                if (body == null || body.data == null || body.data.isEmpty()) return;

                                List<GameLevelBean> levels = body.data;
                                // Three passes order the cards: titles containing 初级 come first
                                // with the first image, then 中级, then 高级. A title with none of
                                // these gets no card, and a title matching two of them gets a card
                                // in each matching pass.
                                for (GameLevelBean level : levels) {
                                    if (level == null || level.getTitle() == null) continue;
                                    if (level.getTitle().contains("初级")) {
                                        cards.add(new CardModel(R.mipmap.bg_harvard_top_01, level.getTitle(), level.getId()));
                                    }
                                }
                                for (GameLevelBean level : levels) {
                                    if (level == null || level.getTitle() == null) continue;
                                    if (level.getTitle().contains("中级")) {
                                        cards.add(new CardModel(R.mipmap.bg_harvard_top_02, level.getTitle(), level.getId()));
                                    }
                                }
                                for (GameLevelBean level : levels) {
                                    if (level == null || level.getTitle() == null) continue;
                                    if (level.getTitle().contains("高级")) {
                                        cards.add(new CardModel(R.mipmap.bg_harvard_top_03, level.getTitle(), level.getId()));
                                    }
                                }
                                // Units are requested for currentPosition before the banner
                                // exists. On first load that is 0, the first card.
                                resetAndLoadUnits();
                                // The banner and its dots are built after cards is filled, so both
                                // match the final card count.
                                setupBanner();
                            }

                            @Override
                            public void onDefeat(String error, String body) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
    }

    private void resetAndLoadUnits() {
        units = new ArrayList<>();
        loadUnitList(currentPosition);
    }

    private void setupBanner() {
        // 设置 Banner 适配器
        cardAdapter = new CardBannerAdapter(cards);
        // The banner gets the cards list and this activity's lifecycle, and auto loop is off, so
        // the page changes only when the user swipes.
        getViewBinding().banner
                .setAdapter(cardAdapter, true)
                .addBannerLifecycleObserver(this)
                .setBannerGalleryEffect(30, 12, 0.85f)
                .isAutoLoop(false)
                .addOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // currentPosition is set before loadUnitList so that the reply for this
                        // page passes the stale check.
                        currentPosition = position;
                        updateDotSelection(position);
                        loadUnitList(position); // 用户滑动时加载单元
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                })
                .setOnBannerListener((o, position) ->
                        // 点击卡片的操作
                        {
                        });


        // Dots are rebuilt from cards, with the first one marked as selected.
        buildDots();
    }


    private void loadUnitList(int position) {
        // Nothing is requested until the levels reply has produced at least one card.
        if (cards == null || cards.isEmpty()) return;
        // 切换分类时先清空现有数据并刷新 UI，避免旧数据残留
        units.clear();
        if (unitAdapter != null) {
            unitAdapter.setUnits(units);
            unitAdapter.notifyDataSetChanged();
        }

        // position must lie within cards. Callers pass a banner page or currentPosition.
        CardModel card = cards.get(position);
        HashMap<String, Object> params = new HashMap<>();

        params.put("id", card.getId());
        String json = RequestParams.toJsonWithCommonParams("getUnitList", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.request(SpeakHttpManager.getService().getUnitList(ApiConfig.getApiUrl(), body),
                        new GenericResponseCallback<List<HarvardUnitDetailBean>>() {
                            @Override
                            public void onSuccess(ResponseBean<List<HarvardUnitDetailBean>> body) {
                                // A reply for a card that is no longer in view is ignored.
                                if (position != currentPosition) return;

                                // A missing or empty reply keeps the list cleared before the
                                // request, so the card shows no units.
                                if (body == null || body.data == null || body.data.isEmpty()) return;
                                List<HarvardUnitDetailBean> pageUnits = body.data;

                                // The reply's list becomes units, so the next loadUnitList clears
                                // this list in place.
                                units = pageUnits;

                                // 刷新适配器数据
                                if (unitAdapter != null) {
                                    unitAdapter.setUnits(units);

                                    unitAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onDefeat(String error, String body) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
    }

    private void setupUnitList() {
        unitAdapter = new UnitListAdapter();
        getViewBinding().groupedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().groupedRecyclerView.setAdapter(unitAdapter);
        unitAdapter.setLessonListener(new UnitListAdapter.LessonClickListener() {
            @Override
            public void onLessonClick(HarvardUnitDetailBean unit, HarvardLessonBean lesson, int unitPosition, int lessonInGroupPosition) {
                if (lesson == null) return;
                // When tryGuestLogin returns true the click stops here. Otherwise, a user who is
                // still not logged in is sent to login.
                if (UserLoginManager.getInstance().tryGuestLogin(HarvardScenarioCourseActivity.this)) {
                    return;
                }
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(HarvardScenarioCourseActivity.this);
                    return;
                }
                // Only unit 0, lesson 0 counts as first; unit 0 lesson 1 and unit 1 lesson 0 do
                // not.
                boolean isFirst = unitPosition == 0 && lessonInGroupPosition == 0;
                // The overview opens when isChargeEnabled returns true or for the first lesson;
                // every other case goes to the charge page.
                if (ChargeManager.getInstance().isChargeEnabled() || isFirst) {
                    Intent intent = new Intent(HarvardScenarioCourseActivity.this, HarvardGetOverviewActivity.class);
                    // key carries the lesson id, and key2 whether it is the first lesson.
                    intent.putExtra("key", lesson.getId());
                    intent.putExtra("key2", isFirst);
                    startActivity(intent);
                } else {
                    Utils.goChargeNoVip(HarvardScenarioCourseActivity.this);
                }
            }
        });

    }

    private void updateDotSelection(int position) {
        // Requires dotViews from buildDots, which the same banner setup that registers this page
        // listener then runs.
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setBackgroundResource(i == position ? R.drawable.circle_theme : R.drawable.circle_black);
        }
    }

    private void buildDots() {
        dotViews = new ArrayList<>();
        // Old dots are removed so that a rebuild does not add a second set.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < cards.size(); i++) {
            View dot = new View(this);
            // Each dot is 8 by 8 pixels with 4-pixel side margins, since LayoutParams takes raw
            // pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
            lp.setMargins(4, 0, 4, 0);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(i == 0 ? R.drawable.circle_theme : R.drawable.circle_black);
            indicatorLayout.addView(dot);
            dotViews.add(dot);
        }
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState state) {
        // Reloads the current card's units and clears the list first. Other event names are
        // ignored.
        if (state.name.equals("refresh_harvard")) {
            loadUnitList(currentPosition);
        }
    }
}
