/*
 * Settings screen that reads stored chat preferences, shows them as selected buttons and a switch,
 * and saves every change to SPUtils right away. loadPreferences runs before the two asynchronous
 * loads from WordDataManager, so levelIndex and roleId are already set when those results come
 * back and mark the current level and role. Speed and text size are each kept as a button index
 * from 1 to 3 plus the value that index stands for, and the two are saved together. A role change,
 * and leaving the screen, post a CouponState tagged refresh_chat_set under the RxBus "refresh"
 * tag.
 */
package com.velleria.libtalk.ui.activity.word;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.binding.ActivityChatSetBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.AnchorAdapter;
import com.velleria.libtalk.ui.dialog.word.WordLevelDialog;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.listener.OnItemClickListener;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatSetActivity extends BaseVBActivity<ActivityChatSetBinding> {

    /**
     * Filled by loadLevelList. Its positions are what levelIndex and the level dialog refer to.
     */
    private List<GetDictListBean> levelList = new ArrayList<GetDictListBean>();
    /**
     * Position in levelList, saved as "level_index". It is read from preferences before the list
     * arrives, and only applied once selectLevel finds it in range.
     */
    private int levelIndex = 0;
    /**
     * Id of the chosen level, saved as "levelId" next to levelIndex.
     */
    private int levelId;

    /**
     * Playback speed paired with speedIndex: 1 gives 0.8, 2 gives 1.0 and 3 gives 1.2.
     */
    private float anchorSpeed;
    private int speedIndex;
    /**
     * Text size paired with textSizeIndex: 1 gives 14, 2 gives 16 and 3 gives 18.
     */
    private int chatTextSize;
    private int textSizeIndex;
    private boolean blindMode;
    private final List<GetRoleListBean> roleList = new ArrayList<>();
    /**
     * Stays null until the first successful role load builds it in initRoleList. selectRole is
     * only reached from this adapter's listener, so it is set by then.
     */
    AnchorAdapter roleAdapter;
    String type;
    /**
     * Id of the selected role. It comes from the stored "anchorInfo" JSON and is changed by
     * selectRole.
     */
    private String roleId;

    @Override
    protected void initData() {
        // The steps must run in this order. Preferences and the visible selections are set up
        // first, then the level request starts, then the click handlers are attached.
        applyImmersionBarForView(getViewBinding().includeTitle.titleView);
        updateTitle("设置");
        loadPreferences();
        loadLevelList();
        bindClickListeners();
    }
    /**
     * 加载英语等级数据并选择默认项
     */
    private void loadLevelList() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("query","level_code");
        WordDataManager.getInstance().getLevelList(map, new WordDataManager.DictListCallback() {
            @Override
            public void onSuccess(List<GetDictListBean> data) {
                levelList.clear();
                if (data!=null)levelList.addAll(data);
                // Reapplies the stored index to the fresh list. If the list is empty or the index
                // is out of range, selectLevel returns and levelTextView keeps its old text.
                selectLevel(levelIndex);
            }

            @Override
            public void onFailure() {

            }
        });
    }
    /**
     * 绑定各类点击事件
     */
    private void bindClickListeners() {
        getViewBinding().includeTitle.backView.setOnClickListener(this::onBackClick);
        getViewBinding().slowGradientView.setOnClickListener(this::onSlowSpeedClick);
        getViewBinding().normalGradientView.setOnClickListener(this::onNormalSpeedClick);
        getViewBinding().quickGradientView.setOnClickListener(this::onFastSpeedClick);
        getViewBinding().smallGradientView.setOnClickListener(this::onSmallTextClick);
        getViewBinding().centerGradientView.setOnClickListener(this::onMediumTextClick);
        getViewBinding().bigGradientView.setOnClickListener(this::onLargeTextClick);
        getViewBinding().levelFrameLayout.setOnClickListener(this::onLevelClick);
    }

    private void loadPreferences() {
        // Each cast must match the type of its default value. For example, "anchorSpeed" is read
        // as a float because its default is 1.0F.
        levelIndex = (int) SPUtils.get("level_index", 0);
        blindMode = (boolean) SPUtils.get("isBlind", false);
        anchorSpeed = (float) SPUtils.get("anchorSpeed", 1.0F);
        speedIndex = (int) SPUtils.get("speedIndex", 2);
        chatTextSize = (int) SPUtils.get("chatTextSize", 14);
        textSizeIndex = (int) SPUtils.get("chatSizeIndex", 1);
        type = getIntent().getStringExtra("type");
        // For type "yasi" the role picker is hidden and no role list is requested. roleId then
        // stays null, so onBackPressed posts a CouponState with no role attached.
        if ("yasi".equals(type)) {
            getViewBinding().anchorTitleTextView.setVisibility(View.GONE);
            getViewBinding().anchorRecyclerView.setVisibility(View.GONE);
        } else {
            // If nothing is stored under "anchorInfo", this built-in JSON role is parsed instead,
            // so a first launch still has a role to preselect.
            final String scene = (String) SPUtils.get("anchorInfo", "{\"id\":\"1834187025700859906\",\"roleNo\":1,\"aiRole\":\"Sophia\",\"ttsVoice\":\"soft_en-US-JennyMultilingualNeural\",\"roleLabel\":\"美式英语外教\",\"roleDescription\":\"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\",\"roleVideo\":\"https://media.example/file/speak/voice/scene/video/111.mp4\",\"rolePic\":\"https://media.example/file/speak/scene/01.jpg\",\"roleModel\":\"glm-4-plus\",\"promptWords\":\"# Role: 你的名字叫Sophia，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\\r\\n\",\"remake\":null,\"levelSup\":true,\"greetTts\":\"https://cdn.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\",\"coverUrl\":\"https://media.example/file/speak/scene/01.jpg\",\"isPrompt\":true,\"freeEnable\":true,\"background\":\"https://static.example/file/speak/resource/2025/01/21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\",\"avatar\":\"https://static.example/file/speak/resource/2024/12/1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\",\"label\":\"美音、爱好旅行\",\"ielts\":false,\"sensitiveTts\":\"https://cdn.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\",\"appid\":\"default\"}");
            GetRoleListBean roleListBean = GsonUtils.jsonToBean(scene, GetRoleListBean.class);
            // If the JSON cannot be turned into a bean, no role is preselected.
            roleId = roleListBean == null ? null : roleListBean.getId();
            loadRoleList();
        }
        getViewBinding().blindSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                blindMode = isChecked;
                SPUtils.put("isBlind",blindMode);
            }
        });
        // blindMode already holds the stored value, so any callback caused by this call saves the
        // same value again.
        getViewBinding().blindSwitchButton.setChecked(blindMode);

        // Shows the stored selections. These calls also save the same values back to SPUtils.
        updateSpeedButtons(speedIndex, anchorSpeed);
        updateTextSizeButtons(textSizeIndex, chatTextSize);
    }

    private void initRoleList(){
        // Runs after every successful role load and builds a new adapter each time, with roleId
        // marking the selected item.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        roleAdapter = new AnchorAdapter(this);
        roleAdapter.setAnchors(roleList);
        roleAdapter.setSelectedId(roleId);
        roleAdapter.setListener(new WebSocketListener() {
            @Override
            public void onStateChanged(int position) {
                // Ignores positions outside roleList, so a stale position from the adapter cannot
                // cause an out-of-range get.
                if(position >= 0 && position < roleList.size()) {
                    GetRoleListBean model = roleList.get(position);
                    selectRole(model);
                }
            }
        });
        getViewBinding().anchorRecyclerView.setAdapter(roleAdapter);
        getViewBinding().anchorRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void loadRoleList() {
        HashMap<String,Object> map = new HashMap<>();
        WordDataManager.getInstance().getRoleList(map, new WordDataManager.RoleListCallback() {
            @Override
            public void onSuccess(List<GetRoleListBean> data) {
                // Skips the update once the activity is finishing or destroyed, so the
                // RecyclerView is not touched after that point.
                if (isFinishing() || isDestroyed()) return;
                roleList.clear();
                if (data!=null)roleList.addAll(data);
                initRoleList();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void selectRole(GetRoleListBean model){
        // Nothing happens for a null model, or when RoleIdMatcher.matchesId reports that the
        // tapped role is already the selected one. This avoids repeat saves and events.
        if(model != null && !RoleIdMatcher.matchesId(model, roleId)) {
            this.roleId = model.getId();
            // Saves the whole role as JSON under the same key that loadPreferences reads, so the
            // next visit preselects it.
            SPUtils.put("anchorInfo", GsonUtils.beanToJson(model));
            roleAdapter.setSelectedId(roleId);
            roleAdapter.notifyDataSetChanged();
            CouponState couponState = new CouponState("refresh_chat_set");
            couponState.roleList = model;
            // Other screens learn about the role change at once, not only when the user goes back.
            RxBus.get().post("refresh", couponState);
        }
    }

    private void onLevelClick(View view) {
        showLevelDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void showLevelDialog(){
        WordLevelDialog dialog = new WordLevelDialog(this);
        dialog.setLevels(levelList);
        dialog.setSelectedIndex(levelIndex);
        dialog.setOnItemsClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                selectLevel(position);
            }
        });
        dialog.show();
    }

    private void selectLevel(int index) {
        // Skips out-of-range positions and null entries. For example, with 3 levels and a stored
        // index of 5, nothing changes.
        if(index < 0 || index >= levelList.size() || levelList.get(index) == null) return;
        levelId = levelList.get(index).getId();
        levelIndex = index;
        // The index and the id are saved together so they stay in step.
        SPUtils.put("level_index",levelIndex);
        SPUtils.put("levelId",levelId);
        getViewBinding().levelTextView.setText(levelList.get(index).getDictValue());
    }

    private void updateSpeedButtons(int selectedIndex, float anchorSpeed) {
        // Only the button that matches selectedIndex gets white text on the theme color; the
        // others get title color on a transparent background. An index outside 1 to 3 leaves all
        // three buttons unselected.
        getViewBinding().slowGradientView.setContentColor(ContextCompat.getColor(this, selectedIndex == 1 ? R.color.white : R.color.title_color));
        getViewBinding().slowGradientView.setBgColor(ContextCompat.getColor(this, selectedIndex == 1 ? R.color.theme_color : R.color.transparent));
        getViewBinding().normalGradientView.setContentColor(ContextCompat.getColor(this, selectedIndex == 2 ? R.color.white : R.color.title_color));
        getViewBinding().normalGradientView.setBgColor(ContextCompat.getColor(this, selectedIndex == 2 ? R.color.theme_color : R.color.transparent));
        getViewBinding().quickGradientView.setContentColor(ContextCompat.getColor(this, selectedIndex == 3 ? R.color.white : R.color.title_color));
        getViewBinding().quickGradientView.setBgColor(ContextCompat.getColor(this, selectedIndex == 3 ? R.color.theme_color : R.color.transparent));
        SPUtils.put("anchorSpeed",anchorSpeed);
        SPUtils.put("speedIndex",selectedIndex);
    }

    private void updateTextSizeButtons(int selectedIndex, int chatTextSize) {
        getViewBinding().smallGradientView.setContentColor(ContextCompat.getColor(this, selectedIndex == 1 ? R.color.white : R.color.title_color));
        getViewBinding().smallGradientView.setBgColor(ContextCompat.getColor(this, selectedIndex == 1 ? R.color.theme_color : R.color.transparent));
        getViewBinding().centerGradientView.setContentColor(ContextCompat.getColor(this, selectedIndex == 2 ? R.color.white : R.color.title_color));
        getViewBinding().centerGradientView.setBgColor(ContextCompat.getColor(this, selectedIndex == 2 ? R.color.theme_color : R.color.transparent));
        getViewBinding().bigGradientView.setContentColor(ContextCompat.getColor(this, selectedIndex == 3 ? R.color.white : R.color.title_color));
        getViewBinding().bigGradientView.setBgColor(ContextCompat.getColor(this, selectedIndex == 3 ? R.color.theme_color : R.color.transparent));
        // Applies the size to the two preview texts, so the user sees the effect on this screen.
        getViewBinding().contentTextView.setTextSize(chatTextSize);
        getViewBinding().transTextView.setTextSize(chatTextSize);
        SPUtils.put("chatSizeIndex",selectedIndex);
        SPUtils.put("chatTextSize",chatTextSize);
    }

    private void onSlowSpeedClick(View view) {
        speedIndex = 1;
        // Slow is index 1 with speed 0.8. The index field is updated here, and updateSpeedButtons
        // saves both values.
        updateSpeedButtons(speedIndex,0.8f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onNormalSpeedClick(View view) {
        speedIndex = 2;
        updateSpeedButtons(speedIndex,1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFastSpeedClick(View view) {
        speedIndex = 3;
        updateSpeedButtons(speedIndex,1.2f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSmallTextClick(View view) {
        textSizeIndex = 1;
        // Small is index 1 with size 14, the same pair as the defaults read in loadPreferences.
        updateTextSizeButtons(textSizeIndex,14);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMediumTextClick(View view) {
        textSizeIndex = 2;
        updateTextSizeButtons(textSizeIndex,16);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLargeTextClick(View view) {
        textSizeIndex = 3;
        updateTextSizeButtons(textSizeIndex,18);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        // Goes through the overridden onBackPressed, so the back button in the title bar also
        // posts the refresh event.
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Left empty. The title bar's back view is wired in bindClickListeners instead.
     */
    @Override
    protected void bindBackButton() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Always posts a refresh_chat_set event when leaving. The current role is attached only if
        // roleId is set and a loaded roleList entry matches it.
        CouponState couponState = new CouponState("refresh_chat_set");
        if(!TextUtils.isEmpty(roleId)) {
            // Looks the role up in roleList rather than using the stored JSON. If the list has not
            // loaded yet, or no entry matches, roleList stays unset.
            for(GetRoleListBean roleListBean: roleList) {
                if(RoleIdMatcher.matchesId(roleListBean, roleId)) {
                    couponState.roleList = roleListBean;
                    break;
                }
            }
        }
        // Posted before super.onBackPressed, so the event goes out before the screen closes.
        RxBus.get().post("refresh", couponState);
        super.onBackPressed();
    }
}
