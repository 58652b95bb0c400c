/*
 * Lets the user choose a speech voice from a server list, preview its sample and set the chat
 * speed with a seek bar. Saved state is read first: the voice key from "voiceInfo" and the speed
 * from "chatSpeed". Then the adapter and seek bar are set up, and the fetched voices are matched
 * against the saved key, which resolveVoiceName derives. Changes gather in fields under
 * voiceChanged, and saveAndNotify persists them and posts an RxBus "refresh" event. The destroyed
 * flag and isActive keep late network and playback callbacks from touching a finished screen.
 */
package com.velleria.libtalk.ui.activity.word;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ContinuousVoiceSettingBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.RoleAdapter;
import com.velleria.libtalk.utils.SPUtils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ContinuousVoiceSettingActivity extends BaseVBActivity<ContinuousVoiceSettingBinding> {

    private final List<GetRoleListBean> voices = new ArrayList<>();
    private RoleAdapter voiceAdapter;
    private GetRoleListBean selectedVoice;
    private String selectedVoiceName;
    private boolean voiceChanged;
    private String playingSampleUrl;
    private boolean destroyed;
    String speed;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleBarLayout);
        updateTitle("声音设置");
        restoreSettings();
        setupRecycler();
        setupSeekBar();
        fetchVoices();
    }

    private void restoreSettings() {
        // The key "lxnby" is the fallback when nothing usable is saved. A malformed saved JSON is
        // logged and ignored instead of failing startup.
        selectedVoiceName = "lxnby";
        String json = (String) SPUtils.get("voiceInfo", "");
        if (!StringUtils.isEmpty(json)) {
            try {
                GetRoleListBean voice = new JsonUtils().fromJson(json, GetRoleListBean.class);
                if (voice != null) {
                    selectedVoiceName = resolveVoiceName(voice);
                }
            } catch (RuntimeException e) {
                Log.w("VoiceSetting", "Ignore malformed saved voice", e);
            }
        }
        speed = (String) SPUtils.get("chatSpeed", "1");
        float currentPointer;
        try {
            currentPointer = Float.parseFloat(speed);
        } catch (NumberFormatException e) {
            speed = "1";
            currentPointer = 1;
        }
        // Progress is set before setupSeekBar attaches its listener, so this initial value neither
        // marks voiceChanged nor rewrites chatSpeed. An unparsable saved speed resets to "1",
        // which gives progress 50.
        getViewBinding().speedSeekBar.setProgress(speedToProgress(currentPointer));
    }

    /**
     * Builds the comparison key in order of precedence: ttsVoice if non-empty, else voicecode,
     * else id. A null voice gives an empty string. The same key drives selection, matching the
     * saved voice, and the playing highlight.
     */
    private String resolveVoiceName(GetRoleListBean voice) {
        if (voice == null) {
            return "";
        }
        if (!TextUtils.isEmpty(voice.getTtsVoice())) {
            return voice.getTtsVoice();
        }
        if (!TextUtils.isEmpty(voice.getVoicecode())) {
            return voice.getVoicecode();
        }
        return voice.getId();
    }

    private void setupRecycler() {
        voiceAdapter = new RoleAdapter(new RoleAdapter.OnRoleClickListener() {
            @Override
            public void onUse(GetRoleListBean role) {
                onVoiceSelected(role);
            }

            @Override
            public void onPlay(GetRoleListBean role) {
                playSample(role);
            }
        });
        getViewBinding().voiceRecycler.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().voiceRecycler.setAdapter(voiceAdapter);
        voiceAdapter.setSelectedKey(selectedVoiceName);
    }

    private int speedToProgress(float speed) {
        // 映射公式：[0.6, 1.5] ↔ [0, 100]
        float progress = Math.max(0.6f, Math.min(speed, 1.5f));
        // The speed is clamped first. Traces: 0.6 gives 0, 1.0 gives 125-75 = 50, and 1.2 gives
        // 75. Exactly 1.5 returns 100 directly, where the formula would give 112.5.
        if (progress == 1.5f) {
            return 100;
        }
        return Math.round(125f * progress - 75f);
    }

    private void onVoiceSelected(GetRoleListBean role) {
        if (role == null) {
            return;
        }
        selectedVoice = role;
        selectedVoiceName = resolveVoiceName(role);
        voiceChanged = true;
        // The highlight is refreshed only while the screen is active, but the selection and the
        // dirty flag are kept either way.
        if (voiceAdapter != null && isActive()) {
            voiceAdapter.setSelectedKey(selectedVoiceName);
        }
    }

    private void setupSeekBar() {
        getViewBinding().speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every move, including ones that do not come from the user, writes the speed
                // string (float concatenation, e.g. "1.0") to chatSpeed at once. It also marks the
                // state dirty so the event is posted later.
                speed = progressToSpeed(progress) + "";
                voiceChanged = true;
                Logger.debug("progress==" + progress + "   speed==" + speed);
                SPUtils.put("chatSpeed", speed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
    }

    private float progressToSpeed(int progress) {
        if (progress == 100) {
            // 特殊处理最大档
            return 1.5f;
        }
        // Inverse of speedToProgress: 0 gives 0.6, 50 gives 1.0, and 99 gives 174/125 = 1.392. The
        // value 100 is handled above and gives 1.5.
        return (progress + 75f) / 125f;
    }

    private void fetchVoices() {
        HashMap<String, Object> contentParams = new HashMap<>();
        String jsonParams = RequestParams.toJsonWithCommonParams("getVoiceList", contentParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getInstance().getVoiceList(ApiConfig.getToken(), body),
                new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // Skips everything if the screen went away during the request.
                if (!isActive() || voiceAdapter == null) {
                    return;
                }
                voices.clear();
                // A response whose data is not a Data instance is treated as empty, which leaves
                // the list empty.
                Data data = response == null || !(response.data instanceof Data) ? null : (Data) response.data;
                if (data != null && data.voices != null) {
                    for (GetRoleListBean voice : data.voices) {
                        if (voice == null) {
                            continue;
                        }
                        voices.add(voice);
                        // When a fetched voice matches the current key, its server bean replaces
                        // the saved one and becomes selectedVoice, so a later save carries the
                        // fetched fields. This does not set voiceChanged.
                        if (TextUtils.equals(selectedVoiceName, resolveVoiceName(voice))) {
                            SPUtils.put("voiceInfo", JsonUtils.toJson(voice));
                            selectedVoice = voice;
                        }
                    }
                }
                voiceAdapter.setRoles(voices);
                voiceAdapter.setSelectedKey(selectedVoiceName);
            }

            @Override
            public void onDefeat(String code, String message) {
                if (!isActive()) {
                    return;
                }
                // Only this one code shows the server message. Other refusals and transport
                // failures stay silent.
                if ("SL-200400".equals(code)) {
                    showInfoMessage(message);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void playSample(GetRoleListBean role) {
        if (role == null || TextUtils.isEmpty(role.getSampleurl())) {
            return;
        }
        // playingSampleUrl holds the voice key, not the URL. Tapping the voice that is playing
        // pauses it and clears the highlight. Any other tap switches the key and starts that
        // voice's sample.
        String selectionKey = resolveVoiceName(role);
        if (TextUtils.equals(playingSampleUrl, selectionKey) && AudioPlayer.isPlaying()) {
            AudioPlayer.pause();
            playingSampleUrl = null;
            voiceAdapter.setPlayingKey(null);
            return;
        }
        playingSampleUrl = selectionKey;
        voiceAdapter.setPlayingKey(selectionKey);

        // Playback speed comes from "anchorSpeed", not from this screen's chat speed. The first
        // callback starts the player it receives, and onSampleFinished is passed as the second
        // callback.
        float anchorSpeed = (Float) SPUtils.get("anchorSpeed", 1f);
        AudioPlayer.play(role.getSampleurl(), anchorSpeed, mp -> {
            if (mp != null) {
                mp.start();
            }
        }, this::onSampleFinished);
    }

    private void onSampleFinished(MediaPlayer mp) {
        if (!isActive()) {
            return;
        }
        // Clears the playing key and highlight, then calls AudioPlayer.release. When the screen is
        // inactive this method returns early and leaves the release to onDestroy.
        playingSampleUrl = null;
        if (voiceAdapter != null) {
            voiceAdapter.setPlayingKey(null);
        }
        AudioPlayer.release();
    }

    @Override
    public void onDialogDismiss() {
        saveAndNotify();
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so isActive is false for any callback that arrives during or after
        // teardown. The player is released after saving.
        destroyed = true;
        saveAndNotify();
        AudioPlayer.release();
        super.onDestroy();
    }

    private boolean isActive() {
        return !destroyed && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed());
    }

    private void saveAndNotify() {
        if (!voiceChanged) {
            return;
        }
        // A change to speed alone still posts the event, with a null roleList when no voice bean
        // is known. Resetting voiceChanged turns the second call, from dismissal or destroy, into
        // a no-op.
        if (selectedVoice != null) {
            SPUtils.put("voiceInfo", JsonUtils.toJson(selectedVoice));
        }
        CouponState couponState = new CouponState("upadta_voice");
        couponState.roleList = selectedVoice;
        RxBus.get().post("refresh", couponState);
        SPUtils.put("chatSpeed", speed);
        voiceChanged = false;
    }
}
