/*
 * Shows a feedback form where a logged-in user enters feedback text and a contact, attaches
 * pictures, and submits them as a "SendAdvice" JSON request. initData sets up labels and the image
 * grid, then binds the picture and submit buttons. Each picture goes from the picker to an OSS
 * upload, and only then into paired entries in imagePaths and uploadedUrls, which the grid's
 * remove click deletes by the same index. Submitting disables the submit button and shows a
 * dialog. The network callbacks post code 1000 or 2000 to messageHandler, which either finishes
 * the activity or shows the error and re-enables the button.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.FeedbackActivityBinding;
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
public class FeedBackActivity extends BaseVBActivity<FeedbackActivityBinding> {
    /**
     * Latest result list from the picker; only its first entry is read, matching the picker's
     * limit of one selection per launch.
     */
    private ArrayList<Media> selectedMedia; // 选择照片之后
    private ImageAdapter imageAdapter;

    // 存储每张图片的地址
    private List<String> imagePaths = new ArrayList<>();
    // 存储上传到oss云端后的真实地址
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * titleText2, feedbackType, submittingMessage and contentHint are set in initViews whether or
     * not a usable "title" extra arrives.
     */
    private String adviceText, contactInfo, title, titleText2, feedbackType, submittingMessage, contentHint;

    /**
     * Views and the adapter are built before listeners are bound, so a tap on either button always
     * finds imageAdapter and the text fields ready.
     */
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().title.backView);
        initViews();
        bindClickListeners();
    }

    /**
     * Without READ_MEDIA_IMAGES, the click hands a rationale string and that permission to
     * Utils.goPermission instead of opening the picker; with it, the picker opens directly. The
     * click is tracked in both branches.
     */
    private void checkPermissionAndPick(View v) {
        if (!PermissionUtils.checkPermission(this, "android.permission.READ_MEDIA_IMAGES")) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(getString(R.string.打开读写权限));

            ArrayList<String> higherPermissions = new ArrayList<>();
            higherPermissions.add("android.permission.READ_MEDIA_IMAGES");
            Utils.goPermission(this, strings, higherPermissions);
        } else {
            launchPicker();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the picker in mode 100 limited to one item; its result comes back to onActivityResult
     * under request code 900.
     */
    private void launchPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    private void bindClickListeners() {
        getViewBinding().picIv.setOnClickListener(v -> {
            checkPermissionAndPick(v);
        });
        getViewBinding().commitTv.setOnClickListener(v -> {
            submitFeedback(v);
        });
    }

    /**
     * A logged-out user gets a login prompt, where button index 1 goes to login, and nothing is
     * read or sent. Otherwise both fields must be non-empty and pass PhoneUtils.isValid; only the
     * first failing field's message is shown.
     */
    private void submitFeedback(View v) {
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), index -> {
                if (index == 1) {
                    Utils.goLogin(this);
                }
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        adviceText = getViewBinding().feedbackEt.getText().toString();
        contactInfo = getViewBinding().mobileEt.getText().toString();
        if (StringUtils.isEmpty(adviceText) || !PhoneUtils.isValid(adviceText)) {
            showInfoMessage("请填写投诉原因以便我们核实情况!");
        } else if (StringUtils.isEmpty(contactInfo) || !PhoneUtils.isValid(contactInfo)) {
            showInfoMessage(getString(R.string.联系方式) + "!");
        } else {
            // Disabling the button before sending blocks repeat submissions until messageHandler
            // re-enables it on failure; on success the activity finishes instead.
            getViewBinding().commitTv.setClickable(false);
            sendFeedback();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A non-empty "title" extra only changes the toolbar title; the request always sends the fixed
     * string in titleText2.
     */
    private void initViews() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.意见反馈);
        }
        titleText2 = getString(R.string.意见反馈);
        feedbackType = getString(R.string.举报);
        submittingMessage = getString(R.string.提交反馈中);
        contentHint = getString(R.string.反馈内容);
        getViewBinding().commitTv.setText(getString(R.string.提交反馈));
        updateTitle(title);
        getViewBinding().adviceTv.setText(getString(R.string.feedback));
        getViewBinding().contentTv.setText(contentHint);
        getViewBinding().feedbackEt.setHint(getString(R.string.feedback_tip));
        getViewBinding().mobileTipTv.setText(getString(R.string.feedback_contact_tip));
        getViewBinding().mobileEt.setHint(getString(R.string.feedback_contact));
        getViewBinding().photoTipTv.setText(getString(R.string.feedback_photo_tip));
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Removing the same position from both lists keeps each local path paired with its
                // uploaded URL; showing picIv again lets the user add another picture after
                // dropping below three.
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
     * The "url" entry is the whole uploadedUrls list, empty when no picture was attached, and the
     * body is posted as application/json to the base URL.
     */
    private void sendFeedback() {
        showMessageDialog(submittingMessage);
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", titleText2);
        map.put("type", feedbackType);
        map.put("advice", adviceText);
        map.put("contact", contactInfo);
        map.put("url", uploadedUrls);
        String json = RequestParams.toJsonWithVisitorParams("SendAdvice", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().postJson(ApiConfig.getBaseUrl(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The callbacks do not touch views themselves; they only post codes to
                // messageHandler: 1000 on success, 2000 with the server's message on a defeat, and
                // 2000 with a fixed failure string on any other failure.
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
     * Bound to the looper of the thread that constructs the activity. For code 2000, message.obj
     * must be a String. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1000: // 反馈已提交
                    dismissMessageDialog();
                    showInfoMessage(getString(R.string.反馈已提交));
                    finish(); // 完成结束activity
                    break;
                case 2000: // 反馈失败
                    String msg = (String) message.obj;
                    dismissMessageDialog();
                    showInfoMessage(msg);
                    getViewBinding().commitTv.setClickable(true);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data the lists and grid stay unchanged.
        if (requestCode == 900) {
            if (null == data) {
                return;
            }
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                // The local path and URL are appended only in the upload's success callback, so an
                // upload that never succeeds adds nothing to either list.
                UploadFileManager.getInstance(this).uploadFeedBackToOSS(this, selectedMedia.get(0).path, "png", new BaseShareExportVoiceDataManage.OnCallBackOneResult() {
                    @Override
                    public void onSuccess() {

                        imagePaths.add(selectedMedia.get(0).path);
                        // The add button hides when exactly the third picture is added; the remove
                        // handler shows it again.
                        if (imagePaths.size() == 3) {
                            getViewBinding().picIv.setVisibility(View.GONE);
                        }
                        imageAdapter.setPaths(imagePaths);
                        imageAdapter.notifyDataSetChanged();
                        // The callback carries no value; the URL appended is whatever
                        // UserPrefs.getFeedBackUrl returns at that moment.
                        String feedBackUrl = UserPrefs.getInstance().getFeedBackUrl();
                        uploadedUrls.add(feedBackUrl);
                    }
                });
            }
        } else if (requestCode == 1000) {
            // A result under code 1000 rechecks MANAGE_EXTERNAL_STORAGE and opens the picker if it
            // is granted, otherwise it shows the storage-permission message.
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
        // Clearing queued 1000 and 2000 messages means a late network response cannot dismiss
        // dialogs, show messages or call finish after destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }
}
