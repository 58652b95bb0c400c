/*
 * Runs a sentence-assembly exercise. It loads a group of sentences by the id passed in the
 * launching intent, shows each sentence's Chinese text, and has the user rebuild the expected word
 * order by tapping words from a shuffled word bank into answer slots. The answerWords,
 * answerIndexes and shuffledWords lists are shared by the two adapters' click listeners. Filling
 * the last slot calls verifyAnswer, which either submits the sentence or schedules a clear.
 * Progress, button states and whether a sentence can still be edited all come from currentIndex
 * and each sentence's isCompleted flag. Delayed resets go through one pendingRunnable on a
 * main-thread Handler.
 */
package com.velleria.libtalk.ui.activity.word;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.AssemblySentenceDetailBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AssemblyItemDetailBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.OptionWordAdapter;
import com.velleria.libtalk.ui.adapter.word.WordSlotAdapter;
import com.velleria.libtalk.utils.Utils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 例句组装详情页面
 */
public class AssemblySentenceDetailActivity extends BaseVBActivity<AssemblySentenceDetailBinding>
        implements AdapterExtras {

    /**
     * Read from the intent extra named itemId and sent as groupId in both requests; it is 0 when
     * the extra is missing.
     */
    private int groupId; // 例句组ID
    /**
     * Null until the detail request succeeds. showCurrentSentence, updateProgress and
     * updateButtonStates check it before reading the list; submitResult does not, but it is only
     * reached from a word tap, and the word bank exists only after a sentence has been shown.
     */
    private AssemblyItemDetailBean itemDetail; // 例句详情

    /**
     * Set to the first unfinished sentence after loading, then moved one step at a time by the
     * previous and next buttons.
     */
    private int currentIndex = 0; // 当前题目索引
    /**
     * Starting value used before the detail arrives, so the first updateProgress call shows
     * 01/100. The loaded list size replaces it, and it then bounds goNextSentence, the
     * last-question checks and the progress bar maximum.
     */
    private int sentenceCount = 100;

    private WordSlotAdapter answerAdapter;
    private OptionWordAdapter wordBankAdapter;

    private List<String> correctWords; // 正确答案
    private List<String> shuffledWords; // 打乱后的单词库
    private List<String> answerWords; // 当前用户填写的答案
    /**
     * Runs parallel to answerWords: slot i holds the position in shuffledWords of the word placed
     * there, or -1. This lets a tapped slot return its word to the right bank position. It also
     * keeps one bank position from being placed twice, which matters when a sentence repeats a
     * word.
     */
    private List<Integer> answerIndexes; // 记录每个答案对应的单词库索引位置
    /**
     * Bound to the main looper, so delayed resets run on the UI thread and can touch the adapters
     * and views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refers to the most recently scheduled reset. Slot and word taps, the hint action and
     * onDestroy remove it before they act, so an old reset cannot wipe newer input.
     */
    private Runnable pendingRunnable; // 用于管理延迟任务
    /**
     * Set only while the hint answers are on display. Both click listeners return early while it
     * is true, and resetAnswers and the hint's delayed task clear it.
     */
    private boolean isChecking = false; // 标记是否正在进行验证

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.toolbar);
        updateTitle("例句组装");
        getViewBinding().includeTitle.ivRight.setVisibility(View.VISIBLE);

        // 获取传入的groupId
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("itemId", 0);
        }

        // Layout managers and listeners are set before the request, so the recycler views already
        // wrap rows when the response callback attaches adapters.
        setupRecyclerViews();
        setupListeners();
        // Runs while itemDetail is still null, so the defaults drive the bar and text until the
        // response replaces sentenceCount.
        updateProgress();
        loadData();
    }

    protected void loadData() {
        loadSentenceDetail();
    }

    /**
     * 加载例句详情
     */
    private void loadSentenceDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        // Builds the JSON body through RequestParams with the getSentenceDetail action name and
        // the group id.
        String json = RequestParams.toJsonWithCommonParams("getSentenceDetail", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().getSentenceDetail(ApiConfig.getHeader(), body),
                new GenericResponseCallback<AssemblyItemDetailBean>() {
                    @Override
                    public void onSuccess(ResponseBean<AssemblyItemDetailBean> response) {
                        // The response can arrive after the user has left, and updating the
                        // binding of a finishing or destroyed activity is skipped.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // 保存详情数据
                        itemDetail = response.data;
                        // A null body or a missing list leaves the screen without a sentence and
                        // keeps the default progress.
                        if (itemDetail != null && itemDetail.getSentenceList() != null) {
                            sentenceCount = itemDetail.getSentenceList().size();

                            // 先设置currentIndex=0，然后查找第一个未完成的题目
                            currentIndex = 0;
                            // 如果第一个题目已完成，则查找下一个未完成的题目
                            List<AssemblyItemDetailBean.SentenceDetaliBean> sentenceList = itemDetail.getSentenceList();
                            // Resumes at the first sentence whose isCompleted is not 1. Example:
                            // flags [1, 1, null, 0] give index 2. Null entries are passed over.
                            // When every entry is completed, the loop finds nothing and the index
                            // stays 0, where the first sentence is shown as already solved.
                            for (int i = 0; i < sentenceList.size(); i++) {
                                AssemblyItemDetailBean.SentenceDetaliBean sentence = sentenceList.get(i);
                                if (sentence != null && (sentence.getIsCompleted() == null || sentence.getIsCompleted().intValue() != 1)) {
                                    // 找到第一个未完成的题目
                                    currentIndex = i;
                                    break;
                                }
                            }

                            // 更新进度并显示当前题目
                            updateProgress();
                            showCurrentSentence();
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        // A server-side rejection only shows its message; nothing is retried.
                        showInfoMessage(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showInfoMessage(msg);
                    }
                });
    }

    /**
     * 设置 RecyclerView (FlexboxLayoutManager 自动换行)
     */
    private void setupRecyclerViews() {
        // 答案区域
        RecyclerView answerRecyclerView = getViewBinding().wordSlotsRecycler;
        // Row direction with wrapping lets the words flow left to right and continue on new lines,
        // whatever the sentence length.
        FlexboxLayoutManager answerLayoutManager = new FlexboxLayoutManager(this);
        answerLayoutManager.setFlexDirection(FlexDirection.ROW);
        answerLayoutManager.setFlexWrap(FlexWrap.WRAP);
        answerLayoutManager.setAlignItems(com.google.android.flexbox.AlignItems.FLEX_START);
        answerRecyclerView.setLayoutManager(answerLayoutManager);

        // 单词库区域
        RecyclerView optionRecyclerView = getViewBinding().optionWordsRecycler;
        FlexboxLayoutManager wordBankLayoutManager = new FlexboxLayoutManager(this);
        wordBankLayoutManager.setFlexDirection(FlexDirection.ROW);
        wordBankLayoutManager.setFlexWrap(FlexWrap.WRAP);
        wordBankLayoutManager.setAlignItems(com.google.android.flexbox.AlignItems.FLEX_START);
        optionRecyclerView.setLayoutManager(wordBankLayoutManager);
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        getViewBinding().includeTitle.ivRight.setOnClickListener(this::onCloseClick);
        getViewBinding().previousBtn.setOnClickListener(this::onPrevClick);
        getViewBinding().hintBtn.setOnClickListener(this::onShowAnswerClick);
        getViewBinding().clearBtn.setOnClickListener(this::onResetClick);
        getViewBinding().nextBtn.setOnClickListener(this::onNextClick);
    }

    /**
     * 显示当前句子
     */
    private void showCurrentSentence() {
        // The guards let this be called at any time: with no data, a null entry or an index
        // outside the list, the current views are left as they are.
        if (itemDetail == null || itemDetail.getSentenceList() == null || itemDetail.getSentenceList().isEmpty()) {
            return;
        }

        if (currentIndex < 0 || currentIndex >= itemDetail.getSentenceList().size()) {
            return;
        }

        AssemblyItemDetailBean.SentenceDetaliBean sentence = itemDetail.getSentenceList().get(currentIndex);
        if (sentence == null) {
            return;
        }

        // 显示中文句子
        getViewBinding().chineseSentence.setText(sentence.getTextCn());

        // 解析正确答案（去除方括号并按逗号分割）
        correctWords = parseWords(sentence.getWordsJson());

        // 初始化答案列表
        answerWords = new ArrayList<>();
        // One empty string per expected word. An empty string marks a free slot, and both the
        // insert loop and the all-filled check rely on that.
        for (int i = 0; i < correctWords.size(); i++) {
            answerWords.add("");
        }

        // 初始化索引记录列表
        answerIndexes = new ArrayList<>();
        for (int i = 0; i < correctWords.size(); i++) {
            answerIndexes.add(-1); // -1 表示未使用
        }

        // 创建打乱的单词库
        shuffledWords = new ArrayList<>(correctWords);
        // The bank holds exactly the correct words in random order, so a fully filled row is
        // always some arrangement of the expected words.
        Collections.shuffle(shuffledWords);

        // 设置答案适配器
        answerAdapter = new WordSlotAdapter(answerWords);
        answerAdapter.setOnSlotClickListener(new WordSlotAdapter.OnSlotClickListener() {
            @Override
            public void onSlotClick(String word, int position) {
                // 如果正在进行验证，不允许点击
                if (isChecking) {
                    return;
                }

                // Tapping an empty slot does nothing.
                if (word == null || word.isEmpty()) {
                    return;
                }

                // 如果有正在等待的延迟任务，取消它
                if (pendingRunnable != null) {
                    // Cancels a pending clear left by a wrong answer, so the edit being made is
                    // not wiped two seconds later.
                    handler.removeCallbacks(pendingRunnable);
                    pendingRunnable = null;
                }

                // 清空答案区域的这个位置
                answerWords.set(position, "");
                answerAdapter.notifyItemChanged(position);

                // 将单词放回单词库
                int originalIndex = answerIndexes.get(position);
                if (originalIndex >= 0 && originalIndex < shuffledWords.size()) {
                    wordBankAdapter.setItemSelected(originalIndex, false);
                }

                answerIndexes.set(position, -1);
            }
        });
        getViewBinding().wordSlotsRecycler.setAdapter(answerAdapter);

        // 设置单词库适配器
        wordBankAdapter = new OptionWordAdapter(shuffledWords,
                new OptionWordAdapter.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(String word, int position) {
                        // 如果正在进行验证，不允许点击
                        if (isChecking) {
                            return;
                        }

                        // 检查该位置是否已经被使用
                        boolean positionUsed = false;
                        // A bank position counts as used when any slot records it. Tapping a word
                        // already placed is ignored, even if the same text appears at another bank
                        // position, which stays usable.
                        for (Integer index : answerIndexes) {
                            if (index == position) {
                                positionUsed = true;
                                break;
                            }
                        }

                        // 如果已经被使用，不做处理
                        if (positionUsed) {
                            return;
                        }

                        // 如果有正在等待的延迟任务，取消它
                        if (pendingRunnable != null) {
                            handler.removeCallbacks(pendingRunnable);
                            pendingRunnable = null;
                        }

                        // 新添加单词时清除所有错误状态
                        for (int i = 0; i < answerWords.size(); i++) {
                            if (answerAdapter != null) {
                                answerAdapter.setItemState(i, false);
                            }
                        }
                        isChecking = false;

                        // 找到第一个空位并插入
                        for (int i = 0; i < answerWords.size(); i++) {
                            if (answerWords.get(i).isEmpty()) {
                                answerWords.set(i, word);
                                answerIndexes.set(i, position);
                                answerAdapter.notifyItemChanged(i);
                                wordBankAdapter.setItemSelected(position, true);
                                
                                // 检查是否所有空位都已填满
                                boolean allFilled = true;
                                // Verification starts as soon as the last free slot is filled. A
                                // sentence that parses to no words has no slots, so the insert
                                // loop never runs and it is never checked.
                                for (String aw : answerWords) {
                                    if (aw.isEmpty()) {
                                        allFilled = false;
                                        break;
                                    }
                                }
                                
                                // 如果全部填满，自动进行验证
                                if (allFilled) {
                                    verifyAnswer();
                                }
                                break;
                            }
                        }
                    }
                });
        getViewBinding().optionWordsRecycler.setAdapter(wordBankAdapter);

        // 检查是否已完成该题目，如果完成则回填答案并禁用操作
        if (sentence.getIsCompleted() != null && sentence.getIsCompleted().intValue() == 1) {
            // 题目已完成，直接回填答案
            for (int i = 0; i < answerWords.size(); i++) {
                if (i < correctWords.size()) {
                    answerWords.set(i, correctWords.get(i));
                    // 找到对应的单词库索引（用于显示已使用状态）
                    for (int j = 0; j < shuffledWords.size(); j++) {
                        if (correctWords.get(i).equals(shuffledWords.get(j))) {
                            answerIndexes.set(i, j);
                            break;
                        }
                    }
                }
            }
            answerAdapter.notifyDataSetChanged();
            
            // 禁用答案提示按钮和清空按钮
            getViewBinding().hintBtn.setEnabled(false);
            getViewBinding().clearBtn.setEnabled(false);
            
            // 禁用所有选项按钮的点击事件
            answerAdapter.setClickable(false);
            wordBankAdapter.setClickable(false);
            
            // 标记所有单词库中的单词为已使用状态
            for (int i = 0; i < shuffledWords.size(); i++) {
                wordBankAdapter.setItemSelected(i, true);
            }
        } else {
            // 题目未完成，启用操作按钮
            getViewBinding().hintBtn.setEnabled(true);
            getViewBinding().clearBtn.setEnabled(true);
            
            // 启用所有选项按钮的点击事件
            answerAdapter.setClickable(true);
            wordBankAdapter.setClickable(true);
        }

        // 更新按钮状态
        updateButtonStates();
    }

    /**
     * 解析单词JSON字符串
     */
    private List<String> parseWords(String wordsJson) {
        // Splits a bracketed list such as ["I","like","tea"] into I, like and tea. The outer
        // brackets are dropped only when both are present. Each comma-separated piece is trimmed
        // and loses every double quote, and empty pieces are discarded. Null, empty or [] input
        // gives an empty list.
        List<String> words = new ArrayList<>();
        if (wordsJson == null || wordsJson.isEmpty()) {
            return words;
        }

        // 去除方括号
        String cleaned = wordsJson.trim();
        if (cleaned.startsWith("[") && cleaned.endsWith("]")) {
            cleaned = cleaned.substring(1, cleaned.length() - 1);
        }

        // 按逗号分割
        String[] parts = cleaned.split(",");
        for (String part : parts) {
            // 去除空格和引号
            String word = part.trim().replaceAll("\"", "");
            if (!word.isEmpty()) {
                words.add(word);
            }
        }

        return words;
    }

    /**
     * 关闭点击
     */
    private void onCloseClick(View view) {
        // Finishes the activity; onDestroy removes any scheduled reset.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 上一题点击
     */
    private void onPrevClick(View view) {
        // Moving back rebuilds the slots from scratch, so a partly filled answer on the current
        // sentence is discarded.
        if (currentIndex > 0) {
            currentIndex--;
            updateProgress();
            showCurrentSentence();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示答案
     */
    private void showAnswers() {
        // 如果有正在等待的延迟任务，取消它
        if (pendingRunnable != null) {
            // A pending wrong-answer clear is cancelled so it cannot empty the slots while the
            // answers are on display.
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        // 检查correctWords和answerWords是否初始化
        if (correctWords == null || answerWords == null) {
            return;
        }

        if (answerAdapter == null) {
            return;
        }

        // 设置错误状态为true
        answerAdapter.setHighlightError(true);

        // 标记正在进行验证，禁止一切点击
        isChecking = true;
        
        // 禁用上一题按钮
        getViewBinding().previousBtn.setEnabled(false);
        // The previous button is blocked so the user cannot leave during the two-second display;
        // the delayed task calls updateButtonStates, which restores it.
        getViewBinding().previousBtn.setBackgroundResource(R.drawable.rounded_corner_disabled);

        // 显示所有答案
        for (int i = 0; i < answerWords.size(); i++) {
            // Overwrites whatever the user had placed with the correct word for each slot.
            if (i < correctWords.size()) {
                answerWords.set(i, correctWords.get(i));
            }
        }
        // 更新显示
        answerAdapter.notifyDataSetChanged();

        // 标记所有单词库中的单词为已使用状态
        // 确保按顺序匹配答案，避免重复匹配同一个单词
        if (answerIndexes != null && answerWords != null) {
            // 记录已经被使用的单词库索引，避免重复
            Set<Integer> usedWordBankIndexes = new HashSet<>();

            // 按顺序匹配答案，确保每个答案都找到对应的单词库位置
            for (int i = 0; i < answerWords.size(); i++) {
                String answer = answerWords.get(i);
                if (answer == null || answer.isEmpty()) {
                    // 如果答案为空，设置索引为-1
                    answerIndexes.set(i, -1);
                    continue;
                }

                // 在单词库中查找匹配的单词
                for (int j = 0; j < shuffledWords.size(); j++) {
                    // Each answer claims the first unclaimed bank position holding the same word,
                    // so repeated words map to different positions. Example: answers [a, b, a]
                    // against bank [a, a, b] give indexes 0, 2, 1.
                    if (answer.equals(shuffledWords.get(j)) && !usedWordBankIndexes.contains(j)) {
                        answerIndexes.set(i, j);
                        wordBankAdapter.setItemSelected(j, true);
                        usedWordBankIndexes.add(j);
                        break;
                    }
                }
            }
        }

        // 2秒后重置答案并解禁点击
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Passes true so the bank is reshuffled before the user tries again, then lifts
                // the click block and restores the previous button.
                resetAnswers(true);
                isChecking = false; // 解禁点击
                // 更新按钮状态，恢复上一题按钮的正常状态
                updateButtonStates();
            }
        };
        handler.postDelayed(pendingRunnable, 2000); // 2000毫秒 = 2秒
    }

    /**
     * 重置答案
     */
    private void resetAnswers(boolean shouldShuffleWords) {
        // Null before any sentence has been shown, so the clear button and the delayed tasks do
        // nothing until data arrives.
        if (answerWords == null) {
            return;
        }

        // 清空所有答案
        for (int i = 0; i < answerWords.size(); i++) {
            // Each slot is emptied, unmarked and unlinked from its bank position in one pass.
            answerWords.set(i, "");
            if (answerAdapter != null) {
                answerAdapter.setItemState(i, false);
            }
            if (answerIndexes != null && i < answerIndexes.size()) {
                answerIndexes.set(i, -1);
            }
        }

        // 清除错误状态
        if (answerAdapter != null) {
            answerAdapter.setHighlightError(false);
        }

        // 重置检查状态
        isChecking = false;

        // 更新显示
        if (answerAdapter != null) {
            answerAdapter.notifyDataSetChanged();
        }

        // 如果需要打乱单词库
        if (shouldShuffleWords && shuffledWords != null && wordBankAdapter != null) {
            // 重新打乱单词库
            Collections.shuffle(shuffledWords);
            // The adapter gets the reshuffled list, so its displayed order matches the positions
            // that answerIndexes will refer to from now on.
            wordBankAdapter.setWords(shuffledWords);

            // 重置所有单词库中的已选择状态
            for (int i = 0; i < shuffledWords.size(); i++) {
                wordBankAdapter.setItemSelected(i, false);
            }
        } else {
            // 重置所有单词库中的已选择状态
            if (wordBankAdapter != null) {
                for (int i = 0; i < shuffledWords.size(); i++) {
                    wordBankAdapter.setItemSelected(i, false);
                }
            }
        }
    }

    /**
     * 验证答案
     */
    private void verifyAnswer() {
        boolean isCorrect = true;
        for (int i = 0; i < answerWords.size(); i++) {
            // Compares slot by slot, relying on answerWords and correctWords having the same
            // length, which showCurrentSentence sets up. Example: expected [I, like, tea] and
            // placed [like, I, tea] mark slots 0 and 1 as wrong.
            boolean isItemCorrect = answerWords.get(i).equals(correctWords.get(i));
            if (!isItemCorrect) {
                // 错误时设置错误状态
                if (answerAdapter != null) {
                    answerAdapter.setItemState(i, true);
                }
                isCorrect = false;
            }
        }
        
        // 刷新显示
        if (answerAdapter != null) {
            answerAdapter.notifyDataSetChanged();
        }

        if (isCorrect) {
            // 验证是否已登录
            if (UserLoginManager.getInstance().tryGuestLogin(AssemblySentenceDetailActivity.this)) {
                // When tryGuestLogin returns true, nothing is submitted and no clear is scheduled,
                // so the filled answer stays on screen.
                return;
            }
            // 答案正确，提交结果到接口
            submitResult();
        } else {
            // 答案错误，2秒后清空答案
            pendingRunnable = new Runnable() {
                // A wrong answer does not set isChecking, so the user can keep editing, and any
                // slot or word tap cancels this clear. resetAnswers(false) keeps the bank order
                // for the retry.
                @Override
                public void run() {
                    resetAnswers(false);
                }
            };
            handler.postDelayed(pendingRunnable, 2000); // 2000毫秒 = 2秒
        }
    }

    /**
     * 提交结果到接口
     */
    private void submitResult() {
        // Shows a loading dialog that the callbacks dismiss. It then reports the sentence at
        // currentIndex as answered correctly; it is only reached from verifyAnswer after every
        // slot matched.
        showMessageDialog("加载中");
        // 获取当前句子
        AssemblyItemDetailBean.SentenceDetaliBean sentence = itemDetail.getSentenceList().get(currentIndex);
        
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("sentenceId", sentence.getId());
        params.put("isCorrect", true);

        String json = RequestParams.toJsonWithCommonParams("submitResult", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().submitResult(ApiConfig.getHeader(), body),
                new GenericResponseCallback<Data>() {
                    @Override
                    public void onSuccess(ResponseBean<Data> response) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // 接口返回成功时标记当前题目为已完成
                        if ("SUCCESS".equals(response.message) && "0".equals(response.code)
                                && itemDetail != null && itemDetail.getSentenceList() != null
                                && currentIndex >= 0 && currentIndex < itemDetail.getSentenceList().size()) {
                            // The flag is set locally only when the reply has message SUCCESS and
                            // code 0, so progress and the next button update without reloading.
                            // Any other reply leaves the sentence unfinished, with the filled
                            // answer still shown.
                            AssemblyItemDetailBean.SentenceDetaliBean currentSentence = itemDetail.getSentenceList().get(currentIndex);
                            currentSentence.setIsCompleted(1);
                            
                            // 更新进度显示
                            updateProgress();
                            
                            // 更新按钮状态（下一题按钮可能需要启用）
                            updateButtonStates();
                            
                            // 禁用答案提示按钮和清空按钮
                            getViewBinding().hintBtn.setEnabled(false);
                            getViewBinding().clearBtn.setEnabled(false);
                            
                            // 禁用所有选项按钮的点击事件
                            answerAdapter.setClickable(false);
                            // The adapters keep showing the correct answer but stop taking taps,
                            // so the solved sentence cannot be changed.
                            wordBankAdapter.setClickable(false);
                            
                            // 如果是最后一题，显示完成弹窗（不跳转下一题）
                            if (currentIndex >= sentenceCount - 1) {
                                // Example: with 10 sentences the dialog appears when index 9 is
                                // solved. Earlier sentences wait for the next button, which
                                // updateButtonStates has just enabled.
                                showCompletionDialog();
                            }
                            // 否则不自动跳转到下一题，让用户手动点击"下一题"按钮
                        }
                        dismissMessageDialog();
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        dismissMessageDialog();
                        // A message containing 次数 gets separate handling. With charging enabled a
                        // fixed message is shown; otherwise the server message is shown and
                        // Utils.goChargeNoTrialEnds is called.
                        if (msg.contains("次数")) {
                            if (ChargeManager.getInstance().isChargeEnabled()) {
                                showInfoMessage("今天的使用次数已用完~");
                            } else {
                                showInfoMessage(msg);
                                Utils.goChargeNoTrialEnds(AssemblySentenceDetailActivity.this);
                            }
                        } else {
                            showInfoMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissMessageDialog();
                        // Mirrors onDefeat, so both failure paths handle such a message the same
                        // way.
                        if (msg.contains("次数")) {
                            if (ChargeManager.getInstance().isChargeEnabled()) {
                                showInfoMessage("今天的使用次数已用完~");
                            } else {
                                showInfoMessage(msg);
                                Utils.goChargeNoTrialEnds(AssemblySentenceDetailActivity.this);
                            }
                        } else {
                            showInfoMessage(msg);
                        }
                    }
                });
    }

    /**
     * 答案提示点击
     */
    private void onShowAnswerClick(View view) {
        showAnswers();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重置点击
     */
    private void onResetClick(View view) {
        // Also ends a hint display early, because resetAnswers clears isChecking. The hint's
        // delayed task still runs afterwards, reshuffles the bank and restores the previous
        // button.
        resetAnswers(false);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 下一题点击
     */
    private void onNextClick(View view) {
        // 直接跳转下一题，不需要再次调用接口（接口已在选择答案时调用）
        goNextSentence();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转到下一句
     */
    private void goNextSentence() {
        // Bounded only by sentenceCount. Completion is enforced by updateButtonStates, which
        // enables the next button only for a completed sentence.
        if (currentIndex < sentenceCount - 1) {
            currentIndex++;
            updateProgress();
            showCurrentSentence();
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // 设置进度条最大值
        getViewBinding().progressBar.setMax(sentenceCount);
        
        // 统计已完成的题目数量
        int completedCount = 0;
        // The filled part comes from the position, not from counting flags: every sentence before
        // currentIndex counts as done. Example: index 3 gives 3 when unfinished and 4 when
        // finished. The text shows the one-based position with two digits, so index 3 of 12 reads
        // 04/12.
        if (itemDetail != null && itemDetail.getSentenceList() != null) {
            if (currentIndex >= 0 && currentIndex < itemDetail.getSentenceList().size()) {
                // 检查当前题目是否已完成
                AssemblyItemDetailBean.SentenceDetaliBean currentSentence = itemDetail.getSentenceList().get(currentIndex);
                if (currentSentence != null && currentSentence.getIsCompleted() != null && currentSentence.getIsCompleted().intValue() == 1) {
                    // 当前题目已完成，进度包括当前题目
                    completedCount = currentIndex + 1;
                } else {
                    // 当前题目未完成，只算已完成的题目数（不包括当前题）
                    completedCount = currentIndex;
                }
            } else {
                // currentIndex 超出范围时，按当前题目已完成计算
                completedCount = currentIndex + 1;
            }
        } else {
            // 数据未加载，假设当前题目之前的都已完成
            completedCount = currentIndex + 1;
        }
        
        // 设置进度条进度（已完成的数量）
        getViewBinding().progressBar.setProgress(completedCount);
        
        // 更新进度文本（显示当前位置和总数）
        getViewBinding().progressText.setText(
                String.format("%02d/%02d", currentIndex + 1, sentenceCount)
        );
        getViewBinding().progressText.setEnabled(false);
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonStates() {
        // 上一句按钮
        if (currentIndex == 0) {
            // Previous is disabled only at the first sentence; showAnswers also disables it and
            // relies on this method to turn it back on.
            getViewBinding().previousBtn.setEnabled(false);
            getViewBinding().previousBtn.setBackgroundResource(R.drawable.rounded_corner_disabled);
        } else {
            getViewBinding().previousBtn.setEnabled(true);
            getViewBinding().previousBtn.setBackgroundResource(R.drawable.rounded_corner_primary);
        }

        // 下一题按钮 - 只有在当前题目完成后才能启用
        // 如果是最后一题或者当前题目未完成，禁用下一题按钮
        boolean isLastQuestion = currentIndex >= sentenceCount - 1;
        // Next is enabled only for a completed sentence that is not the last. Before the detail
        // loads, the default sentenceCount decides isLastQuestion, and completion stays false.
        boolean isCurrentQuestionCompleted = false;
        if (itemDetail != null && itemDetail.getSentenceList() != null && currentIndex < itemDetail.getSentenceList().size()) {
            AssemblyItemDetailBean.SentenceDetaliBean currentSentence = itemDetail.getSentenceList().get(currentIndex);
            if (currentSentence != null && currentSentence.getIsCompleted() != null
                    && currentSentence.getIsCompleted().intValue() == 1) {
                isCurrentQuestionCompleted = true;
            }
        }

        if (isLastQuestion || !isCurrentQuestionCompleted) {
            getViewBinding().nextBtn.setEnabled(false);
            getViewBinding().nextBtn.setBackgroundResource(R.drawable.rounded_corner_disabled);
        } else {
            getViewBinding().nextBtn.setEnabled(true);
            getViewBinding().nextBtn.setBackgroundResource(R.drawable.rounded_corner_primary);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理所有待执行的延迟任务
        if (pendingRunnable != null) {
            // Removing the callback keeps a scheduled reset from running after the activity is
            // gone.
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * 显示完成弹窗
     */
    private void showCompletionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_assembly_completion, null);
        builder.setView(dialogView);
        
        AlertDialog dialog = builder.create();
        // Not cancelable, so back presses and outside taps are ignored. Only the close or OK
        // button dismisses it, and both leave the activity open on the last sentence.
        dialog.setCancelable(false);
        
        // 设置对话框背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        // 关闭按钮
        ImageView closeBtn = dialogView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        
        // 确定按钮
        TextView okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        
        dialog.show();
    }
}
