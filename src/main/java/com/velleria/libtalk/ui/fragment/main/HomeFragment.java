/*
 * Runs a home screen with four parts: a horizontally swiped pager of role videos, a horizontal
 * role list, a tabbed pager of scene fragments, and a four-column grid of feature entries.
 * initContent binds the clicks and builds the video pager over empty lists. The lazy load then
 * fetches roles and scenes asynchronously and refills those shared, index-aligned lists in place.
 * The selected role is kept in currentPosition and currentRole, saved as JSON under "anchorInfo",
 * and restored on resume and on "refresh" bus events. While code moves the pager itself,
 * suppressPageCallback is raised, so only page changes made with the flag down reach the 50 ms
 * delayed playback start.
 */
package com.velleria.libtalk.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.HomeBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.harvard.HarvardScenarioCourseActivity;
import com.velleria.libtalk.ui.activity.word.ChatActivity;
import com.velleria.libtalk.ui.activity.word.ContinuousChatActivity;
import com.velleria.libtalk.ui.activity.word.GrammarExercisesActivity;
import com.velleria.libtalk.ui.activity.word.RolesActivity;
import com.velleria.libtalk.ui.activity.word.ScenesActivity;
import com.velleria.libtalk.ui.activity.word.YaSiActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.SceneIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.word.MainFunctionAdapter;
import com.velleria.libtalk.ui.adapter.word.RoleSimpleAdapter;
import com.velleria.libtalk.ui.adapter.word.VideoPagerAdapter;
import com.velleria.libtalk.ui.dialog.mine.NoticeDialog;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.ui.fragment.word.SceneFragment;
import com.velleria.libtalk.ui.fragment.word.VideoPlayerFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.JsonUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All binding access casts getBinding() to HomeBinding, and most methods assume the view binding
 * exists; the async callbacks check that it is non-null first.
 */
public class HomeFragment extends BaseLazyFragment<HomeBinding> {
    /**
     * Minimum gap in milliseconds between two startChat calls that isFastClick lets through.
     */
    private static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Epoch time of the last accepted click. Starting at zero lets the first click always pass,
     * because currentTimeMillis is far above 1000.
     */
    private long lastClickTime = 0;
    
    //主播列表
   private  List<GetRoleListBean> roleList = new ArrayList<>();
    /**
     * Holds only roles with a non-null video, in response order. It stays index-aligned with
     * aiRoles, roleVideos, rolePics and greetTtsUrls, so video page i belongs to roleBeans.get(i).
     */
    private final List<GetRoleListBean> roleBeans = new ArrayList<>();
    /**
     * Scene pages for the scene pager, one per dictionary entry, in the same order as the titles
     * in sceneNames.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles for the scene indicator, index-aligned with fragments.
     */
    private List<String> sceneNames = new ArrayList<>();
    /**
     * This list and the three below are handed to VideoPagerAdapter at construction, then cleared
     * and refilled in place by loadRoles, never reassigned in this class.
     */
    private List<String> aiRoles = new ArrayList<>();
    private List<String> roleVideos = new ArrayList<>();
    private List<String> rolePics = new ArrayList<>();
    private List<String> greetTtsUrls = new ArrayList<>();
    
    // 播放器管理
    private int currentPosition = -1;
    // 标志：用于防止恢复数据时触发播放
    private boolean suppressPageCallback = false;
    // 已加载的角色位置，仅用于记录哪些角色已开始播放
    private final Set<Integer> loadedPositions = new HashSet<>();

    /**
     * Recreated each time setupScenePager runs.
     */
    private PagerAdapter pagerAdapter;
    private VideoPagerAdapter chatPagerAdapter;
    private RoleSimpleAdapter roleListAdapter;
    private MainFunctionAdapter sceneGridAdapter;
    /**
     * The selected role. It is set from a pager selection, a role list click or the saved JSON,
     * and the start-chat button passes it to ChatActivity, possibly null before anything is set.
     */
    private GetRoleListBean currentRole;

    /**
     * Builds the video pager before any role data exists, so loadRoles later only needs updateData
     * on the existing adapter.
     */
    @Override
    protected void initContent() {
        bindClickListeners();
        setupRolePager();
    }

    /**
     * Returns true for a call within CLICK_INTERVAL_MS of the last accepted call, and a rejected
     * call does not move lastClickTime. Calls at 0, 600 and 1100 ms therefore give false, true,
     * false.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void loadLazyData() {
        setupContent();
    }

    // 绑定点击事件
    private void bindClickListeners() {
        ((HomeBinding) getBinding()).tipImage.setOnClickListener(this::onAiTipClick);
        ((HomeBinding) getBinding()).startChatLayout.setOnClickListener(this::onChatClick);
        ((HomeBinding) getBinding()).previousImage.setOnClickListener(this::onPrevClick);
        ((HomeBinding) getBinding()).nextImage.setOnClickListener(this::onNextClick);
        ((HomeBinding) getBinding()).moreRoleText.setOnClickListener(this::openRoles);
        ((HomeBinding) getBinding()).moreSceneText.setOnClickListener(this::openScenes);
    }

    // 检查是否开启AI提示
    private void checkChannelTip() {
        // 商店渠道显示提示
        if ("oppo".equals(Utils.getAppChannel())) {
            ((HomeBinding) getBinding()).tipImage.setVisibility(View.VISIBLE);
            // With a default of TRUE, the tip shows on each lazy load until "isFirstUseChat" is
            // stored as false; this class only reads the key.
            if ((Boolean) SPUtils.get("isFirstUseChat", Boolean.TRUE)) {
                showChatTip();
            }
        }
    }
    
    private void showChatTip() {
        // Also opened directly by the tip image click, regardless of the stored flag.
        NoticeDialog noticeDialog = new NoticeDialog(requireContext());
        noticeDialog.show();
    }

    // 加载数据
    private void setupContent() {
        // setupRoleList runs before loadRoles so roleListAdapter exists when the role callback
        // arrives. The scene pager is built later, inside the loadScenes callback.
        checkChannelTip();
        setupRoleList();
        loadRoles();
        loadScenes();
        setupSceneGrid();
    }

    /**
     * Requests the role list with no parameters; the result feeds both the video pager and the
     * horizontal role list.
     */
    private void loadRoles() {
        HashMap<String, Object> map = new HashMap<>();
        WordDataManager.getInstance().getRoleList(map, new WordDataManager.RoleListCallback() {
            @Override
            public void onSuccess(List<GetRoleListBean> data) {
                if (data == null) return;
                // Skips the update if the fragment was detached or its binding dropped before the
                // response arrived.
                if (!isAdded() || getBinding() == null) return;

                // roleList keeps the full response, including roles without a video; the role list
                // adapter and its click handler index into it, while the video pager uses the
                // filtered roleBeans.
                roleList = data;
                roleVideos.clear();
                rolePics.clear();
                greetTtsUrls.clear();
                aiRoles.clear();
                roleBeans.clear();

                // For three roles where the second has no video, the pager gets two pages, and
                // positions 0 and 1 map to response items 0 and 2.
                for (GetRoleListBean roleBean : data) {
                    if (roleBean.getRoleVideo() != null) {
                        roleBeans.add(roleBean);
                        roleVideos.add(roleBean.getRoleVideo());
                        rolePics.add(roleBean.getRolePic());
                        greetTtsUrls.add(roleBean.getGreetTts());
                        aiRoles.add(roleBean.getAiRole());
                    }
                }

                // 设置标志，防止在数据恢复过程中触发播放
                suppressPageCallback = true;

                // 先更新 pagerAdapter 数据
                if (chatPagerAdapter != null) {
                    // Clearing loadedPositions makes every page count as new again, so the next
                    // user selection of any page rewinds and starts it.
                    chatPagerAdapter.updateData(aiRoles, roleVideos, rolePics, greetTtsUrls);
                    // 标记位置列表重置
                    loadedPositions.clear();
                }
                // 加载角色
                loadSavedRole();
                // 初始化时选中第一个角色
                if (currentRole == null && !roleBeans.isEmpty()) {
                    // Runs only when the saved role parsed to null; a saved id missing from the
                    // new list leaves currentRole set and no page explicitly selected.
                    selectRoleById(roleBeans.get(0).getId());
                }

                // 数据恢复完成，恢复页面回调
                suppressPageCallback = false;

                // 数据加载完成后，更新角色列表
                if (roleListAdapter != null) {
                    // Gets the unfiltered data, so list positions can differ from pager positions
                    // whenever some role lacks a video.
                    roleListAdapter.setNewInstance(data);
                }
            }

            // On failure the lists, pager and role list keep whatever they held before.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Fetches dictionary entries for "scene_code"; each entry's name becomes a tab title and its
     * value is used to build a SceneFragment.
     */
    private void loadScenes() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", "scene_code");
        WordDataManager.getInstance().getDictList(params, new WordDataManager.DictListCallback() {
            @Override
            public void onSuccess(List<GetDictListBean> dictList) {
                if (!isAdded() || getBinding() == null) return;
                sceneNames.clear();
                // Titles and fragments are appended together, which keeps them index-aligned for
                // the indicator and pager.
                for (GetDictListBean bean : dictList) {
                    sceneNames.add(bean.getDictName());
                    SceneFragment fragment = SceneFragment.newInstance(bean.getDictValue());
                    fragments.add(fragment);
                }
                // The pager is built only after the scene data arrives, so no scene tabs exist
                // until this callback succeeds.
                setupScenePager();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    // 设置ViewPager
    private void setupScenePager() {
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
        pagerAdapter.setFragments(fragments);
        ((HomeBinding) getBinding()).sceneViewPager.setAdapter(pagerAdapter);
        ((HomeBinding) getBinding()).sceneViewPager.setOffscreenPageLimit(fragments.size());
        // ViewPager + Indicator
        MyCommonNavigator navigator = new MyCommonNavigator(requireContext());
        navigator.setSkimOver(true);
        // The indicator gets its titles from sceneNames and its pager from sceneViewPager, so tab
        // count matches the fragment count.
        BaseIndicatorAdapter adapter = new SceneIndicatorAdapter();
        adapter.setViewPager(((HomeBinding) getBinding()).sceneViewPager);
        adapter.addTitleList(sceneNames);
        navigator.setAdapter(adapter);
        ((HomeBinding) getBinding()).magicIndicator.setNavigator(navigator);
        // Links indicator and pager both ways, so tab taps change pages and swipes move the
        // indicator.
        ViewPagerHelper.bind(((HomeBinding) getBinding()).magicIndicator, ((HomeBinding) getBinding()).sceneViewPager);
        ((HomeBinding) getBinding()).sceneViewPager.setCurrentItem(0);
    }

    // 设置角色
    private void setupRoleList() {
        roleListAdapter = new RoleSimpleAdapter();
        // Opening the chat comes before the selection. Even when startChat returns early on a fast
        // click or a guest login, the role is still selected and saved.
        roleListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Indexes the unfiltered roleList, not roleBeans.
            GetRoleListBean roleBean = roleList.get(position);
            currentRole = roleBean;
            startChat(roleBean);

            // 选中该媒播
            selectRoleById(roleBean.getId());
            // 保存主播
            SPUtils.put("anchorInfo", JsonUtils.toJson(currentRole));
        });

        ((HomeBinding) getBinding()).roleRecycler.setAdapter(roleListAdapter);
        ((HomeBinding) getBinding()).roleRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    // 设置角色pager
    private void setupRolePager() {
        // The adapter is given references to the four role lists; loadRoles refills these same
        // instances and then calls updateData.
        chatPagerAdapter = new VideoPagerAdapter(this, aiRoles, roleVideos, rolePics, greetTtsUrls);
        ((HomeBinding) getBinding()).videoViewPager.setAdapter(chatPagerAdapter);
        ((HomeBinding) getBinding()).videoViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        ((HomeBinding) getBinding()).videoViewPager.setOffscreenPageLimit(2);
        // 设置页面切换监听器
        ((HomeBinding) getBinding()).videoViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every page selection goes through handlePageSelected, which decides whether to
                // play.
                HomeFragment.this.handlePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // 滑动结束时，释放所有当前播放器以外的Player
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, every page except the current one has its players
                    // released. Only each page's own fragment is looked up, and errors are
                    // ignored.
                    for (int i = 0; i < aiRoles.size(); i++) {
                        // Looks pages up by "f" + index, the same tag findFragment tries first;
                        // pages not currently attached return null and are skipped.
                        if (i != currentPosition) {
                            try {
                                Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + i);
                                if (fragment instanceof VideoPlayerFragment) {
                                    ((VideoPlayerFragment) fragment).releaseAllPlayers();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        });
    }

    // 处理页面选中
    private void handlePageSelected(int position) {
        // 如果抑制标志为true，或者位置没有变化，或者不是当前选中页面，则不处理
        if (suppressPageCallback || position == currentPosition) {
            // Also returns when the selected page is already current. After selectRole has set
            // currentPosition to a page, a later callback for that page does nothing.
            return;
        }

        // 检查Fragment是否已恢复（防止在Fragment未准备好时触发播放）
        if (!isResumed()) {
            // Callbacks while the fragment is not resumed leave currentPosition unchanged, so the
            // same page can be handled again later.
            return;
        }

        // Drops stale callbacks whose position is no longer the pager's current item.
        if (position != ((HomeBinding) getBinding()).videoViewPager.getCurrentItem()) {
            return;
        }

        // 停止之前的视频并重置状态
        if (currentPosition != -1 && currentPosition != position) {
            stopCurrentVideo();
        }
        currentPosition = position;

        // 更新当前角色信息
        if (position >= 0 && position < roleBeans.size()) {
            // The same JSON key is read back by loadSavedRole on resume and on refresh events.
            currentRole = roleBeans.get(position);
            // 保存主播
            String anchorInfo = JsonUtils.toJson(currentRole);
            SPUtils.put("anchorInfo", anchorInfo);
        }

        // 延迟触发播放，只播放当前位置的视频
        final boolean isNewRole = !loadedPositions.contains(position);
        final int currentPos = position;
        // After the 50 ms delay, updateVideoPlayback looks up the fragment by currentPosition at
        // that moment. isNewRole and currentPos come from this call.
        getHandler().postDelayed(() -> updateVideoPlayback(isNewRole, currentPos), 50);
    }

    // 选中播放，主要更新状态
    private void selectRole(int position) {
        // 停止之前的视频并重置状态
        if (currentPosition != -1 && currentPosition != position) {
            stopCurrentVideo();
        }

        currentPosition = position;

        // 更新当前角色信息
        if (position >= 0 && position < roleBeans.size()) {
            currentRole = roleBeans.get(position);
        }
        // The call sequence ends with pausePlayback, so selecting a role this way never leaves it
        // playing. loadedPositions is not updated, so a later swipe to this page still counts as
        // new.
        try {
            Fragment fragment = findFragment(currentPosition);
            if (fragment instanceof VideoPlayerFragment) {
                VideoPlayerFragment playerFragment = (VideoPlayerFragment) fragment;
                // 暂停播放
                playerFragment.pausePlayback();
                // 将播放位置重置为起始点
                playerFragment.rewindToStart();
                playerFragment.startVideoPlayback();
                // 暂停
                playerFragment.pausePlayback();
            }
        } catch (Exception e) {
        }
    }

    // 根据角色ID选中主播
    private void selectRoleById(String anchorId) {
        // aiRoles is index-aligned with roleBeans, so an empty list means no page can be selected,
        // which is the case before roles load.
        if (aiRoles == null || aiRoles.isEmpty()) {
            return;
        }

        int targetIndex = -1;
        for (int i = 0; i < roleBeans.size(); i++) {
            // A null id never matches, leaving targetIndex at -1.
            if (anchorId != null && anchorId.equals((roleBeans.get(i)).getId())) {
                targetIndex = i;
                break;
            }
        }

        // An id not found among the video roles changes nothing: no stop, no pager move.
        if (targetIndex != -1) {
            // 选中主播，但不自动触发播放,在 setCurrentItem 之前设置标志，防止触发 onPageSelected 回调
            suppressPageCallback = true;
            // 停止所有当前播放的视频
            stopCurrentVideo();
            selectRole(targetIndex);
            // 使用 setCurrentItem(position, false) 跳转到对应主播
            ((HomeBinding) getBinding()).videoViewPager.setCurrentItem(targetIndex, false);
            // 清除标志
            suppressPageCallback = false;
        }
    }

    // 更新视频播放
    private void updateVideoPlayback(boolean isNewRole, int position) {
        try {
            // Uses the current position at run time; any error in the player calls is swallowed.
            Fragment fragment = findFragment(currentPosition);
            if (fragment instanceof VideoPlayerFragment) {
                VideoPlayerFragment playerFragment = (VideoPlayerFragment) fragment;
                // A page already started once is paused and its player view hidden instead of
                // being restarted.
                if (!isNewRole) {
                    // 不是新角色，只暂停当前播放器，不释放底层播放器
                    playerFragment.pausePlayback();
                    if (playerFragment.getPlayerView() != null) {
                        playerFragment.getPlayerView().setVisibility(View.GONE);
                    }
                } else {
                    // 新角色，开始播放并记录该位置已开始播放
                    loadedPositions.add(position);
                    playerFragment.rewindToStart();
                    playerFragment.startVideoPlayback();
                    playerFragment.resumePlayer();
                }
            }
        } catch (Exception e) {

        }
    }

    // 获取VideoPlayerFragment
    private Fragment findFragment(int position) {
        // ViewPager2 内部使用 "f" + position 作为 Fragment 的 tag
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + position);
        // 如果通过 "f" + position 找不到，尝试通过 Tag 查找
        if (fragment == null) {
            // Second lookup uses a tag of "f" + the pager's view id + ":" + position.
            int viewPagerId = ((HomeBinding) getBinding()).videoViewPager.getId();
            fragment = getChildFragmentManager().findFragmentByTag("f" + viewPagerId + ":" + position);
        }
        // 如果还是找不到，尝试在所有 Fragments 中查找
        if (fragment == null) {
            // Last resort returns the first VideoPlayerFragment child in list order, whatever its
            // page; it still returns null if there is none.
            List<Fragment> allFragments = getChildFragmentManager().getFragments();
            for (Fragment f : allFragments) {
                if (f instanceof VideoPlayerFragment) {
                    fragment = f;
                    break;
                }
            }
        }
        return fragment;
    }

    // 释放当前播放器
    private void pauseCurrentVideo() {
        // Calls release on the current page's player, not just pause; onDestroy is the only
        // caller.
        try {
            Fragment fragment = findFragment(currentPosition);
            if (fragment instanceof VideoPlayerFragment) {
                VideoPlayerFragment playerFragment = (VideoPlayerFragment) fragment;
                playerFragment.release();
            }
        } catch (Exception e) {

        }
    }

    // 设置功能入口网格
    private void setupSceneGrid() {

        sceneGridAdapter = new MainFunctionAdapter();
        // The grid items come from WordDataManager, but clicks are handled by position, not by the
        // item's content.
        sceneGridAdapter.setNewInstance(WordDataManager.getInstance().getMainFunctions());
        sceneGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Positions outside 0 to 3 are ignored.
                switch (position) {
                    case 0:
                        //雅思
                        startActivity(new Intent(getActivity(), YaSiActivity.class));
                        break;
                    case 1:
                        //连续会话
                        startActivity(new Intent(getActivity(), ContinuousChatActivity.class));
                        break;
                    case 2:
                        //语法练习
                        startActivity(new Intent(getActivity(), GrammarExercisesActivity.class));
                        break;
                    case 3:
                        //哈佛场景课
                        startActivity(new Intent(getActivity(), HarvardScenarioCourseActivity.class));
                        break;
                }
            }
        });
        ((HomeBinding) getBinding()).mainFunctionRecycler.setAdapter(sceneGridAdapter);
        ((HomeBinding) getBinding()).mainFunctionRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    // 切换主播
    private void goNextRole() {
        // Bounded by roleVideos size, the pager's page count. A successful move fires
        // onPageSelected with the flag down, so playback follows the normal delayed path.
        int currentItem = ((HomeBinding) getBinding()).videoViewPager.getCurrentItem();
        if (currentItem < roleVideos.size() - 1) {
            ((HomeBinding) getBinding()).videoViewPager.setCurrentItem(currentItem + 1, true);
        } else {
            // 已经是最后一个
            showDialogMessage("已经是最后一个主播了");
        }
    }

    /**
     * Each click handler performs its action first and then reports the clicked view to the
     * tracking helper.
     */
    private void onNextClick(View v) {
        goNextRole();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrevClick(View v) {
        goPrevRole();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes currentRole as it stands, which is null until a role has been selected or restored.
     */
    private void onChatClick(View v) {
        startChat(currentRole);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAiTipClick(View v) {
        showChatTip();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void openScenes(View v) {
        startActivity(new Intent(getActivity(), ScenesActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void openRoles(View v) {
        startActivity(new Intent(getActivity(), RolesActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops at the first of three gates: a fast click, a successful guest login attempt, or a
     * missing login, which sends the user to the login screen. Only then is ChatActivity opened.
     */
    private void startChat(GetRoleListBean role) {
        if (isFastClick()) {
            return;
        }
        
        if (UserLoginManager.getInstance().tryGuestLogin(getActivity())) {
            return;
        }
        
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(getActivity());
        } else {
            if (UserLoginManager.getInstance().tryGuestLogin(getActivity())){
                return;
            }
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The role travels as the extra "key"; putExtra needs GetRoleListBean to be
            // Serializable or Parcelable.
            intent.putExtra("key", role);
            startActivity(intent);
        }
    }

    // 上一个主播
    private void goPrevRole() {
        int currentItem = ((HomeBinding) getBinding()).videoViewPager.getCurrentItem();
        // Page 0 is the lower bound; swiping backwards from there only shows the message.
        if (currentItem > 0) {
            ((HomeBinding) getBinding()).videoViewPager.setCurrentItem(currentItem - 1, true);
        } else {
            // 已经是第一个
            showDialogMessage("已经是第一个主播了");
        }
    }


    // 停止当前视频
    public void stopCurrentVideo() {
        // Only pauses; the player is not released, so a later page selection can resume it.
        try {
            if (currentPosition != -1) {
                Fragment fragment = findFragment(currentPosition);
                if (fragment instanceof VideoPlayerFragment) {
                    VideoPlayerFragment playerFragment = (VideoPlayerFragment) fragment;
                    // 只暂停播放器
                    playerFragment.pausePlayback();
                }
            }
        } catch (Exception e) {

        }
    }

    // 加载保存的角色并选中
    private void loadSavedRole() {
        // Guards the binding access that selectRoleById performs further down.
        if (getBinding() == null) {
            return;
        }
        // With nothing saved under "anchorInfo", this built-in role JSON is parsed instead, so a
        // role id is normally available here.
        String anchorInfo = (String) SPUtils.get("anchorInfo", "{\"id\":\"1834187025700859906\",\"roleNo\":1,\"aiRole\":\"Sophia\",\"ttsVoice\":\"soft_en-US-JennyMultilingualNeural\",\"roleLabel\":\"美式英语外教\",\"roleDescription\":\"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\",\"roleVideo\":\"https://storage-one.example/file/speak/voice/scene/video/111.mp4\",\"rolePic\":\"https://storage-one.example/file/speak/scene/01.jpg\",\"roleModel\":\"glm-4-plus\",\"promptWords\":\"# Role: 你的名字叫Sophia，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\\r\\n\",\"remake\":null,\"levelSup\":true,\"greetTts\":\"https://content-two.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\",\"coverUrl\":\"https://storage-one.example/file/speak/scene/01.jpg\",\"isPrompt\":true,\"freeEnable\":true,\"background\":\"https://resources-three.example/file/speak/resource/2025/01/21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\",\"avatar\":\"https://resources-three.example/file/speak/resource/2024/12/1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\",\"label\":\"美音、爱好旅行\",\"ielts\":false,\"sensitiveTts\":\"https://content-two.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\",\"appid\":\"default\"}");
        // Parsing creates a JsonUtils instance, while saving uses the static toJson.
        currentRole = new JsonUtils().fromJson(anchorInfo, GetRoleListBean.class);
        // 如果有保存的角色信息，选中对应的角色
        if (currentRole != null) {
            // Before roles load, selectRoleById returns at its empty check, so the saved role is
            // applied only once the lists are filled.
            selectRoleById(currentRole.getId());
        }
    }

    /**
     * Receives "refresh" bus events on the main thread; the event's name field picks the action.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState couponState) {
        // "refresh_my_scene" and unknown names do nothing; the two role-related names reapply the
        // saved role.
        switch (couponState.name) {
            case "refresh_my_scene":
                break;
            case "refresh_anchor":
            case "refresh_chat_set":
                loadSavedRole();
                break;
        }
    }


    // ========== Lifecycle ==========

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies whatever is saved under "anchorInfo" each time the fragment resumes, moving
        // the pager without starting playback.
        loadSavedRole();
    }

    @Override
    public  void onPause() {
        super.onPause();
        // 停止当前视频播放
        if (currentPosition != -1) {
            // The check on currentPosition skips the lookup when no page has ever been selected.
            stopCurrentVideo();
        }
    }

    @Override
    public void onDestroy() {
        // 释放当前视频播放器
        if (currentPosition != -1) {
            // Runs before super.onDestroy, while the child fragment manager can still find the
            // page's fragment.
            pauseCurrentVideo();
        }
        super.onDestroy();
    }
}
