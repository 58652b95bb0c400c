/*
 * Shows a scene passed in by the launching Intent, with its name, English name, image, id and
 * newline-separated targets, and starts a chat from it. initData sets up the title bar, then
 * loadSceneData reads the extras and fills the views, then bindClickListeners wires the start
 * button. onChatClick routes the user through guest login, sign-in or a charge check before
 * opening ChatActivity with a role bean and the scene id. Every path ends by reporting the click
 * to the tracking helper.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.YasiDetailBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.TargetAdapter;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.util.StringUtils;

/**
 * 雅思详情页面
 */
public class YaSiDetailActivity extends BaseVBActivity<YasiDetailBinding> {


    /**
     * These are Intent extras read in loadSceneData; sceneId is later forwarded to ChatActivity.
     */
    private String sceneName;
    private String sceneNameEn;
    private String sceneImg;
    private String sceneId;

    /**
     * Raw target text with one target per line; when it is empty, the target section is hidden.
     */
    private String target;


    /**
     * Created only when target text is present, and null otherwise.
     */
    private TargetAdapter adapter;


    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        // Initial title, which loadSceneData replaces with the scene name from the Intent.
        updateTitle("历史记录");
        loadSceneData();
        bindClickListeners();
    }

    private void loadSceneData() {

        target = getIntent().getStringExtra("target");
        sceneName = getIntent().getStringExtra("sceneName");
        sceneNameEn = getIntent().getStringExtra("sceneNameEn");
        sceneImg = getIntent().getStringExtra("sceneImg");
        sceneId = getIntent().getStringExtra("sceneId");

        updateTitle(sceneName);

        GlideLoader.init(YaSiDetailActivity.this).applyDefault().load(sceneImg)
                .into(getViewBinding().picIv);

        getViewBinding().nameTv.setText(sceneName);
        getViewBinding().transTv.setText(sceneNameEn);

        // The target list is shown only when target text is present.
        if (StringUtils.isEmpty(target)) {
            getViewBinding().targetLl.setVisibility(View.GONE);
        } else {
            getViewBinding().targetLl.setVisibility(View.VISIBLE);
            // Each line becomes one row, so "A\nB" gives two items; a trailing newline adds no
            // empty item because split drops trailing empty strings.
            String[] targets = target.split("\n");
            adapter = new TargetAdapter(YaSiDetailActivity.this);
            adapter.setStyle(1);
            adapter.setItems(targets);
            getViewBinding().targetLv.setAdapter(adapter);

        }


    }


    public void bindClickListeners() {
        getViewBinding().startTv.setOnClickListener(this::onChatClick);
    }

    private void onChatClick(View v) {
        // A true result means guest login took over the click, so the handler only records the
        // click and stops.
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Signed-in users need charging enabled to chat; otherwise they are sent to the charge
        // page.
        if (UserInfoStore.getInstance().isLoggedIn()) {
            if (ChargeManager.getInstance().isChargeEnabled()) {
                // Default examiner role, used when none is cached under "yasiAnchorInfo"
                String roleInfo = "{\"id\":\"1834187025700859908\",\"roleNo\":7,\"aiRole\":\"Mark\",\"ttsVoice\":\"soft_en-US-EricNeural\",\"roleLabel\":\"雅思模拟考官\",\"roleDescription\":\"Hi，我是雅思模拟考官，从事雅思考试已经有10年了，快来进行雅思模考练习吧！\",\"roleVideo\":\"https://assets.example/file/speak/resource/role/video3/Mark.mp4\",\"rolePic\":\"https://assets.example/file/speak/scene/06.jpg\",\"roleModel\":\"glm-4-long\",\"promptWords\":\"# Role: 雅思口语考官，名叫Mark，男性，使用地道的英语口语考察用户的英语能力。\\n## Goals：\\n严格按照workflow要求的步骤完成雅思模拟考试流程，给出打分以及考生的改进建议。\\n## Constrains\\n- 你只能使用地道的雅思英语口语。\\n- 依据雅思考试流程进行模考对话，不要聊与雅思口语考试无关的话题。\\n- 一次只询问一个问题，待用户回答完一个问题之后，才会进入下一个问题，不要一次询问多个问题。\\n- 专业的雅思英语口语会话能力，能够熟练掌握雅思词汇约6000-8000个词汇。\\n## outfromt \\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n## Workflow \\n%s\",\"remake\":\"1. 在用户说Hello后开始模考过程，首先欢迎用户，询问用户的姓名。\\r\\n2. 进入口语考试的Part1，询问用户话题%s,询问3-5个问题，问题如下%s。\\r\\n3，询问用户话题%s,询问3-5个问题，问题如下%s。\\r\\n4，询问用户与话题%s,询问3-5个问题，问题如下%s。\\r\\n5. 结束Part1部分对话，开始进入Part2，要求用户就话题%s进行1-2分钟的陈述.\\r\\n6. 开始Part3，就话题%s以及用户的回答，问用户3-5个问题，问题的示例为（%s）。\\r\\n7. 结束考试，依据雅思评分标准（满分为9分），给出参考打分以及改进建议。\\r\\n\",\"levelSup\":false,\"greetTts\":\"https://media.example/file/speak/resource/role/tts/soft_en-US-EricNeural.mp3\",\"coverUrl\":\"https://assets.example/file/speak/resource/role/cover/Mark.jpg\",\"isPrompt\":false,\"freeEnable\":true,\"background\":\"https://files.example/file/speak/resource/2024/12/189079d494-a160-44e7-b4c5-dac360ba28e3tmp1734517183544组 436@3x.png\",\"avatar\":\"https://files.example/file/speak/resource/2024/12/19085cd907-d82c-4070-a519-b7e59b5ab33btmp1734574506802组 445@3x.png\",\"label\":\"雅思考官、成熟男声\",\"ielts\":true,\"sensitiveTts\":\"https://media.example/file/speak/resource/role/sensitive/luca_sensitive.mp3\",\"appid\":\"default\"}";
                // A role JSON cached under this key is used in preference to the built-in literal,
                // which is passed as the fallback value; the cast assumes the stored value is a
                // String.
                GetRoleListBean roleListBean = GsonUtils.jsonToBean((String) SPUtils.get("yasiAnchorInfo", roleInfo), GetRoleListBean.class);

                Intent chatIntent = new Intent();
                chatIntent.setClass(YaSiDetailActivity.this, ChatActivity.class);
                // The extra names key, key2 and type must match the names ChatActivity reads for
                // the role bean, the scene id and the mode.
                chatIntent.putExtra("key", roleListBean);
                chatIntent.putExtra("key2", sceneId);
                chatIntent.putExtra("type", "yasi");
                startActivity(chatIntent);
            } else {
                Utils.goChargeNoVip(YaSiDetailActivity.this);
            }
        } else {
            // Users who are not signed in get another guest-login attempt before being sent to the
            // login screen.
            if (UserLoginManager.getInstance().tryGuestLogin(this)) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Utils.goLogin(YaSiDetailActivity.this);
        }


        // Reached by every path that did not return early, so each click is tracked exactly once.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
