/*
 * Translates user text by sending it with the source and target language to the server through the
 * WebSocketClient2 singleton and showing the streamed answer in a result field. startTranslation
 * checks the in-progress flag, a fast-click guard, login and charge state, and the input, then
 * fills the shared parameters list, resets resultBuilder, shows a progress dialog and calls
 * requestTranslation. The listener appends each chunk, redirects to the charge page on quota
 * messages, and on finish stores the full result in the history table. The ready flag gates
 * copying and the translating flag gates starting and clearing, and both are changed from the
 * listener callbacks.
 */
package com.velleria.libtalk.ui.activity.write;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.WebSocketClient2;
import com.velleria.libtalk.callback.ServerListener;
import com.velleria.libtalk.binding.TranslateActivityBinding;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.ClipboardHelper;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.ChatInfo;
import com.velleria.libtalk.network.bean.HistoryRecords;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.sse.EventSource;

public class TranslateActivity extends BaseVBActivity<TranslateActivityBinding> {

    /**
     * False from the moment a request is sent until the listener reports a start or finish;
     * copyResult refuses to copy while it is false.
     */
    private boolean ready;
    private StringBuilder resultBuilder;
    /**
     * Reused for every request and refilled in startTranslation in a fixed order: input text,
     * source language, target language.
     */
    private List<String> parameters = new ArrayList<>();
    /**
     * Volatile because listener callbacks write it while click handlers read it.
     */
    private volatile boolean translating;
    private String fromLang, toLang;
    private float touchDownY = 0;
    private float touchUpY = 0;
    private boolean autoScroll = true;

    private void onSwapClick(View view) {
        swapLanguages();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListeners() {
        getViewBinding().includeTitle.historyButton.setOnClickListener(view -> onHistoryClick(view));
        getViewBinding().changeImage.setOnClickListener(view -> onSwapClick(view));
        getViewBinding().clearText.setOnClickListener(view -> onClearClick(view));
        getViewBinding().copyText.setOnClickListener(view -> onCopyClick(view));
        getViewBinding().translateButton.setOnClickListener(view -> onStartClick(view));
    }

    /**
     * Builds the request with prompt number 1002 and the current parameters list; resultBuilder
     * must already be reset by startTranslation.
     */
    private void requestTranslation() {
        ready = false;
        HashMap<String, Object> params = new HashMap<>();
        params.put("promptno", "1002");
        params.put("parameters", parameters);
        WebSocketClient2.getInstance().send(params, new ServerListener() {

            @Override
            public void onStart() {
                // The start callback already clears the in-progress flag, so the clear button is
                // re-enabled once the stream begins.
                ready=true;
                setTranslating(false);
            }

            @Override
            public void onResult(EventSource webSocket, String chatInfoJson) {
                // Dismissed on each chunk, so the progress dialog closes when the first text
                // arrives.
                dismissMessageDialog();
                if (isFinishing()) return;
                ChatInfo info = new JsonUtils().fromJson(chatInfoJson, ChatInfo.class);
                resultBuilder.append(info.content);
                // Quota messages from the server lead to the charge page instead of the result text
                if (info.content.equals("已达到非会员每日使用最大次数") || info.content.contains("开通会员")) {
                    Utils.goChargeNoTrialEnds(TranslateActivity.this);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole accumulated text replaces the field on every chunk, so the
                            // field always shows the full answer so far.
                            getViewBinding().resultEdit.setText(resultBuilder.toString());
                            if (autoScroll) {
                                getViewBinding().resultEdit.setSelection(getViewBinding().resultEdit.getText().length());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                ready=true;
                setTranslating(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that is exactly the daily-limit message is not saved; any other
                        // text, even text containing it, is stored with the fixed model name.
                        if (!"已达到非会员每日使用最大次数".equals(resultBuilder.toString())) {
                            HistoryRecords record = new HistoryRecords();
                            record.model = "随身翻译";
                            record.result = resultBuilder.toString();
                            AppDatabase.getHistoryDao().insert(record);
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        fromLang = "中文";
        toLang = "英文";
        getViewBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length against 500, e.g. 42 characters shows "42/500"; the count
                // is only displayed here, not enforced.
                getViewBinding().sizeText.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Auto-scroll pauses while the user touches the result and resumes after an upward swipe at the bottom
        getViewBinding().resultEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        autoScroll = false;
                        break;
                    // A negative difference means an upward swipe, e.g. down at 300 and up at 120
                    // gives -180, and auto-scroll resumes only if the field is also scrolled to
                    // its end.
                    case MotionEvent.ACTION_UP:
                        touchUpY = event.getY();
                        if (touchUpY - touchDownY < 0 && Utils.isScrolledToBottom(getViewBinding().resultEdit)) {
                            autoScroll = true;
                        }
                        break;
                }
                // Returning false lets the field handle the touch, so it still scrolls.
                return false;
            }
        });
    }

    /**
     * Checks run in order: running translation, a click within 800 ms of the last, a guest-login
     * attempt that returns true, missing login, and charge not enabled, and each one stops the
     * request.
     */
    private void startTranslation() {
        if (translating) {
            showInfoMessage("正在翻译，请稍候");
            return;
        }
        if (Utils.isFastDoubleClick(800)) return;
        boolean isTrial = UserLoginManager.getInstance().tryGuestLogin(this);
        if (isTrial) {
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        if (!ChargeManager.getInstance().isChargeEnabled()) {
            Utils.goChargeNoVip(this);
            return;
        }

        String input = getViewBinding().inputEdit.getText().toString();
        if (StringUtils.isEmpty(input) || !PhoneUtils.isValidText(input)) {
            showInfoMessage("请输入翻译内容");
        } else {
            // Clears the list first so each request carries exactly three entries in input,
            // source, target order.
            parameters.clear();
            parameters.add(input);
            parameters.add(fromLang);
            parameters.add(toLang);
            // A fresh builder per request keeps text from the previous translation out of the new
            // result and out of the history record.
            resultBuilder = new StringBuilder();
            setTranslating(true);
            showMessageDialog("正在翻译...");
            requestTranslation();
        }
    }

    /**
     * Writes the flag at once and posts the button update with runOnUiThread, since listener
     * callbacks may call this.
     */
    private void setTranslating(boolean flag) {
        translating = flag;
        runOnUiThread(() -> updateLoadingState(flag));
    }

    private void onHistoryClick(View view) {
        startActivity(new Intent(this, CreateHistoryActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateLoadingState(boolean flag) {
        // Skips view updates when a late callback arrives after the activity has started to close.
        if (isFinishing() || isDestroyed()) return;
        getViewBinding().clearText.setEnabled(!flag);
        // While a translation runs, the clear button is disabled and drawn at half opacity.
        getViewBinding().clearText.setAlpha(flag ? 0.5f : 1.0f);
    }

    /**
     * Swaps the two language fields and their labels, e.g. Chinese→English becomes English→Chinese
     * for the next request.
     */
    private void swapLanguages() {
        String temp = fromLang;
        fromLang = toLang;
        toLang = temp;
        getViewBinding().leftLanguageText.setText(fromLang);
        getViewBinding().rightLanguageText.setText(toLang);
    }

    private void onCopyClick(View view) {
        copyResult();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void copyResult() {
        if (!ready) {
            showInfoMessage("正在创作中...");
            return;
        }
        String input = getViewBinding().resultEdit.getText().toString().trim();
        if (StringUtils.isEmpty(input)) {
            showInfoMessage("翻译结果为空!");
        } else {
            ClipboardHelper.getInstance(this).copyWithPermission(this, input);
        }
    }

    private void onStartClick(View view) {
        startTranslation();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        // Clearing is refused while a translation is in progress; the click is tracked either way.
        if (translating) {
            showInfoMessage("正在翻译，请稍候");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Only the input is cleared; the result field keeps the last translation.
        getViewBinding().inputEdit.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.backButton);
        updateTitle("随身翻译");
        getViewBinding().includeTitle.historyButton.setText("历史记录");
        // Language defaults and listeners are set before the buttons are bound, so no click can
        // run before fromLang and toLang are set.
        initViews();
        bindClickListeners();
    }
}
