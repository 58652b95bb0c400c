/*
 * Runs a speaking-practice screen with two YaSiFragment pages ("sc_06" and "sc_07") under a tab
 * indicator, a day count to a user-chosen exam date, and buttons leading to search, a random scene
 * and ChatActivity. initData calls refreshDays, setupPager and fetchRoleList, then bindListeners.
 * The fetch is asynchronous, so roleBean may still be null when the buttons become clickable. The
 * exam date lives in SPUtils under "yasiExamTime" as a formatted string that loadExamDate parses
 * back and validates. The fetched role is kept in roleBean and in SPUtils, and its video is
 * downloaded to the voice data path unless a usable copy is already there.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.YasiBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.manager.ShareExportManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.HomeIndicatorAdapter;
import com.velleria.libtalk.ui.dialog.word.ExamDatePickerDialog;
import com.velleria.libtalk.ui.fragment.word.YaSiFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.export.BaseShareExportVoiceDataManage;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class YaSiActivity extends BaseVBActivity<YasiBinding> {

    private String[] tabTitles = new String[]{"Part1", "Part2&Part3"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    /**
     * Index of the selected page, set by onPageSelected and read by onPlayClick to pick a
     * fragment. It starts at 0 to match setCurrentItem(0).
     */
    int currentPage = 0;
    /**
     * Null until fetchRoleList gets a non-empty list; onChatClick and onPracticeClick refuse to
     * open ChatActivity while it is null.
     */
    private GetRoleListBean roleBean;

    private void initData11() {
        refreshDays();
        setupPager();
        fetchRoleList();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.statusBar);
        updateTitle("雅思陪练");
        initData11();
        bindListeners();
    }

    private void setupPager() {
        YaSiFragment fragment1 = YaSiFragment.newInstance("sc_06");
        fragments.add(fragment1);
        YaSiFragment fragment2 = YaSiFragment.newInstance("sc_07");
        fragments.add(fragment2);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getViewBinding().viewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both fragments stay instantiated.
        getViewBinding().viewPager.setOffscreenPageLimit(3);
        getViewBinding().viewPager.setCurrentItem(0);
        getViewBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                return;
            }

            @Override
            public void onPageSelected(int i) {
                // The cast holds because setupPager adds only YaSiFragment pages. The index is
                // stored afterwards so that a later random-scene tap targets this page.
                YaSiFragment fragment = (YaSiFragment) pagerAdapter.getItem(i);
                if (fragment != null) {
                    fragment.loadIfNeeded();
                }
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                return;
            }
        });

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setRightPadding(Utils.dip2px(this, 15.0F));

        BaseIndicatorAdapter titleAdapter = new HomeIndicatorAdapter();
        titleAdapter.setViewPager(getViewBinding().viewPager);
        titleAdapter.addTitleArray(tabTitles);
        navigator.setAdapter(titleAdapter);
        getViewBinding().magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(getViewBinding().magicIndicator, getViewBinding().viewPager);
    }

    /**
     * 跳转搜索页面
     */
    private void onSearchClick(View view) {
        openSearch();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openSearch() {
        // A true result from tryGuestLogin ends the tap. Only when it returns false and the user
        // is still logged out is the login page opened.
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }

        Intent intent = new Intent(this, SearchYasiActivity.class);
        startActivity(intent);
    }

    /**
     * 刷新日期显示
     */
    private void refreshDays() {

        Calendar calendar = loadExamDate();
        showDaysLeft(calendar);
    }

    /**
     * 计算距离给定日期还有多少天，并显示
     *
     * @param targetDate 目标日期
     */
    private void showDaysLeft(Calendar targetDate) {
        // CalendarUtils.daysBetween decides the count, and the result is shown unchanged with a 天
        // suffix.
        int days = CalendarUtils.daysBetween(targetDate, Calendar.getInstance());
        getViewBinding().timeText.setText(days + "天");
    }

    /**
     * 考试时间点击事件
     */
    private void onExamDateClick(View view) {

        ExamDatePickerDialog dialog = new ExamDatePickerDialog(this);
        // The picker opens on the stored date, or on the default from loadExamDate when none is
        // stored or the stored one is rejected.
        dialog.setSelectedDate(loadExamDate());
        dialog.setOnDateSelectedListener(selected -> {
            onExamDateSet(selected);
        });
        dialog.show();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onExamDateSet(Calendar selected) {
        // The pattern must stay identical to the one in loadExamDate, which parses this string
        // non-leniently; month and day are written without zero padding.
        String timeStr = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(selected.getTime());
        SPUtils.put("yasiExamTime", timeStr);
        // The display uses the picked Calendar directly. The stored string is checked only when
        // loadExamDate next runs, which may then show the default instead.
        showDaysLeft(selected);
        Toast.makeText(YaSiActivity.this, "考试时间已设置为" + timeStr, Toast.LENGTH_SHORT).show();
    }

    private void onPlayClick(View view) {

        YaSiFragment fragment = (YaSiFragment) pagerAdapter.getItem(currentPage);
        if (fragment != null) {
            fragment.openRandomScene();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 练习点击事件
     */
    private void onPracticeClick(View view) {
        // The checks run in a fixed order: guest login, login, charge status, then role data.
        // Every exit path records the click once.
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (!ChargeManager.getInstance().isChargeEnabled()) {
            Utils.goChargeNoVip(YaSiActivity.this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (roleBean == null) {
            showInfoMessage("外教信息加载中，请稍后再试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        MediaManager.release();
        Intent intent = new Intent();
        intent.setClass(YaSiActivity.this, ChatActivity.class);
        intent.putExtra("key", roleBean);
        // The extra "type" = "yasi" is the only difference from the intent built in onChatClick.
        intent.putExtra("type", "yasi");
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 聊天
     *
     */
    private void onChatClick(View view) {
        // Unlike onPracticeClick, guest login is tried only when the user is logged out; a
        // logged-in user goes straight to the charge and role checks.
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            // 尝试游客登录
            if (UserLoginManager.getInstance().tryGuestLogin(this)) {
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (ChargeManager.getInstance().isChargeEnabled() == false) {
            Utils.goChargeNoVip(YaSiActivity.this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (roleBean == null) {
            showInfoMessage("外教信息加载中，请稍后再试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        MediaManager.release();
        Intent intent = new Intent();
        intent.setClass(YaSiActivity.this, ChatActivity.class);
        intent.putExtra("key", roleBean);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindListeners() {
        // The banner opens chat and the one-to-one image opens practice, while the other three
        // handle the exam date, the random scene and search.
        getViewBinding().bannerImage.setOnClickListener(v -> onChatClick(v));
        getViewBinding().oneToOneImage.setOnClickListener(v -> onPracticeClick(v));
        getViewBinding().examTimeImage.setOnClickListener(this::onExamDateClick);
        getViewBinding().randomImage.setOnClickListener(this::onPlayClick);
        getViewBinding().searchLayout.setOnClickListener(this::onSearchClick);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean isVideoCached() {
        // Returns the anchor version check result; downloadRoleVideo treats true as a reason to
        // delete the saved video and download it again.
        return GrayControlManager.getInstance().checkAnchorVersionUpdated();
    }

    private void fetchRoleList() {
        // The body is the "getIelts" action with no extra fields, merged with the common
        // parameters and posted as JSON.
        String jsonParam = RequestParams.toJsonWithCommonParams("getIelts", new HashMap<>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam);

        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().postRequest(ApiConfig.getApiUrl(), body),
                new GenericResponseCallback<List<GetRoleListBean>>() {
            // Failures leave roleBean unchanged, so the chat buttons keep showing the loading
            // message.
            @Override
            public void onDefeat(String defeatCode, String sMsg) {

            }

            @Override
            public void onSuccess(ResponseBean<List<GetRoleListBean>> result) {

                // The response can arrive after the activity is closed, in which case it is
                // ignored and no video download starts.
                if (isFinishing() || isDestroyed()) return;

                List<GetRoleListBean> roleList = result == null ? null : result.data;

                // Only the first role is used; a null result, an empty list or a null first entry
                // leaves roleBean as it was.
                if (roleList == null || roleList.isEmpty() || roleList.get(0) == null) {

                    return;
                }
                roleBean = roleList.get(0);
                // The role is saved as JSON before the video check, so it is stored even when the
                // role has no video URL.
                SPUtils.put("yasiAnchorInfo", JsonUtils.toJson(roleBean));
                String videoUrl = roleBean.getRoleVideo();
                if (videoUrl == null || videoUrl.isEmpty()) {
                    return;
                }

                downloadRoleVideo(roleBean);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void downloadRoleVideo(GetRoleListBean roleBean) {
        if (roleBean == null || roleBean.getRoleVideo() == null) return;

        String videoUrl = roleBean.getRoleVideo();
        // The name comes from getAiRole, so a role "r1" is saved as r1.mp4 in the voice data path,
        // and a later download reuses that name.
        String fileName = roleBean.getAiRole() + ".mp4";
        String saveDir = CommonConfig.getVoiceDataPath();

        // There are three cases. When the version check reports an update, the old file is deleted
        // and a fresh download follows. Otherwise an existing file that passes isAudioValid ends
        // the method, and a missing or unreadable file is downloaded.
        if(isVideoCached()){
            File cacheVideo = new File(saveDir, fileName);
            if(cacheVideo.exists()) {
                cacheVideo.delete();
            }
        }else {
            File cacheVideo = new File(saveDir, fileName);
            if (cacheVideo.exists()) {
                String path = cacheVideo.getAbsolutePath();
                if (isAudioValid(path)) {
                    return;
                }
            }
        }



        // Both callbacks post empty runnables to the UI thread, so neither outcome changes
        // activity state or shows a message.
        ShareExportManager.getInstance().downloadFile(videoUrl, saveDir, fileName, new BaseShareExportVoiceDataManage.OnCallBackTwoResult() {
            @Override
            public void onSuccess() {
                YaSiActivity.this.runOnUiThread(() -> {

                });
            }

            @Override
            public void onError(String err) {
                YaSiActivity.this.runOnUiThread(() -> {

                });
            }
        });
    }

    private boolean isAudioValid(String path) {
        // Null paths, missing files and zero-length files fail fast. Otherwise the file counts as
        // valid if MediaPlayer accepts it as a data source, and the player is released right away.
        if (path == null) return false;
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return false;
        }
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(path);
            mp.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private Calendar loadExamDate() {
        // Holds the current moment; every fallback below returns CalendarUtils.nextDay of it.
        Calendar thirtyDaysLater = Calendar.getInstance();
        // A missing key yields the "" default, which takes the fallback.
        String timeStr = (String)SPUtils.get("yasiExamTime", "");
        if (timeStr == null || timeStr.isEmpty()) {
            return CalendarUtils.nextDay(thirtyDaysLater);
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
            // Non-lenient parsing rejects values such as month 13 instead of rolling them into the
            // next year, which sends them to the catch block.
            sdf.setLenient(false);
            Date parsed = sdf.parse(timeStr);
            Calendar savedDate = Calendar.getInstance();
            savedDate.setTime(parsed);

            // 保存的日期早于默认日期或不在有效范围内时，使用默认日期
            if (savedDate.before(CalendarUtils.nextDay(thirtyDaysLater)) || !CalendarUtils.isWithinNextYear(savedDate, thirtyDaysLater)) {
                // Only the returned value changes and the stored string is left as it is, so a
                // passed date keeps falling back on each refresh.
                return CalendarUtils.nextDay(thirtyDaysLater);
            }

            return savedDate;
        } catch (Exception e) {
            // Any parse failure falls back to the same default.
            return CalendarUtils.nextDay(thirtyDaysLater);
        }
    }

}
