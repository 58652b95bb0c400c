/*
 * Collects a satisfaction rating and optional free text, then posts them as an advice request.
 * Listeners keep feedbackText and ratingScore current while the user types and rates. A submit
 * click requires a rating, then login, then shows a progress dialog and sends the request. Each
 * response callback dismisses the dialog, and success also finishes the screen.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.EvaActivityBinding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EvaActivity extends BaseVBActivity<EvaActivityBinding> {

    private String feedbackText;
    /**
     * Written only by the rating listener. It stays null until the bar changes, and while it is
     * null or empty submission is blocked.
     */
    private String ratingScore;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBarView);
        updateTitle("满意度测评");
        initInputListeners();
        initClickListeners();
    }

    private void initClickListeners() {
        // The submit action is bound to the binding's top-level titleBarView, not to the included
        // title bar.
        getViewBinding().titleBarView.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Without a rating, only a message is shown. When not logged in, the login screen opens.
     * Otherwise the progress dialog is shown before the request starts. Each path records the
     * click once.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(ratingScore)) {
            showInfoMessage(getString(R.string.满意度打分));
        } else {
            if (!UserInfoStore.getInstance().isLoggedIn()) {
                Utils.goLogin(this);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showMessageDialog(getString(R.string.提交中));
            submitEvaluation();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitEvaluation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "满意度测评");
        params.put("type", "满意度");
        // Score and text are joined with "|". For example, rating 4.0 with the text "ok" gives
        // "4.0|ok".
        params.put("advice", ratingScore + "|" + feedbackText);
        params.put("contact", "");
        params.put("url", "");
        // The parameters are wrapped under the "SendAdvice" name together with visitor fields,
        // then sent as a JSON body to the base URL.
        String json = RequestParams.toJsonWithVisitorParams("SendAdvice", params);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                json
        );
        HttpRequestUtil.requestDataWithMsg(
                PowerApiClient.getService().sendAdvice(ApiConfig.getBaseUrl(), body),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        // Skipped when the activity is finishing or destroyed, so no dialog or
                        // finish call reaches a dead screen. The failure callbacks have no such
                        // check.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        dismissMessageDialog();
                        showInfoMessage(getString(R.string.满意度已提交));
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        showInfoMessage(getString(R.string.满意度提交失败));
                        dismissMessageDialog();
                    }

                    @Override
                    public void onDefeat(String code, String message) {
                        showInfoMessage(getString(R.string.满意度提交失败));
                        dismissMessageDialog();
                    }
                }
        );
    }

    private void initInputListeners() {
        getViewBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feedbackText = getViewBinding().inputEdit.getText().toString();
                // Shows the current length over 200, for example "12/200" after twelve characters.
                // The 200 here is display only.
                getViewBinding().limitText.setText(feedbackText.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getViewBinding().ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {
                // The float rating is stored as text, so 3.5 becomes "3.5" and 4 becomes "4.0".
                ratingScore = v + "";
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
