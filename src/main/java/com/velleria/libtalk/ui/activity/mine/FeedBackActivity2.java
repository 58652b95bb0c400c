/*
 * Shows a complaint form titled "我要投诉" where a logged-in user describes a problem, leaves a
 * contact, attaches pictures and submits them as a "SendAdvice" JSON request. The intent extras
 * "key" and "key2" only change the submit label and the description prompt; the request always
 * sends fixed title and type strings. Each picture goes from the picker to an OSS upload, and only
 * then into paired entries in imagePaths and uploadedUrls, which are removed together by index.
 * The network callbacks post 1000 or 2000 to messageHandler, which on success opens
 * FeedBackResultActivity and finishes, and on failure shows the error and re-enables submitting.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.ActivityFeedback2Binding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.ImageAdapter;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.export.BaseShareExportVoiceDataManage;
import com.velleria.libtalk.utils.export.UploadFileManager;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 意见反馈
 */
public class FeedBackActivity2 extends BaseVBActivity<ActivityFeedback2Binding> {
    private ArrayList<Media> selectedMedia; // 选择照片之后
    private ImageAdapter imageAdapter;

    // 存储每张图片的地址
    private List<String> imagePaths = new ArrayList<>();
    // 存储上传到oss云端后的真实地址
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * contactInfo holds the complaint text from feedbackEt, and contactText the contact from
     * mobileEt. adviceText is cleared but never sent.
     */
    private String reportType, reportDetail, contactInfo, title, adviceText, contactText;


    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.backView);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.background));
        // The light navigation bar flag is ORed into the current system UI flags, so flags already
        // set on the decor view are kept.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // The toolbar title is fixed here, whatever extras arrive.
        updateTitle("我要投诉");
        initViews();
        bindClickListeners();
    }

    private void checkPermissionAndPick(View v) {
        // Without MANAGE_EXTERNAL_STORAGE, the click hands a rationale and that permission to
        // Utils.goPermission instead of opening the picker; with it, the picker opens. The click
        // is tracked either way.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");

            ArrayList<String> higherPermissions = new ArrayList<>();
            higherPermissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, strings, higherPermissions);
        } else {
            launchPicker();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the picker in mode 100 limited to one item; the result returns under request code 900.
     */
    private void launchPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    public void bindClickListeners() {
        getViewBinding().picIv.setOnClickListener(v -> {
            checkPermissionAndPick(v);
        });
        getViewBinding().commitTv.setOnClickListener(v -> {
            submitFeedback(v);
        });
    }

    /**
     * Both fields are read before the login check, but a logged-out user only gets the login
     * prompt, where index 1 goes to login, and nothing is validated or sent. Otherwise each field
     * must be non-empty and pass PhoneUtils.isValid, and only the first failure is reported.
     */
    private void submitFeedback(View v) {
        contactInfo = getViewBinding().feedbackEt.getText().toString();
        contactText = getViewBinding().mobileEt.getText().toString();
        adviceText = "";
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), index -> {
                if (index == 1) {
                    Utils.goLogin(this);
                }
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (StringUtils.isEmpty(contactInfo) || !PhoneUtils.isValid(contactInfo)) {
            showInfoMessage("请填写投诉原因以便我们核实情况!");
        } else if (StringUtils.isEmpty(contactText) || !PhoneUtils.isValid(contactText)) {
            showInfoMessage("请留下您的联系方式!");
        } else {
            // Disabling the button blocks repeat submits until a failure re-enables it.
            getViewBinding().commitTv.setClickable(false);
            sendFeedback();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Missing or empty extras fall back to "举报" for key and "其他问题" for key2. For example, key2
     * "骚扰" makes the prompt 描述【骚扰】的具体情况, and no extras give 描述【其他问题】的具体情况.
     */
    private void initViews() {
        if (getIntent() != null) {
            reportType = getIntent().getStringExtra("key");
            reportDetail = getIntent().getStringExtra("key2");
        }
        if (StringUtils.isEmpty(reportType)) {
            reportType = "举报";
        }
        if (StringUtils.isEmpty(reportDetail)) {
            reportDetail = "其他问题";
        }
        getViewBinding().commitTv.setText(reportType);
        getViewBinding().descriptionTv.setText(String.format("描述【%s】的具体情况", reportDetail));

        imageAdapter = new ImageAdapter(this);
        imageAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Removing the same index from both lists keeps paths and URLs paired; picIv
                // reappears so another picture can be added.
                imagePaths.remove(position);
                uploadedUrls.remove(position);
                imageAdapter.setPaths(imagePaths);
                imageAdapter.notifyDataSetChanged();
                getViewBinding().picIv.setVisibility(View.VISIBLE);
            }
        });
        getViewBinding().picGv.setAdapter(imageAdapter);
    }

    /**
     * "advice" carries the complaint text from contactInfo and "contact" the text from mobileEt.
     * The "url" entry is the whole uploadedUrls list, empty when no picture was attached.
     */
    private void sendFeedback() {
        showMessageDialog("提交中...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", getString(R.string.意见反馈));
        map.put("type", getString(R.string.举报));
        map.put("advice", contactInfo);
        map.put("contact", contactText);
        map.put("url", uploadedUrls);
        String json = RequestParams.toJsonWithVisitorParams("SendAdvice", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().postJson(ApiConfig.getBaseUrl(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The callbacks only post codes: 1000 on success, 2000 with the server message on
                // a defeat, and 2000 with a fixed failure string on other failures.
                messageHandler.sendEmptyMessage(1000); //发送
            }

            @Override
            public void onDefeat(String code, String msg) {
                Message message = new Message();
                message.what = 2000;
                message.obj = msg;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String error) {
                Message message = new Message();
                message.what = 2000;
                message.obj = getString(R.string.反馈失败);
                messageHandler.sendMessage(message);
            }
        });

    }

    /**
     * Bound to the constructing thread's looper. For code 2000, message.obj must be a String.
     * Returning false also lets Handler's own handleMessage run.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1000: // 举报已提交
                    dismissMessageDialog();
                    showInfoMessage("举报已提交");
                    // The result screen starts before finish, so the user lands on it and this
                    // form is removed from the stack.
                    startActivity(new Intent(FeedBackActivity2.this, FeedBackResultActivity.class));
                    finish(); // 完成结束activity
                    break;
                case 2000: // 反馈失败
                    dismissMessageDialog();
                    String msg = (String) message.obj;
                    showInfoMessage(msg);
                    // Only failure restores clicking, so the user can retry with the same inputs
                    // and pictures.
                    getViewBinding().commitTv.setClickable(true);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900) {
            if (null == data) {
                return;
            }
            // Only the first entry is used; with no data the method has already returned and
            // nothing changes.
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                // Entries are appended only inside the upload's success callback, so a picture
                // whose upload never succeeds is neither shown nor sent.
                UploadFileManager.getInstance(this).uploadFeedBackToOSS(this, selectedMedia.get(0).path, "png", new BaseShareExportVoiceDataManage.OnCallBackOneResult() {
                    @Override
                    public void onSuccess() {

                        imagePaths.add(selectedMedia.get(0).path);
                        // The add button hides when exactly the third picture is added.
                        if (imagePaths.size() == 3) {
                            getViewBinding().picIv.setVisibility(View.GONE);
                        }
                        imageAdapter.setPaths(imagePaths);
                        imageAdapter.notifyDataSetChanged();
                        // The callback has no argument; the URL appended is whatever
                        // UserPrefs.getFeedBackUrl returns at that moment.
                        String feedBackUrl = UserPrefs.getInstance().getFeedBackUrl();
                        uploadedUrls.add(feedBackUrl);
                    }
                });
            }
        } else if (requestCode == 1000) {
            // A result under code 1000 rechecks storage permission and opens the picker if it is
            // granted, otherwise it shows the permission message.
            if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                launchPicker();
            } else {
                showInfoMessage(getString(R.string.SD卡读写权限));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps a late network response from touching views or finishing
        // a destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
    }
}
