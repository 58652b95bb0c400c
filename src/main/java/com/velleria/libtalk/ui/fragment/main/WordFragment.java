/*
 * Drives a word-study home screen: it fetches the user's study plans and a list of recommended
 * word books from the server, shows the current plan's progress card and daily counts, and opens
 * the study, review, search and translation screens. The persisted "dictId" preference selects
 * which plan in studyingPlanList counts as current, and it is rewritten when a plan is created,
 * switched or found to be stale. Data loads once the lazy loader fires, again on each resume after
 * that, and whenever a refresh event arrives. Network callbacks check isFragmentReady before
 * touching views, and plan results are handed to the UI thread before any binding is updated.
 */
package com.velleria.libtalk.ui.fragment.main;

import logging.core.util.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.WordFragmentBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.CreateStudyPlanBean;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.ui.activity.word.InternationalSymbolActivity;
import com.velleria.libtalk.ui.activity.word.PendingReviewWordsActivity;
import com.velleria.libtalk.ui.activity.word.SearchWordActivity;
import com.velleria.libtalk.ui.activity.word.PhotoTranslationActivity;
import com.velleria.libtalk.ui.activity.word.StudyWordActivity;
import com.velleria.libtalk.ui.activity.word.SwitchPlanActivity;
import com.velleria.libtalk.ui.activity.word.WordDictActivity;
import com.velleria.libtalk.ui.activity.word.WordNoteActivity;
import com.velleria.libtalk.ui.activity.word.IntHelper;
import com.velleria.libtalk.ui.activity.write.TranslateActivity;
import com.velleria.libtalk.ui.adapter.word.WordDictAdapter;
import com.velleria.libtalk.ui.adapter.word.StudyingDictAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Home tab for vocabulary study; view access goes through getBinding(), which isFragmentReady also
 * requires to be non-null.
 */
public class WordFragment extends BaseLazyFragment<WordFragmentBinding> {

    /**
     * Text shown in every daily counter when there is no plan or the plan data is reset.
     */
    private static final String ZERO_TEXT = "0";

    /**
     * Recommended word books; the dict click listener indexes into this list, so it must stay in
     * step with the adapter's data.
     */
    private List<WordDictBean> wordDictList = new ArrayList<>();
    /**
     * Plans returned by the server under "studying", replaced in full on each plan load; the
     * current plan is looked up here by the stored dictId.
     */
    private List<GetStudyPlanBean.StudyingPlanItem> studyingPlanList = new ArrayList<>();

    private WordDictAdapter wordDictAdapter;
    private StudyingDictAdapter studyPlanAdapter;


    /**
     * These three counts are copied from the last plan response, zeroed when there are no plans,
     * and forwarded to the plan-switch screen as extras.
     */
    private int pendingNewWordCount = 0;
    private int planNewWords = 0;
    private int dailyReviewWords = 0;
    /**
     * Set only by loadLazyData, so onResume skips reloading until the first lazy load has run.
     */
    private boolean isInitialized;
    /**
     * Registered in onCreate because result launchers must be registered before the fragment is
     * started; both word-book screens are opened through it so their picks come back here.
     */
    private ActivityResultLauncher<Intent> activityLauncher;


    /**
     * Asks the user to confirm a recommended book and, on the confirm button (index 1), creates a
     * study plan for that book's id.
     */
    com.chad.library.adapter.base.listener.OnItemClickListener dictItemClickListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Drops clicks whose position no longer maps into wordDictList, for example after the
            // list was cleared by a reload.
            if (position < 0 || position >= wordDictList.size()) {
                return;
            }
            if (!isFragmentReady()) {
                return;
            }
            // If tryGuestLogin reports true, the click is abandoned; a user who is still not
            // logged in after that is sent to the login screen instead.
            if (UserLoginManager.getInstance().tryGuestLogin(getActivity())) {
                return;
            }
            if (!UserInfoStore.getInstance().isLoggedIn()) {
                Utils.goLogin(requireActivity());
                return;
            }
            WordDictBean dict = wordDictList.get(position);
            DialogUtils.showAddWordDialog(requireActivity(), dict.getDictName(), "取消", "确认", new OnItemClickListener() {
                @Override
                public void onItemsClick(int index) {
                    if (index == 1) {
                        createPlan(dict.getId());
                    }
                }
            });


        }
    };

    @Override
    protected void initContent() {
        // The title view is passed to the status-bar setup; the boolean's meaning lives in the
        // base class.
        setupStatusBar(getBinding().titleText, true);
        initEmptyState();
        bindClickListeners();
    }

    private void initEmptyState() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles two result shapes from the word-book screens: a "switch_dict" mode that selects
        // an existing plan, and a plain "key" id that asks for a new plan.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // A switch result stores the chosen id as the current plan and
                                // reloads plans; for example id 5 writes dictId 5, then
                                // loadStudyPlan redraws the card for plan 5.
                                if ("switch_dict".equals(data.getStringExtra("extra_result_mode"))) {
                                    int previousDictId = data.getIntExtra("extra_selected_dict_id", -1);
                                    if (previousDictId >= 0) {
                                        SPUtils.put("dictId", previousDictId);
                                        loadStudyPlan();
                                    }
                                    // Returning here even when the id is missing (-1) keeps a
                                    // switch result from falling through to plan creation.
                                    return;
                                }
                                // -1 is the default when no "key" extra is present, so only a real
                                // id triggers createPlan.
                                int dictId = data.getIntExtra("key", -1);
                                if (dictId != -1) {
                                    createPlan(dictId);
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after the first lazy load and only for logged-in users, so returning from
        // the study or switch screens refreshes the counts.
        if (!isInitialized || !UserInfoStore.getInstance().isLoggedIn()) {
            return;
        }
        loadStudyPlan();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState response) {
        // Other refresh events under the same tag are ignored; only the study-plan event name
        // triggers a reload.
        if ("refresh_study_plan".equals(response.name)) {
            loadStudyPlan();
        }
    }

    @Override
    protected void loadLazyData() {
        // Must be set before refreshAll so later resumes are allowed to reload.
        isInitialized = true;
        refreshAll();
    }

    private void bindClickListeners() {
        // Every handler runs its action first and then reports the click to the tracking helper,
        // even when the action was refused for login or readiness.
        getBinding().dictMoreText.setOnClickListener(this::onPickDictClick);
        getBinding().studyWordPlanText.setOnClickListener(this::onPlanSwitchButtonClick);
        getBinding().studyButton.setOnClickListener(this::onStudyReviewClick);
        // The review button opens the pending-review list rather than starting study in review
        // mode.
        getBinding().reviewButton.setOnClickListener(this::onPendingReviewClick);
        getBinding().studyLayout.setOnClickListener(this::onPlanSwitchClick);
        getBinding().collectLayout.setOnClickListener(this::onWordNoteClick);
        getBinding().takePhotoLayout.setOnClickListener(this::onPhotoTranslateClick);
        getBinding().transLayout.setOnClickListener(this::onTranslateClick);
        getBinding().searchWordLayout.setOnClickListener(this::onSearchWordClick);
        getBinding().phoneticLayout.setOnClickListener(this::onPhoneticClick);
        getBinding().lookButton.setOnClickListener(this::onDictClick);
    }

    private void onPickDictClick(View view) {
        openWordDict();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPlanSwitchButtonClick(View view) {
        openSwitchPlan();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPlanSwitchClick(View view) {
        openSwitchPlan();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPendingReviewClick(View view) {
        openPendingReview();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onStudyReviewClick(View view) {
        startStudyMode(StudyWordActivity.STUDY_STATE_KEY);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWordNoteClick(View view) {
        openWordNote();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPhotoTranslateClick(View view) {
        startActivityIfLoggedIn(PhotoTranslationActivity.class);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTranslateClick(View view) {
        startActivityIfLoggedIn(TranslateActivity.class);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSearchWordClick(View view) {
        startActivityIfLoggedIn(SearchWordActivity.class);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPhoneticClick(View view) {
        startActivityIfLoggedIn(InternationalSymbolActivity.class);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDictClick(View view) {
        // Opens the book screen on its first tab through the launcher, so a book chosen there
        // comes back to the result callback.
        if (checkLogin() && isFragmentReady()) {
            Intent intent = new Intent(requireActivity(), WordDictActivity.class);
            intent.putExtra("extra_initial_tab", 0);
            activityLauncher.launch(intent);

        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void refreshAll() {
        refreshPlanAndDicts();

    }

    /**
     * Plans and books load independently; neither waits for the other.
     */
    private void refreshPlanAndDicts() {
        loadStudyPlan();
        initDictList();
    }

    /**
     * Logged-out users get the cleared plan UI instead of a request.
     */
    private void loadStudyPlan() {
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            resetPlanUi();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The same data version "2" is sent when creating a plan, so plans and their covers come
        // back in the same format.
        params.put("dataVersion", "2");
        String json = RequestParams.toJsonWithCommonParams("getStudyPlanV2", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().getStudyPlanV2(ApiConfig.getApiUrl(), body),
                new GenericResponseCallback<GetStudyPlanBean>() {
                    @Override
                    public void onSuccess(ResponseBean<GetStudyPlanBean> response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The callback thread is not assumed to be the main thread, so binding
                        // updates are posted to the activity's UI thread.
                        getActivity().runOnUiThread(() -> handleStudyPlan(response));
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        // Only the server code "200500" clears the plan UI; other refusals and
                        // network failures leave the previous plan data on screen.
                        if ("200500".equals(code) && isFragmentReady()) {
                            resetPlanUi();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                }
        );
    }



    @SuppressLint("NotifyDataSetChanged")
    private void handleStudyPlan(ResponseBean<GetStudyPlanBean> resp) {
        // The fragment may have been detached while the request was in flight, and a response
        // without data is ignored, leaving the previous values.
        if (!isFragmentReady() || resp == null || resp.data == null) {
            return;
        }

        // The list is cleared before refilling, so a null "studying" field leaves no plans rather
        // than old ones.
        studyingPlanList.clear();
        if (resp.data.getStudying() != null) {
            studyingPlanList.addAll(resp.data.getStudying());
        }
        // When there are no plans, every count is forced to zero, whatever numbers the server
        // sent.
        boolean hasPlans = StudyPlanHelper.hasPlanItems(studyingPlanList);

        // pendingNewWordCount is derived through the helper, while the other two counts use
        // hasPlans directly.
        pendingNewWordCount = StudyPlanHelper.getValueIfHasPlans(studyingPlanList, resp.data.getPendingNewWords());
        planNewWords = hasPlans ? resp.data.getPlanNewWords() : 0;
        dailyReviewWords = hasPlans ? resp.data.getDailyReviewWords() : 0;
        // The daily-review counter shows getPendingReviewCount, while the value stored for the
        // switch screen is getDailyReviewWords.
        getBinding().dailyNewWordsText.setText(hasPlans ? String.valueOf(resp.data.getPlanNewWords()) : ZERO_TEXT);
        getBinding().todayLearnedCountText.setText(hasPlans ? String.valueOf(resp.data.getTodayLearnedCount()) : ZERO_TEXT);
        getBinding().dailyReviewWordsText.setText(hasPlans ? String.valueOf(resp.data.getPendingReviewCount()) : ZERO_TEXT);

        // Stale ids are cleared before the card is drawn, so updatePlanCard sees the no-plan state
        // when the stored book is not among the returned plans.
        clearStalePlan();
        updatePlanCard();
    }

    /**
     * Removing dictId when it matches no returned plan makes later getCurrentPlan calls return
     * null until a new book is chosen.
     */
    private void clearStalePlan() {
        GetStudyPlanBean.StudyingPlanItem currentPlan = getCurrentPlan();
        if (currentPlan == null) {
            SPUtils.remove("dictId");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updatePlanCard() {
        if (!isFragmentReady()) {
            return;
        }
        // The word-book pickers read this count to ask a non-VIP to pay for a second plan.
        SPUtils.put("studyingDictCount", studyingPlanList.size());

        GetStudyPlanBean.StudyingPlanItem plan = getCurrentPlan();
        boolean hasPlan = plan != null;

        // Without a current plan the card is hidden and the prompt to choose a book is shown
        // instead.
        getBinding().bookCardLayout.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
        getBinding().unstudiedText.setVisibility(hasPlan ? View.GONE : View.VISIBLE);
        getBinding().tipText.setText(hasPlan ? "正在学习" : "选择词书");

        // The adapter is always handed the current list, including an empty one, so a removed plan
        // disappears from it.
        if (studyPlanAdapter != null) {
            studyPlanAdapter.setNewInstance(studyingPlanList);
            studyPlanAdapter.notifyDataSetChanged();
        }

        // Even when no book is current, the stored plan count and the adapter above are still
        // updated.
        if (!hasPlan) {
            return;
        }

        // Overrides the tip set above once a plan exists, choosing between the completed and
        // in-progress labels.
        getBinding().tipText.setText(plan.isAllComplete() ? "已完成" : "正在学习");
        getBinding().bookNameText.setText(TextUtils.isEmpty(plan.getDictName()) ? "我的词书" : plan.getDictName());
        // The maximum is at least 1, and progress is kept between 0 and wordNum; for example
        // studyNum 120 and wordNum 100 give progress 100, wordNum 0 gives max 1 and progress 0,
        // while the text still shows the raw 120/100.
        getBinding().seekBar.setMax(Math.max(1, plan.getWordNum()));
        getBinding().seekBar.setProgress(
                Math.max(0, Math.min(plan.getStudyNum(), plan.getWordNum()))
        );
        getBinding().studiedText.setText("已学: " + plan.getStudyNum() + "/" + plan.getWordNum());

        // Plans with data version 1, or without an image URL, use the bundled default cover
        // instead of loading one.
        if (plan.getDataVersion() == 1 || TextUtils.isEmpty(plan.getDictImgUrl())) {
            getBinding().bookImage.setImageResource(R.mipmap.img_dict_default_cover);
        } else {
            GlideLoader.init(BaseApplication.getInstance())
                    .applyDefault()
                    .load(plan.getDictImgUrl())
                    .into(getBinding().bookImage);
        }
    }

    /**
     * Opens the plan switcher only when at least one plan exists; otherwise it offers the
     * word-book picker.
     */
    private void openSwitchPlan() {
        if (!checkLogin() || !isFragmentReady()) {
            return;
        }
        if (!StudyPlanHelper.hasPlanItems(studyingPlanList)) {
            showChooseDictTip();
            return;
        }
        Intent intent = new Intent(requireActivity(), SwitchPlanActivity.class);
        // The switch screen receives the three counts from the last plan response, read under
        // "key" and the two daily extras.
        intent.putExtra("key", pendingNewWordCount);
        intent.putExtra("extra_daily_new_words", planNewWords);
        intent.putExtra("extra_daily_review_words", dailyReviewWords);
        startActivity(intent);
    }

    /**
     * No login check here, unlike most other actions; a book picked in that screen still goes
     * through createPlan, which does check login.
     */
    private void openWordDict() {
        if (!isFragmentReady()) {
            return;
        }
        Intent intent = new Intent(requireActivity(), WordDictActivity.class);
        activityLauncher.launch(intent);
    }

    /**
     * The login check runs here, so startActivityIfReady only has to confirm the fragment is
     * attached.
     */
    private void openPendingReview() {
        if (!checkLogin() || !isFragmentReady()) {
            return;
        }
        startActivityIfReady(PendingReviewWordsActivity.class);
    }

    private void openWordNote() {
        startActivityIfLoggedIn(WordNoteActivity.class);
    }

    /**
     * Study needs a current plan that is not fully learned; review needs the plan to have review
     * items. Each refusal shows a tip instead of opening the screen.
     */
    private void startStudyMode(String mode) {
        if (!checkLogin() || !isFragmentReady()) {
            return;
        }
        // A plan list that is non-empty while the stored dictId matches none of it falls through
        // to the null check below, which shows the same prompt.
        if (!StudyPlanHelper.hasPlanItems(studyingPlanList)) {
            showChooseDictTip();
            return;
        }
        GetStudyPlanBean.StudyingPlanItem plan = getCurrentPlan();
        if (plan == null) {
            showChooseDictTip();
            return;
        }
        if (StudyWordActivity.STUDY_STATE_KEY.equals(mode) && plan.isAllComplete()) {
            showTip("当前词书已学完，请选择新的词书");
            return;
        }
        if (StudyWordActivity.REVIEW_STATE_KEY.equals(mode) && !StudyPlanHelper.hasReviewItems(plan)) {
            showTip("暂无待复习单词");
            return;
        }
        Intent intent = new Intent(requireActivity(), StudyWordActivity.class);
        // The plan object is passed whole under "key", with the mode string under "key2".
        intent.putExtra("key", plan);
        intent.putExtra("key2", mode);
        startActivity(intent);
    }

    /**
     * Starts study for a given plan without consulting the stored current plan; for the two review
     * modes, a plan without review items stops silently except in REVIEW_STATE_KEY mode, which
     * shows a tip.
     */
    private void startStudy(GetStudyPlanBean.StudyingPlanItem plan, String mode) {
        if (!checkLogin() || !isFragmentReady() || plan == null) {
            return;
        }
        if ((StudyWordActivity.REVIEW_STATE_KEY.equals(mode) || StudyWordActivity.PENDING_REVIEW_KEY.equals(mode))
                && !StudyPlanHelper.hasReviewItems(plan)) {
            if (StudyWordActivity.REVIEW_STATE_KEY.equals(mode)) {
                showTip("暂无待复习单词");
            }
            return;
        }
        Intent intent = new Intent(requireActivity(), StudyWordActivity.class);
        intent.putExtra("key", plan);
        intent.putExtra("key2", mode);
        startActivity(intent);
    }

    /**
     * The confirm button (index 1) leads to the word-book picker, the same path as the "more"
     * link.
     */
    private void showChooseDictTip() {
        DialogUtils.showTipDialog(requireActivity(), "提示", "请先选择学习的词书", "取消", "确认",
                new OnItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            openWordDict();
                        }
                    }
                });
    }

    /**
     * The id sent to the server as "id" is the value passed in, unchanged.
     */
    private void deletePlan(int dictId) {
        if (!checkLogin()) {
            return;
        }
        int planId = dictId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", planId);
        String json = RequestParams.toJsonWithCommonParams("deleteStudyPlan", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().deleteStudyPlan(ApiConfig.getApiUrl(), body),
                new GenericResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseBean<String> response) {
                        // Uses isAdded and a context check instead of isFragmentReady before
                        // reloading plans.
                        if (!isAdded() || getContext() == null) {
                            return;
                        }
                        loadStudyPlan();
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        if (isFragmentReady()) {
                            showTip(msg);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (isFragmentReady()) {
                            showTip(error);
                        }
                    }
                }
        );
    }

    /**
     * Creates a plan for a book, makes it the current book when the helper picks it, then reloads
     * plans; server refusals are shown as tips.
     */
    private void createPlan(int dictId) {
        if (!checkLogin()) {
            return;
        }
        int newDictId = dictId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("dictid", newDictId);
        params.put("dataVersion", "2");
        String json = RequestParams.toJsonWithCommonParams("createStudyPlan", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().createStudyPlan(ApiConfig.getApiUrl(), body),
                new GenericResponseCallback<CreateStudyPlanBean>() {
                    @Override
                    public void onSuccess(ResponseBean<CreateStudyPlanBean> response) {
                        if (!isFragmentReady()) {
                            return;
                        }
                        // Only response code "0" is treated as success; any other code leaves the
                        // preference and the UI unchanged.
                        if (response != null && "0".equals(response.code)) {
                            // The stored id defaults to -1 when no book has been chosen yet.
                            int storedDictId = (int) SPUtils.get("dictId", -1);
                            int targetDictId = IntHelper.pickIfValid(true, newDictId, storedDictId);
                            // The preference is written only when the helper's pick differs from
                            // what is stored, then plans are reloaded so the card shows the
                            // selected plan.
                            if (targetDictId != storedDictId) {
                                SPUtils.put("dictId", targetDictId);
                            }
                            loadStudyPlan();
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        // A refusal containing the membership marker text opens the charge screen,
                        // and the message is still shown as a tip below.
                        if (msg != null && msg.contains("非会员") && isFragmentReady()) {
                            Utils.goChargeNoVip(requireActivity());
                        }
                        if (isFragmentReady()) {
                            showTip(msg);
                            // When the server reports that this book already has a plan, the book
                            // screen is reopened on its first tab so the user can pick that plan
                            // instead.
                            if ("已创建该单词表的学习计划".equals(msg)) {
                                Intent intent = new Intent(requireActivity(), WordDictActivity.class);
                                intent.putExtra("extra_initial_tab", 0);
                                activityLauncher.launch(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (isFragmentReady()) {
                            showTip(error);
                        }
                    }
                }
        );
    }

    /**
     * Builds a fresh adapter and layout on every call, then fills it when the book list arrives;
     * until then the recycler shows an empty list.
     */
    private void initDictList() {
        wordDictAdapter = new WordDictAdapter();
        wordDictAdapter.setOnItemClickListener(dictItemClickListener);
        getBinding().recommendDictRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        getBinding().recommendDictRecycler.setAdapter(wordDictAdapter);

        HashMap<String, Object> params = new HashMap<>();
        // Sends no parameters; a failure leaves the list empty with no message.
        WordDataManager.getInstance().getWordDictList(params, new WordDataManager.WordDictCallback() {
            @Override
            public void onSuccess(List<WordDictBean> wordDictList) {
                if (!isFragmentReady()) {
                    return;
                }
                // The field is qualified because the callback parameter has the same name; a null
                // list leaves it empty.
                WordFragment.this.wordDictList.clear();
                if (wordDictList != null) {
                    WordFragment.this.wordDictList.addAll(wordDictList);
                }
                if (wordDictAdapter != null) {
                    wordDictAdapter.setNewInstance(WordFragment.this.wordDictList);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Returns true only for a logged-in user; when tryGuestLogin reports true it returns false
     * without opening the login screen, otherwise a logged-out user is sent to the login screen.
     */
    private boolean checkLogin() {
        if (UserLoginManager.getInstance().tryGuestLogin(getActivity())) {
            return false;
        }
        if (UserInfoStore.getInstance().isLoggedIn()) {
            return true;
        }
        if (getActivity() != null) {
            Utils.goLogin(getActivity());
        }
        return false;
    }

    /**
     * Guards all view and activity access from callbacks, which may arrive after the fragment is
     * detached or its binding is released.
     */
    private boolean isFragmentReady() {
        return isAdded() && !isDetached() && getActivity() != null && getBinding() != null;
    }

    /**
     * Login is checked first, then readiness; a failed check opens nothing.
     */
    private void startActivityIfLoggedIn(Class<?> target) {
        if (checkLogin()) {
            startActivityIfReady(target);
        }
    }

    private void startActivityIfReady(Class<?> target) {
        if (!isFragmentReady()) {
            return;
        }
        Intent intent = new Intent(requireActivity(), target);
        startActivity(intent);
    }

    /**
     * The current plan is whichever returned plan matches the stored "dictId" preference (-1 if
     * unset); the lookup is logged on each call.
     */
    private GetStudyPlanBean.StudyingPlanItem getCurrentPlan() {
        int currentId = (int) SPUtils.get("dictId", -1);
        Logger.d("getCurrentPlan  dictId==" + currentId);
        return StudyPlanHelper.findPlanByDictId(studyingPlanList, currentId);
    }

    /**
     * Returns -1 when no plan matches, the same value used for an unset preference.
     */
    private int getCurrentDictId() {
        GetStudyPlanBean.StudyingPlanItem plan = getCurrentPlan();
        return plan == null ? -1 : plan.getDictId();
    }

    /**
     * Posts the clear to the UI thread because it is reached from network callbacks as well as
     * from loadStudyPlan.
     */
    private void resetPlanUi() {
        if (!isFragmentReady()) {
            return;
        }

        if (getActivity() != null) {
            getActivity().runOnUiThread(this::clearPlanUi);
        }
    }

    /**
     * Zeros the counters and the counts sent to the switch screen, forgets the plans and the
     * stored book, then redraws the card in its no-plan state.
     */
    private void clearPlanUi() {
        if (!isFragmentReady()) {
            return;
        }
        getBinding().dailyNewWordsText.setText(ZERO_TEXT);
        getBinding().todayLearnedCountText.setText(ZERO_TEXT);
        getBinding().dailyReviewWordsText.setText(ZERO_TEXT);
        pendingNewWordCount = 0;
        planNewWords = 0;
        dailyReviewWords = 0;
        studyingPlanList.clear();
        // Removing the stored id here means a later login starts with no current book until one is
        // chosen or switched to.
        SPUtils.remove("dictId");
        updatePlanCard();
    }
}
