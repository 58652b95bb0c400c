/*
 * Implements a camera-translation screen: it shows a live camera preview and takes a photo or
 * picks one image from the gallery. It rotates and compresses the image, uploads it, and asks the
 * translate service for an image with the translated text pasted in. That result comes back
 * through a Handler and replaces the preview area, and the user can save it. The shared flags
 * capturing and focusing, with the fields camera, imageUrl and targetLanguage, link the steps. The
 * order is capture or pick, then save to photo.png, compress, upload, translate, display. The
 * camera is opened in onResume and released in onPause, so it exists only while the screen is in
 * the foreground.
 */
package com.velleria.libtalk.ui.activity.word;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;

import id.zelory.compressor.Compressor;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.callback.ActionDispatcher;
import com.velleria.libtalk.callback.CallbackBinder;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.callback.LanguageListener;
import com.velleria.libtalk.callback.RequestCallback;
import com.velleria.libtalk.binding.CameraBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.LanguageCache;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.manager.config.CommonConstant;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.LanguageBean;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.TranslateInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog2;
import com.velleria.libtalk.ui.dialog.word.LanguagePickerPopup;
import com.velleria.libtalk.utils.LogUtils;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.camera.BitmapUtils;
import com.velleria.libtalk.utils.camera.CameraPreview;
import com.velleria.libtalk.utils.camera.OverCameraView;
import com.velleria.libtalk.utils.export.UploadFileManager;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A view-binding activity whose buttons are wired in bindClickListeners, called from initData;
 * onCreate adds nothing to the base class.
 */
public class CameraActivity extends BaseVBActivity<CameraBinding> implements AdapterExtras {
    /**
     * Message code that resultHandler accepts; any other what value is ignored there.
     */
    private static final int MSG_TRANSLATE_RESULT = 1000;
    /**
     * Minimum gap between accepted capture taps, checked by isRapidClick.
     */
    private static final long CLICK_INTERVAL_MS = 500L;
    private static final int REQUEST_PICK_IMAGE = 66;
    /**
     * Window passed to Utils.isFastDoubleClick for both capture and save taps.
     */
    private static final int FAST_CLICK_MS = 1000;
    /**
     * After this delay a pending focus frame is cleared even if the autofocus callback never
     * fires.
     */
    private static final int FOCUS_RESET_DELAY_MS = 3000;
    private Camera camera;
    private OverCameraView focusView;
    /**
     * Any message on this handler triggers a focus at a fixed default point; openCamera and the
     * focus-done callback send what 100 with a delay.
     */
    private Handler focusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 在默认位置对焦
            focusAt((float) 528, (float) 1408);
            return false;
        }
    });
    /**
     * capturing is true from the shutter press, or a gallery pick, until resumePreview; focusAt
     * refuses to focus while it is set. focusing blocks overlapping focus requests.
     */
    private boolean flashOn = false, capturing = false, focusing = false;
    /**
     * Counts resumes that asked for permissions, so the prompt is shown at most once per activity
     * instance.
     */
    private int resumeCount = 0;
    /**
     * Raw bytes from the shutter callback, written to disk by saveCapturedPhoto and cleared by
     * resumePreview.
     */
    private byte[] pictureBytes;
    /**
     * Path of the compressed copy in the tmp directory that uploadPicture sends.
     */
    private String photoPath;
    private LanguageBean targetLanguage;
    private Data languageData;
    private String targetNation;
    private int languageIndex = 0;
    /**
     * URL returned by the upload; changing the target language re-sends it to the translator
     * without uploading again.
     */
    String imageUrl = "";

    /**
     * Receives TranslateInfo from the network callback and does all the UI work for a translation
     * result.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The result is dropped once the activity is finishing, so no view is touched after
            // the user leaves.
            if (isFinishing())
                return false;
            if (msg.what == MSG_TRANSLATE_RESULT) {
                TranslateInfo translateInfo = (TranslateInfo) msg.obj;
                dismissMessageDialog();
                // Only an error_code of "0" counts as success; any other code is shown with its
                // message.
                if ("0".equals(translateInfo.error_code)) {
                    String resultBase64 = translateInfo.data.pasteImg;
                    // The pasted image arrives as base64; the view is updated only if the
                    // conversion reports true.
                    boolean ret = Utils.base64StrToImage(resultBase64);
                    if (ret) {
                        getViewBinding().translateImage.setVisibility(View.VISIBLE);
                        // The bitmap is read back from trans.png in the files image directory.
                        // Making translateImage visible is the signal savePicture checks before
                        // saving.
                        String path = CommonConfig.getFilesImagePath() + "trans.png";
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        getViewBinding().translateImage.setImageBitmap(bitmap);
                    }
                } else {
                    showInfoMessage(translateInfo.error_code + " - " + translateInfo.error_msg);
                }
            }
            return false;
        }
    });

    private Handler uiHandler = new Handler();

    /**
     * Setting capturing before the shutter fires stops focusAt from starting an autofocus during
     * the capture. Only the JPEG callback is given.
     */
    private void takePicture() {
        capturing = true;
        camera.takePicture(null, null, null, (data, camera) -> onPictureTaken(data, camera));
    }

    /**
     * Sends the current imageUrl and targetLanguage to the pictureTrans endpoint. It is called
     * after an upload and again when the language changes while a picture is on screen.
     */
    private void requestTranslate() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("imageurl", imageUrl);
        params.put("from", "auto");
        params.put("to", targetLanguage.text_code);
        // from is "auto" so the source language is detected by the service; paste asks for the
        // result image rather than text only.
        params.put("paste", true);
        String json = RequestParams.toJsonWithCommonParams("pictureTrans", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // The JSON body is posted with the app key; the outcome arrives in one of the three
        // callbacks below, and each one that shows a message first dismisses the loading dialog.
        HttpRequestUtil.getTranslateInfo(SpeakHttpManager.getService().postTranslate(ApiConfig.getAppKey(),requestBody), new ResponseCallback() {
            @Override
            public void onDefeat(String code, String message) {
                LogUtils.saveLogFile2("requestUpload defeat - Code: " + code + ", Message: " + message);
                dismissMessageDialog();
                // Code 200302 is handled as a shortage of points. The purchase screen and the
                // message appear only when charging is enabled; otherwise nothing is shown.
                if (code.equals("200302")) {
                    if (ChargeManager.getInstance().isChargeEnabled()) {
                        Utils.goCharge(CameraActivity.this, 1, true);
                        showInfoMessage("可用积分不足,请购买加油包");
                    }
                } else {
                    showInfoMessage(message);
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtils.saveLogFile2("requestUpload onFailure: " + message);
                dismissMessageDialog();
                showInfoMessage(message);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Work is forwarded to resultHandler instead of touching views in this callback.
                LogUtils.saveLogFile2("requestUpload onSuccess");
                TranslateInfo myResult = (TranslateInfo) responseBean.data;
                Message msg = new Message();
                msg.what = MSG_TRANSLATE_RESULT;
                msg.obj = myResult;
                resultHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Finds the position of targetLanguage in the language list by text_code so the picker can
     * open scrolled to it.
     */
    private int findLanguageIndex() {
        int index = 0;
        // The list is the to list of the FROM_LANGUAGE data, the same source initLanguage reads
        // targetLanguage from.
        List<LanguageBean> languageList = LanguageCache.getInstance().getLanguageData(CommonConstant.FROM_LANGUAGE).data_list.to;
        for (int i = 0; i < languageList.size(); ++i) {
            LanguageBean bean = languageList.get(i);
            if (bean.text_code.equals(targetLanguage.text_code)) {
                index = i;
                break;
            }
        }
        // When no entry matches, 0 is returned, the same as a match at the first position.
        return index;
    }

    private void onTakePhotoClick(View view) {
        tryCapture();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Builds two parallel lists, one with the explanation and one with the permission, only for
     * the permissions still missing, then hands them to Utils.goPermission.
     */
    private void requestPermissions() {
        ArrayList<String> permission_list = new ArrayList<String>();
        ArrayList<String> permission_info_list = new ArrayList<String>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            permission_list.add("相机权限用于拍照模块打开相机进行拍照，将图片翻译成文字或进行上传图片");
            permission_info_list.add(Manifest.permission.CAMERA);
        }
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            permission_list.add(getString(R.string.存储保存信息));
            permission_info_list.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        // The call is made even when both lists are empty.
        Utils.goPermission(this, permission_list, permission_info_list);
    }

    private void onSaveClick(View view) {
        savePicture();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Switches the bottom bar to result mode: the flash button is hidden and the button wired to
     * save is shown. The capture button gets the close icon, so the next capture tap goes through
     * resumePreview.
     */
    private void showCloseMode() {
        getViewBinding().lightImage.setVisibility(View.GONE);
        getViewBinding().closeButton.setVisibility(View.VISIBLE);
        getViewBinding().takePhotoImage.setImageResource(R.mipmap.bd_ocr_close);
    }

    /**
     * The flag and icon are flipped before the camera is touched, so they reflect the request even
     * when the camera rejects it.
     */
    private void toggleFlash() {
        flashOn = !flashOn;
        getViewBinding().lightImage.setImageResource(flashOn ? R.mipmap.bd_ocr_light_on
                : R.mipmap.bd_ocr_light_off);
        // Torch mode keeps the light on continuously while the flag is set. A camera that does not
        // accept the parameter throws, and only a toast is shown.
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH
                    : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception error) {
            Toast.makeText(CameraActivity.this, getString(R.string.不支持闪光灯),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private long lastClickTime = 0;

    /**
     * Accepts a tap only if at least CLICK_INTERVAL_MS has passed since the last accepted one. For
     * example, taps at 1000, 1300 and 1600 ms: 1300 is rejected (300 < 500) and 1600 is accepted
     * (600 since 1000).
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastClickTime;
        if (delta < CLICK_INTERVAL_MS) {
            return true;
        }
        // The time is stored only for accepted taps, so rejected taps do not extend the wait.
        lastClickTime = currentTime;
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery picker's request code is handled; the intent is passed on even when
        // null, and handlePickResult reports that case.
        if (requestCode == REQUEST_PICK_IMAGE) {
            handlePickResult(data);
        }
    }


    private void onGalleryClick(View view) {
        pickFromGallery();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }


    private void onLanguageClick(View view) {
        showLanguagePopup();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * Loads the target language from the language cache, shows its nation name and makes sure the
     * image directory exists. It runs once from initData, before any capture.
     */
    private void initLanguage() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A fresh VmPolicy builder has no detections enabled, so this replaces the process-wide VM
        // policy with one that checks nothing.
        StrictMode.setVmPolicy(builder.build());
        photoPath = CommonConfig.getTmpPath() + "photo.png";
        languageData = LanguageCache.getInstance().getLanguageData(CommonConstant.FROM_LANGUAGE);
        // targetLanguage must be set here before requestTranslate or findLanguageIndex can run,
        // since both read its text_code.
        targetLanguage = languageData.toLan;
        targetNation = targetLanguage.nation;
        getViewBinding().languageText.setText(targetNation);
        File file = new File(CommonConfig.getFilesImagePath());
        if (!file.exists())//如果不存在
            file.mkdirs();
        // The index found here is where the language popup first scrolls to.
        languageIndex = findLanguageIndex();
    }


    private void onCloseClick(View view) {
        finish();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * Shutter callback. It uses the field camera rather than the argument to stop the preview so
     * the frozen frame stays on screen, then starts the save-and-upload chain.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        showCloseMode();
        pictureBytes = data;
        this.camera.stopPreview();
        // The orientation argument is not read by saveCapturedPhoto, which always rotates by 0.
        saveCapturedPhoto(0);
    }


    private void onFlashClick(View view) {
        toggleFlash();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Saves the translated image shown on screen to the gallery.
     */
    private void savePicture() {
        // A second tap within FAST_CLICK_MS is treated as a save in progress and only shows that
        // message.
        if (Utils.isFastDoubleClick(FAST_CLICK_MS)) {
            showInfoMessage(getString(R.string.保存图片中));
            return;
        } else if (getViewBinding().translateImage.getVisibility() != View.VISIBLE) {
            showInfoMessage(getString(R.string.拍照翻译还未成功));
            return;
        }
        // The bitmap is rendered from the view itself; the listener's only job is to report
        // success.
        Bitmap bitmap = Utils.getViewBitmapNoBg(getViewBinding().translateImage);
        Utils.onSaveBitmap(bitmap, this, new OnItemClickListener() {
            @Override
            public void onItemsClick(int i) {
                showInfoMessage(getString(R.string.保存图片成功));
            }
        });
    }

    /**
     * Handles the capture button. After the tap, permission and double-tap checks it either leaves
     * result mode or takes a new picture. Each guard returns early, so the order decides which
     * message the user sees first.
     */
    private void tryCapture() {
        if (isRapidClick())
            return;
        if (!checkStoragePermission())
            return;
        // The stored refusal flag is reset once storage permission is confirmed, here and in
        // pickFromGallery.
        SPUtils.put("refuse_sdcard", false);
        if (Utils.isFastDoubleClick(FAST_CLICK_MS)) {
            return;
        }
        // While a result is on screen this button acts as close and returns to the live preview.
        if (capturing) {
            resumePreview();
        } else {
            // A logged-out user never reaches the capture steps in this call. If the guest login
            // returns false and the user is now logged in, the method ends without a picture, so
            // the tap must be repeated.
            if (!UserInfoStore.getInstance().isLoggedIn()) {
                if (UserLoginManager.getInstance().tryGuestLogin(this)) {
                    return;
                }
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
            } else {
                // Capture needs charging enabled and an open camera; without a camera the
                // permissions are requested again, because onResume opens it only when both are
                // granted.
                if (!ChargeManager.getInstance().isChargeEnabled()) {
                    Utils.goChargeNoVip(this);
                } else if (camera == null) {
                    requestPermissions();
                } else {
                    // The dialog is dismissed by whichever upload or translate callback ends the
                    // chain.
                    showMessageDialog("图片处理中");
                    takePicture();
                }
            }
        }
    }

    /**
     * Uploads photoPath. The loading text changes to "translating" and stays until the translate
     * callbacks dismiss it.
     */
    private void uploadPicture() {
        showMessageDialog(getString(R.string.翻译中));
        UploadFileManager uploadFileManager = UploadFileManager.getInstance(this);
        uploadFileManager.uploadCameraPicture(this, photoPath, "photo.png", new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.saveLogFile2("requestUpload URL: " + s);
                // The URL is kept so a language change can retranslate without another upload.
                imageUrl = s;
                requestTranslate();

            }

            @Override
            public void onDone(String code, String msg) {
                // onDone goes to ActionDispatcher without dismissing the dialog; only onFailed
                // dismisses it here.
                ActionDispatcher.dispatchFailed(this, code, msg);
            }

            @Override
            public void onFailed(String msg) {
                dismissMessageDialog();
                showInfoMessage(msg);
            }
        });
    }

    // 对焦完成后清除对焦框
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        // Autofocus finished, successful or not. The focus state and frame are cleared and the
        // pending 3-second reset is cancelled, since it would only repeat this work.
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            focusView.setFoucuing(false);
            focusView.disDrawTouchFocusRect();

            focusHandler.removeCallbacks(focusRunnable);
        }
    };

    /**
     * Holds the most recent reset task so both the autofocus callback and onDestroy can cancel it.
     */
    private Runnable focusRunnable;

    /**
     * Starts a touch focus at the given point and always schedules a reset after
     * FOCUS_RESET_DELAY_MS. A call made while focusing is true is ignored.
     */
    private void focusAt(float x, float y) {
        if (!focusing) {
            focusing = true;
            // With no camera, or during a capture, no focus is started, but focusing stays set
            // until the reset runnable clears it 3 seconds later.
            if (camera != null && !capturing) {
                focusView.setTouchFoucusRect(camera, autoFocusCallback, x, y, new DialogCallback() {
                    @Override
                    public void callBack() {
                        focusing = false;
                        // This callback also clears capturing and schedules another default focus
                        // 500 ms later, which starts a new focus cycle.
                        capturing = false;
                        focusHandler.sendEmptyMessageDelayed(100, 500);
                    }

                    @Override
                    public void callDismissBack() {
                        CallbackBinder.bind(this);
                    }
                });
            }
            // A new runnable replaces the field each call; the handler can still hold the earlier
            // one, but the focusing guard prevents two calls from overlapping.
            focusRunnable = new Runnable() {
                @Override
                public void run() {
                    focusing = false;
                    focusView.setFoucuing(false);
                    focusView.disDrawTouchFocusRect();
                }
            };
            focusHandler.postDelayed(focusRunnable, FOCUS_RESET_DELAY_MS);
        }
    }

    /**
     * Lets the index the popup opens at be changed from outside; the selection listener below does
     * not update it.
     */
    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    /**
     * Builds a language picker scrolled to languageIndex. Picking a language updates
     * targetLanguage and may retranslate; dismissing it restores the language bar and label.
     */
    @NonNull
    private LanguagePickerPopup createLanguagePopup() {

        LanguagePickerPopup languagePickerPopup = new LanguagePickerPopup(CameraActivity.this);
        languagePickerPopup.scrollToItem(languageIndex);
        languagePickerPopup.setOnLanguageSelectedListener(new LanguageListener() {
            @Override
            public void onLanguageChanged(int position, boolean b, boolean fromScroll, LanguageBean languageBean) {
                targetLanguage = languageBean;
                // Retranslation uses the stored imageUrl. It runs only when
                // TextGate.isEnabledAndNotBlank accepts capturing and imageUrl, so a choice made
                // while the live preview is showing only changes the target for the next capture.
                if (TextGate.isEnabledAndNotBlank(capturing, imageUrl))//已经拍照成功
                {
                    showMessageDialog(getString(R.string.翻译中));
                    requestTranslate();
                }
            }
        });
        // The label is refreshed only on dismiss, so it shows the last language chosen while the
        // popup was open.
        languagePickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getViewBinding().languageLayout.setVisibility(View.VISIBLE);
                getViewBinding().languageText.setText(targetLanguage.nation);
            }
        });
        return languagePickerPopup;

    }

    // 检查存储权限
    private boolean checkStoragePermission() {
        // Only storage is checked here; when it is missing the explanation screen is opened and
        // false stops the caller.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permission_list = new ArrayList<>();
            permission_list.add(getString(R.string.存储保存信息));
            ArrayList<String> permission_info_list = new ArrayList<>();
            permission_info_list.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permission_list, permission_info_list);
            return false;
        }
        return true;
    }

    // 选择照片
    private void pickFromGallery() {
        // A true result from the guest login attempt ends this tap before any other check; the
        // login screen opens only if the user is still logged out afterwards.
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        if (!checkStoragePermission())
            return;
        SPUtils.put("refuse_sdcard", false);
        if (!ChargeManager.getInstance().isChargeEnabled()) {
            Utils.goChargeNoVip(this);
        } else {
            // The picker result comes back through onActivityResult under REQUEST_PICK_IMAGE.
            startPicker(0);
        }
    }

    // 打开相机
    private void openCamera() {
        // Opens camera id 0 and stacks the preview and the focus overlay in the container. onPause
        // removes both views again.
        camera = Camera.open(0);
        CameraPreview preview = new CameraPreview(this, camera);
        focusView = new OverCameraView(this);
        getViewBinding().cameraPreview.addView(preview);
        getViewBinding().cameraPreview.addView(focusView);
        // The first default focus runs one second after opening.
        focusHandler.sendEmptyMessageDelayed(100, 1000);
    }

    // 恢复预览状态
    private void resumePreview() {
        // Undoes showCloseMode and hides the old translation before restarting the preview.
        getViewBinding().lightImage.setVisibility(View.VISIBLE);
        getViewBinding().closeButton.setVisibility(View.GONE);
        getViewBinding().takePhotoImage.setImageResource(R.mipmap.icon_takephoto);
        getViewBinding().translateImage.setVisibility(View.GONE);
        camera.startPreview();

        // Clearing capturing last lets focusAt and the next capture tap work again.
        pictureBytes = null;
        capturing = false;
    }

    /**
     * Result list from the picker; only its first entry is used.
     */
    private ArrayList<Media> selectedMedia;

    // 处理图片选择结果
    private void handlePickResult(Intent data) {
        // A null intent is reported as a file error, while an empty or missing list returns with
        // no message.
        if (data != null) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia == null || selectedMedia.isEmpty())
                return;
            // Only the first entry is used, which matches the picker's limit of one.
            Media media = selectedMedia.get(0);
            String realPath = media.path;
            String path = CommonConfig.getFilesImagePath();
            path += "photo.png";
            try {
                // The picked file is copied to the same photo.png that a camera capture writes, so
                // both paths feed the same upload.
                DataCleaner.deleteFile(path);
                DataCleaner.copyFile(realPath, path);
                // capturing is set so the capture button later acts as close, and focusing is
                // suppressed while the picked image is processed.
                capturing = true;
                showCloseMode();
                // Compressor limits the image to 640×480 at quality 75, as PNG, and writes it into
                // the tmp directory under the same file name, which is photoPath.
                new Compressor(this).setMaxWidth(640).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(CommonConfig.getTmpPath()).compressToFile(new File(path));
                uploadPicture();
            } catch (IOException e) {
                e.printStackTrace();
                showInfoMessage(getString(R.string.文件出错));
            }
        } else {
            showInfoMessage(getString(R.string.文件出错));
        }
    }

    // 保存拍摄的照片
    private void saveCapturedPhoto(int orientation) {
        // Writes the shutter bytes to photo.png in the files image directory, rewrites the file as
        // a bitmap with rotation 0, compresses it into the tmp directory and uploads it.
        String filePath = CommonConfig.getFilesImagePath();
        filePath += "photo.png";
        DataCleaner.deleteFile(filePath);
        File fkpicture = new File(filePath);
        FileOutputStream fos = null;
        try {
            // Any write error is only printed; the finally block still continues when the stream
            // was opened.
            fos = new FileOutputStream(fkpicture);
            fos.write(pictureBytes);
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            // Decoding, rotating, compressing and uploading all happen in the finally block, and
            // only when the stream was created.
            if (fos != null) {
                try {
                    fos.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    Bitmap rotatedBitmap = BitmapUtils.setTakePicktrueOrientation(0, bitmap);
                    BitmapUtils.saveBitmap(rotatedBitmap, filePath);
                    new Compressor(this).setMaxWidth(640).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(CommonConfig.getTmpPath()).compressToFile(new File(filePath));
                    // An IOException from closing or compressing skips the upload and only sets
                    // result code 1.
                    uploadPicture();
                } catch (IOException e) {
                    setResult(1);
                    e.printStackTrace();
                }
            }
        }
    }

    // 显示语言选择弹窗
    private void showLanguagePopup() {
        // The language bar is hidden while the popup is open; the popup's dismiss listener shows
        // it again.
        getViewBinding().languageLayout.setVisibility(View.GONE);
        LanguagePickerPopup popup = createLanguagePopup();
        popup.showAsDropDown(getViewBinding().photoLayout);
    }

    // 绑定点击事件
    private void bindClickListeners() {
        // Each handler also reports the click to GravityEngineAutoTrackHelper after doing its
        // work.
        getViewBinding().backImage.setOnClickListener(this::onCloseClick);
        getViewBinding().languageLayout.setOnClickListener(this::onLanguageClick);
        getViewBinding().albumImage.setOnClickListener(this::onGalleryClick);
        getViewBinding().takePhotoImage.setOnClickListener(this::onTakePhotoClick);
        getViewBinding().lightImage.setOnClickListener(this::onFlashClick);
        // closeButton is shown only in result mode and saves the translation rather than closing
        // the screen.
        getViewBinding().closeButton.setOnClickListener(this::onSaveClick);
    }

    // 图片选择配置和启动
    private void startPicker(int captureType) {
        // Opens PickerActivity for a single item with select_mode 100; the captureType argument is
        // not put into the intent.
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is usually already released and nulled by onPause; this catches any case
        // where it was not.
        RxBus.get().unregister(this);
        if (camera != null) {
            camera.release();
        }
        // Pending focus resets and default-focus messages are removed so none run after the
        // activity is gone.
        focusHandler.removeCallbacks(focusRunnable);
        focusHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and its preview views are rebuilt by openCamera on the next resume.
        getViewBinding().cameraPreview.removeAllViews();
        // Releasing the camera lets other apps use it; nulling it makes tryCapture request
        // permissions instead of using a dead handle.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens only when both permissions are granted.
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)
                && PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            openCamera();
        } else {
            // Only the first resume without permissions opens the request; later resumes, such as
            // returning from that screen, do not ask again.
            if (resumeCount > 0)
                return;
            resumeCount++;
            requestPermissions();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial touch of a gesture starts a focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // Clearing focusing first lets a tap override a focus still in progress, which focusAt
            // would otherwise ignore.
            focusing = false;
            focusAt(x, y);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void showMessageDialog(String message) {
        // Dialog work is posted to the main thread because the upload and translate callbacks call
        // this method.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    // 显示提示对话框
                    if (messageDialog == null) {
                        // One LoadingDialog2 is created lazily and then reused, with only its
                        // message changed.
                        messageDialog = new LoadingDialog2(CameraActivity.this, message, CameraActivity.this);
                    } else {
                        messageDialog.setMessage(message);
                    }
                    messageDialog.show();
                }
            }
        });
    }

    @Override
    public void dismissMessageDialog() {
        // Nothing is posted if no dialog was ever created; the posted task skips the dismiss once
        // the activity is finishing or destroyed.
        if (messageDialog != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        messageDialog.dismiss();

                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Runs initLanguage before the listeners are bound, so targetLanguage is set before any
        // tap can trigger a translation.
        setPageTitle("自定义相机");
        initLanguage();
        bindClickListeners();
    }

}
