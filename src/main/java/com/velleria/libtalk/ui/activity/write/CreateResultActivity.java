/*
 * Streams a generated text result from the server into an editable field and lets the user copy it
 * or save it to the local history table. initData sets the title, then initViews reads the model,
 * promptId and params extras from the Intent, starts the loading animation and calls
 * startGeneration. startGeneration sends params through the WebSocketClient2 singleton and appends
 * each streamed chunk to resultBuilder. The generating flag, set by the listener's start and
 * finish callbacks, gates both share and save, and the saved flag blocks repeat saves until the
 * text changes or a refresh event clears it. onDestroy closes the shared client.
 */
package com.velleria.libtalk.ui.activity.write;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.WebSocketClient2;
import com.velleria.libtalk.callback.MainThreadPoster;
import com.velleria.libtalk.callback.ServerListener;
import com.velleria.libtalk.binding.ActivityCreateResultBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.manager.ClipboardHelper;
import com.velleria.libtalk.network.bean.ChatInfo;
import com.velleria.libtalk.network.bean.HistoryRecords;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import okhttp3.sse.EventSource;

public class CreateResultActivity extends BaseVBActivity<ActivityCreateResultBinding> implements MainThreadPoster {

    /**
     * While true, each streamed chunk moves the cursor to the end of the text; the touch listener
     * turns it off and back on.
     */
    private boolean autoScroll = true;
    private String model, promptId, inputText;
    private HashMap<String, Object> params;
    private StringBuilder resultBuilder;
    private float touchDownY = 0;
    private float touchUpY = 0;
    /**
     * True after a successful save; saveResult refuses a second save while it is set, and any text
     * edit or the refresh_save_status event resets it.
     */
    private boolean saved = false;
    /**
     * Starts false and becomes true only in updateStreamState when code is 2, which the listener's
     * onStart and onFinish pass; shareResult and saveResult refuse to act while it is false.
     */
    private boolean generating;

    private void onShareClick(View view) {
        shareResult();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListeners() {
        getViewBinding().includeTitle.historyButton.setOnClickListener(view -> onHistoryClick(view));
        getViewBinding().copyTv.setOnClickListener(view -> onShareClick(view));
        getViewBinding().saveTv.setOnClickListener(view -> onSaveClick(view));
    }

    /**
     * Code 2 marks the stream as started or finished and unlocks editing, while any other code
     * (onResult passes 1) only stops the loading animation, which runs for every call.
     */
    private void updateStreamState(int code) {
        if (code == 2) {
            generating = true;
            runOnUiThread(() -> enableEditing());
        }
        runOnUiThread(() -> stopLoadingAnimation());
    }

    private void startGeneration() {
        // Resets the gate and locks the field before sending, so share, save and edits stay
        // blocked until the listener reports a start.
        generating = false;
        runOnUiThread(() -> disableEditing());
        WebSocketClient2.getInstance().send(params, new ServerListener() {

            @Override
            public void onStart() {
                updateStreamState(2);
            }

            @Override
            public void onResult(EventSource webSocket, String chatInfoJson) {
                // Chunks that arrive after the activity starts finishing are dropped before they
                // touch resultBuilder or the views.
                if (isFinishing()) return;
                updateStreamState(1);
                ChatInfo info = new JsonUtils().fromJson(chatInfoJson, ChatInfo.class);
                // Each chunk is appended before the quota check, so a quota message also ends up
                // in resultBuilder.
                resultBuilder.append(info.content);
                // Quota messages from the server lead to the charge page instead of the result text
                if (info.content.equals("已达到非会员每日使用最大次数") || info.content.equals("使用次数已用完，请开通会员")) {
                    Utils.goChargeNoVip(CreateResultActivity.this, true);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole accumulated text is rewritten on every chunk, and literal
                            // backslash-n pairs become real line breaks, so a received "a\nb"
                            // shows as two lines.
                            getViewBinding().inputEt.setText(resultBuilder.toString().replace("\\n", "\n"));
                            if (autoScroll) {
                                // Putting the selection at the last character makes the field
                                // scroll so the newest text stays visible.
                                getViewBinding().inputEt.setSelection(getViewBinding().inputEt.getText().length());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                updateStreamState(2);
            }
        });
    }

    private void onHistoryClick(View view) {
        startActivity(new Intent(this, CreateHistoryActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void stopLoadingAnimation() {
        if (getViewBinding() == null || isFinishing()) return;
        Utils.stopAnima(getViewBinding().loadingView);
    }

    private void shareResult() {
        if (!generating) {
            showInfoMessage("正在创作中...");
            return;
        }
        // The trimmed field text is used rather than resultBuilder, so manual edits are what gets
        // copied.
        inputText = getViewBinding().inputEt.getText().toString().trim();
        if (StringUtils.isEmpty(inputText)) {
            showInfoMessage("创作结果为空!");
            return;
        }
        ClipboardHelper.getInstance(this).copyWithPermission(this, inputText);
    }

    private void disableEditing() {
        if (getViewBinding() != null) {
            getViewBinding().inputEt.setEnabled(false);
            getViewBinding().inputEt.setFocusable(false);
            getViewBinding().inputEt.setClickable(false);
        }
    }

    private void saveResult() {
        if (!generating) {
            showInfoMessage("正在创作中...");
            return;
        }
        if (saved) {
            showInfoMessage("作品已保存...");
            return;
        }
        inputText = getViewBinding().inputEt.getText().toString().trim();
        if (StringUtils.isEmpty(inputText)) {
            showInfoMessage("创作结果为空!");
            return;
        }saved =true;
        // The record stores the model from the Intent extra and the trimmed, possibly edited,
        // field text.
        HistoryRecords historyRecords = new HistoryRecords();
        historyRecords.model = model;
        historyRecords.result = inputText;
        AppDatabase.getHistoryDao().insert(historyRecords);
        showInfoMessage("保存成功!");
    }

    private void enableEditing() {
        if (getViewBinding() != null) {
            getViewBinding().inputEt.setEnabled(true);
            getViewBinding().inputEt.setFocusable(true);
            getViewBinding().inputEt.setFocusableInTouchMode(true);
            getViewBinding().inputEt.setClickable(true);
        }
    }

    private void onSaveClick(View view) {
        saveResult();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs once from initData; the extras must be read before startGeneration, which sends params
     * as received.
     */
    protected void initViews() {
        if (getIntent()!= null){
            model=getIntent().getStringExtra("model");
            promptId=getIntent().getStringExtra("promptId");
            params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        }
        resultBuilder = new StringBuilder();
        getViewBinding().loadingView.setVisibility(View.VISIBLE);
        Utils.startAnima(getViewBinding().loadingView);
        startGeneration();
        // Auto-scroll pauses while the user touches the text and resumes after an upward swipe at the bottom
        getViewBinding().inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Any touch stops auto-scroll so the user can read earlier text while chunks
                    // keep arriving.
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        autoScroll = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dropping focus during a drag keeps the field scrolling instead of
                        // starting text selection.
                        if (getViewBinding().inputEt.isFocused()) {
                            getViewBinding().inputEt.clearFocus();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpY = event.getY();
                        // A negative difference means the finger moved up, e.g. down at 400 and up
                        // at 250 gives -150, and auto-scroll resumes only if the field is also
                        // scrolled to its end.
                        if (touchUpY - touchDownY < 0 && Utils.isScrolledToBottom(getViewBinding().inputEt)) {
                            autoScroll = true;
                        }
                        break;
                }
                // Returning false leaves the event to the field itself, so normal scrolling and
                // tapping still work.
                return false;
            }
        });

        getViewBinding().inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including each streamed chunk written by setText, clears the flag so
                // the current text can be saved again.
                saved=false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared client so the stream stops feeding a destroyed activity.
        WebSocketClient2.getInstance().close();
    }

    @Subscribe(tags = { @Tag("refresh") }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState message) {
        // Only the refresh_save_status message clears the flag; other messages on the refresh tag
        // are ignored.
        if (message.name.equals("refresh_save_status")) if (saved) saved = false;
    }

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().includeTitle.backButton, true, true);
        updateTitle("创作结果");
        getViewBinding().includeTitle.historyButton.setText("历史记录");
        // initViews sends the request at once, and the click listeners are bound only after that.
        initViews();
        bindClickListeners();
    }
}
