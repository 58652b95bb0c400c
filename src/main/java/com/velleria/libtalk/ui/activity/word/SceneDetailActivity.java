/*
 * Shows one conversation scene passed in through the launching Intent and sends its two action
 * buttons to a chat screen, a follow-reading screen or a scene editor. initData reads the Intent
 * extras and fills the views before it attaches the click listeners. The scene record and its
 * source string are set once in loadIntentData, and every handler reads them afterwards. Each
 * action first checks guest login and then account login. Chat and follow-reading also need
 * charging to be enabled, but editing a custom scene does not.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.SceneDetailBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.TargetAdapter;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.util.StringUtils;

public class SceneDetailActivity extends BaseVBActivity<SceneDetailBinding> {

    /**
     * A "key2" extra equal to this value marks the scene as user-made. The read button then opens
     * the editor instead of follow-reading.
     */
    public static String CUSTOM_SCENE_TYPE = "CUSTOM_SCENE";

    private TargetAdapter targetAdapter;
    /**
     * Deserialized from the "key" extra in loadIntentData and read by every click handler. It
     * stays null if the Intent carries no such extra.
     */
    private GetSceneListBean.Record scene;

    /**
     * Compared with CUSTOM_SCENE_TYPE. Null or any other value is treated as a system scene.
     */
    private String sceneSource;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().rootLl);
        // Must run before setListeners so that the button label and scene views are filled before
        // any click can reach a handler.
        loadIntentData();
        setListeners();
    }

    private void openChat() {
        // When the guest-login attempt returns true, the click goes no further and no chat screen
        // opens.
        if (UserLoginManager.getInstance().tryGuestLogin(this)) return;
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        if (!ChargeManager.getInstance().isChargeEnabled()) { // 检查VIP状态
            Utils.goChargeNoVip(this);
            return;
        }
        // Falls back to a built-in default role when no anchor has been stored
        GetRoleListBean bean = GsonUtils.jsonToBean((String) SPUtils.get("anchorInfo", "{\"id\":\"1834187025700859906\",\"roleNo\":1,\"aiRole\":\"Sophia\",\"ttsVoice\":\"soft_en-US-JennyMultilingualNeural\",\"roleLabel\":\"美式英语外教\",\"roleDescription\":\"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\",\"roleVideo\":\"https://media.example/file/speak/voice/scene/video/111.mp4\",\"rolePic\":\"https://media.example/file/speak/scene/01.jpg\",\"roleModel\":\"glm-4-plus\",\"promptWords\":\"# Role: 你的名字叫Sophia，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\\r\\n\",\"remake\":null,\"levelSup\":true,\"greetTts\":\"https://audio.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\",\"coverUrl\":\"https://media.example/file/speak/scene/01.jpg\",\"isPrompt\":true,\"freeEnable\":true,\"background\":\"https://static.example/file/speak/resource/2025/01/21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\",\"avatar\":\"https://static.example/file/speak/resource/2024/12/1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\",\"label\":\"美音、爱好旅行\",\"ielts\":false,\"sensitiveTts\":\"https://audio.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\",\"appid\":\"default\"}"), GetRoleListBean.class);
        Intent intent = new Intent();
        intent.setClass(this, ChatActivity.class);
        // ChatActivity gets the role object under "key" and only the scene id under "key2", not
        // the whole scene.
        intent.putExtra("key", bean);
        intent.putExtra("key2", scene.getId());
        startActivity(intent);
    }

    private void onFollowClick(View view) {
        openFollowOrEdit();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chooses between two paths from sceneSource. Custom scenes go to the editor with no charge
     * check. System scenes need charging and then open follow-reading with the scene sentence.
     */
    private void openFollowOrEdit() {
        if (UserLoginManager.getInstance().tryGuestLogin(this)) return;
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        if (sceneSource != null && sceneSource.equals(CUSTOM_SCENE_TYPE)) {// 自定义场景
            Intent intent = new Intent();
            intent.setClass(this, AddCustomSceneActivity.class);
            intent.putExtra("key",scene);
            intent.putExtra("key2",AddCustomSceneActivity.EDIT_SCENE_TAG);
            startActivity(intent);
            // Closes this detail screen after the editor opens, so going back from the editor
            // skips the stale detail view.
            finish();
        } else {// 系统场景
            if (!ChargeManager.getInstance().isChargeEnabled()) { // 检查VIP状态
                Utils.goChargeNoVip(this);
                return;
            }
            //开始连读
            String text = scene.getSentence();
            // Only one leading newline is removed. For example, "\nHello\nBye" becomes
            // "Hello\nBye", while "\n\nHi" still keeps one leading newline.
            if (text.startsWith("\n")) {
                text = text.replaceFirst("\n", "");
            }
            Intent intent = new Intent();
            intent.setClass(this, FollowReadNewActivity.class);
            intent.putExtra("key", text);
            startActivity(intent);
        }
    }

    private void onStartChatClick(View view) {
        openChat();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void showScene() {
        // Removes every occurrence of the literal text backslash-slash-r-backslash-slash-n from
        // the URL and then trims surrounding whitespace before Glide loads it.
        String imgUrl = scene.getSceneImg().replace("\\/r\\/n", "").trim();
        GlideLoader.init(SceneDetailActivity.this).applyDefault(R.mipmap.icon_defult_face2).load(imgUrl).into(getViewBinding().bgIv);
        getViewBinding().sceneNameEnTv.setText(scene.getSceneNameEn());
        getViewBinding().sceneNameTv.setText(scene.getSceneName());
        getViewBinding().sceneDescriptionTv.setText(scene.getSceneDescription());
        // With an empty target string the whole target block is hidden and no adapter is created.
        if (StringUtils.isEmpty(scene.getTarget())) {
            getViewBinding().targetLl.setVisibility(View.GONE);
        } else {
            getViewBinding().targetLl.setVisibility(View.VISIBLE);
            // 解析目标列表
            String[] targetList = scene.getTarget().split("\n");
            // Each line of the target text becomes one list item. For example, "Order food\nPay
            // the bill" gives two rows, and String.split drops trailing empty lines.
            targetAdapter = new TargetAdapter(this);
            targetAdapter.setItems(targetList);
            getViewBinding().targetLv.setAdapter(targetAdapter);
        }
    }

    private void setListeners() {
        getViewBinding().backIv.setOnClickListener(this::onBackClick);
        getViewBinding().readTv.setOnClickListener(this::onFollowClick);
        getViewBinding().chatTv.setOnClickListener(this::onStartChatClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void loadIntentData() {
        if (getIntent() != null) {
            scene = (GetSceneListBean.Record) getIntent().getSerializableExtra("key");
            sceneSource = getIntent().getStringExtra("key2");
            // Sets the read button label to edit for custom scenes and to follow-reading for all
            // others. The null check comes first because the extra may be absent.
            if (sceneSource != null && sceneSource.equals(CUSTOM_SCENE_TYPE)) {// 编辑场景
                getViewBinding().readTv.setText("修改场景");
            } else {
                getViewBinding().readTv.setText("跟读学习");
            }
            // The scene views are filled only when a scene record arrived. Without one the screen
            // keeps its layout defaults.
            if(scene != null){
                showScene();
            }
        }
    }
}
