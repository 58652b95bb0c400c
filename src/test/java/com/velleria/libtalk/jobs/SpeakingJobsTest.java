package com.velleria.libtalk.jobs;

import static com.velleria.libtalk.JobTestSupport.await;
import static com.velleria.libtalk.JobTestSupport.count;
import static com.velleria.libtalk.JobTestSupport.idle;
import static com.velleria.libtalk.JobTestSupport.login;
import static com.velleria.libtalk.JobTestSupport.tone;
import static com.velleria.libtalk.JobTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.ChatSocketManager;
import com.velleria.libtalk.binding.ActivityAddCustomSceneBinding;
import com.velleria.libtalk.binding.ActivityChatBinding;
import com.velleria.libtalk.binding.ActivityChatReportBinding;
import com.velleria.libtalk.binding.ActivityFollowReadBinding;
import com.velleria.libtalk.binding.ActivityFollowReportBinding;
import com.velleria.libtalk.binding.ActivityScenesBinding;
import com.velleria.libtalk.binding.ContinuousChatBinding;
import com.velleria.libtalk.binding.ReportDetailBinding;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.MainActivity;
import com.velleria.libtalk.ui.activity.harvard.HarvardScenarioCourseActivity;
import com.velleria.libtalk.ui.activity.word.AddCustomSceneActivity;
import com.velleria.libtalk.ui.activity.word.ChatActivity;
import com.velleria.libtalk.ui.activity.word.ChatReportActivity;
import com.velleria.libtalk.ui.activity.word.ChatSetActivity;
import com.velleria.libtalk.ui.activity.word.ContinuousChatActivity;
import com.velleria.libtalk.ui.activity.word.ContinuousSceneSettingActivity;
import com.velleria.libtalk.ui.activity.word.ContinuousVoiceSettingActivity;
import com.velleria.libtalk.ui.activity.word.FollowReadNewActivity;
import com.velleria.libtalk.ui.activity.word.FollowReportDetailActivity;
import com.velleria.libtalk.ui.activity.word.GrammarExercisesActivity;
import com.velleria.libtalk.ui.activity.word.ReportActivity;
import com.velleria.libtalk.ui.activity.word.ReportDetailActivity;
import com.velleria.libtalk.ui.activity.word.SceneDetailActivity;
import com.velleria.libtalk.ui.activity.word.ScenesActivity;
import com.velleria.libtalk.ui.activity.word.YaSiActivity;
import com.velleria.libtalk.ui.dialog.word.PronunciationEvaDialog;
import com.velleria.libtalk.ui.fragment.word.SceneFragment;
import com.velleria.libtalk.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import standin.device.Microphone;
import standin.server.StandInServer;

/**
 * Jobs J10–J15 (home, AI chat, reports, scenes, follow-read, continuous chat) as a user runs them:
 * the app's screens under Robolectric against the stand-in server, the microphone and TRTC stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakingJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The user kept in memory by an earlier test is unknown to this server.
        UserInfoStore.getInstance().clearUserInfo();
        // The device's media player: every address plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        Microphone.useSilence();
        ChatSocketManager.getInstance().closeConnect(null);
        server.stop();
    }

    @Test
    public void j10HomeListsRolesScenesAndOpensChat() throws Exception {
        FragmentActivity host = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(host, MainActivity.class)).setup().get();
        // The server's roles (not the bundled five) and its scene dictionary (not the bundled six).
        RecyclerView roles = main.findViewById(R.id.m_role_rv);
        ViewPager scenes = main.findViewById(R.id.m_scene_view_pager);
        await("roles and scene tabs", () -> count(roles) == 3 && scenes.getAdapter() != null);
        assertEquals(4, scenes.getAdapter().getCount());
        // The four grid cells open IELTS, continuous chat, grammar and Harvard.
        RecyclerView grid = main.findViewById(R.id.m_main_function_rv);
        Class<?>[] opens = {YaSiActivity.class, ContinuousChatActivity.class, GrammarExercisesActivity.class,
                HarvardScenarioCourseActivity.class};
        for (int i = 0; i < opens.length; i++) {
            clickRow(grid, i);
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // A role of the list starts the chat with it, and it stays chosen for "start chat".
        clickRow(roles, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("William", ((GetRoleListBean) chat.getParcelableExtra("key")).getAiRole());
        Thread.sleep(1100); // the home tab ignores a second chat tap within a second (wall time)
        main.findViewById(R.id.m_start_chat_ll).performClick();
        assertEquals("William", ((GetRoleListBean) shadowOf(main).getNextStartedActivity().getParcelableExtra("key")).getAiRole());
    }

    @Test
    public void j11ChatGreetsRepliesScoresSpeechAndEndsInReport() throws Exception {
        ChatActivity chat = openChat();
        ActivityChatBinding b = chat.getViewBinding();
        // The greeting streams in over the chat socket.
        await("greeting", () -> count(b.chatList) == 1 && !rowText(b.chatList, 0, R.id.m_issue_trans_tv).isEmpty());
        // A typed English message gets a streamed reply, which is voiced, translated and followed by a tip.
        say(b, "I would like a cup of coffee.");
        assertEquals("I would like a cup of coffee.", rowText(b.chatList, 1, R.id.m_answer_tv));
        assertEquals("You said \"I would like a cup of coffee\". Can you tell me more about coffee?",
                rowText(b.chatList, 2, R.id.m_issue_tv));
        assertTrue(AudioPlayer.isPlaying());
        clickIn(b.chatList, 2, R.id.m_issue_trans_iv);
        assertEquals(View.VISIBLE, rowView(b.chatList, 2, R.id.m_issue_trans_tv).getVisibility());
        await("topic tip", () -> b.chatTipText.length() > 0);
        // A spoken message is recorded, scored and answered; its evaluation opens on a tap.
        speak(b, "I like to travel by train.");
        assertTrue(rowText(b.chatList, 3, R.id.m_answer_tv).startsWith("I like to travel by train"));
        assertTrue(Integer.parseInt(rowText(b.chatList, 3, R.id.m_score_tv)) > 0);
        await("polish", () -> {
            clickIn(b.chatList, 3, R.id.m_eva_ll);
            return ShadowDialog.getLatestDialog() instanceof PronunciationEvaDialog;
        });
        ShadowDialog.getLatestDialog().dismiss();
        // The settings screen changes the text size of the chat.
        b.setImage.performClick();
        ChatSetActivity set = Robolectric.buildActivity(ChatSetActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Each teacher in the list shows its name.
        await("teachers", () -> count(set.getViewBinding().anchorRecyclerView) > 0);
        assertEquals("Sophia", rowText(set.getViewBinding().anchorRecyclerView, 0, R.id.m_anchor_name_tv));
        set.getViewBinding().bigGradientView.performClick();
        set.getViewBinding().includeTitle.backView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, chat.getResources().getDisplayMetrics()),
                b.chatTipText.getTextSize(), 0.01);
        // Three more turns make five, enough for a report; ending the chat opens it.
        for (int i = 0; i < 3; i++) {
            say(b, "Tell me more about number " + (i + 1) + ".");
        }
        b.backImage.performClick();
        idle(400);
        clickInDialog(R.id.m_ending_iv);
        await("report", () -> {
            idle(500);
            return chat.isFinishing();
        });
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("requestId").length() > 0);
    }

    @Test
    public void j11ChineseMessageIsRefused() throws Exception {
        ChatActivity chat = openChat();
        ActivityChatBinding b = chat.getViewBinding();
        await("greeting", () -> count(b.chatList) == 1 && !rowText(b.chatList, 0, R.id.m_issue_trans_tv).isEmpty());
        b.chatLayout.performClick();
        b.inputEdit.setText("我想喝咖啡");
        Thread.sleep(600); // the send button ignores taps within 500 ms (of wall time) of the last
        b.sendImage.performClick();
        idle(1000);
        assertEquals("请输入您要说的英文语句!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(b.chatList));
        assertEquals("我想喝咖啡", b.inputEdit.getText().toString());
    }

    @Test
    public void j12ReportsShowAFinishedChat() throws Exception {
        ChatActivity chat = openChat();
        ActivityChatBinding b = chat.getViewBinding();
        await("greeting", () -> count(b.chatList) == 1 && !rowText(b.chatList, 0, R.id.m_issue_trans_tv).isEmpty());
        speak(b, "I like to travel by train.");
        String score = rowText(b.chatList, 1, R.id.m_score_tv);
        // The mine tab's report list shows the chat; its row opens the details.
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ListView rows = reports.getViewBinding().reportList;
        await("report list", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = shadowOf(reports).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        ReportDetailBinding d = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get().getViewBinding();
        await("report details", () -> count(d.chatList) == 3);
        assertEquals("1", d.sentenceNumText.getText().toString());
        // The end of a chat opens its summary and sentences.
        ActivityChatReportBinding r = Robolectric.buildActivity(ChatReportActivity.class,
                new Intent().putExtra("requestId", detail.getStringExtra("requestId"))).setup().get().getViewBinding();
        await("chat report", () -> count(r.chatList) == 3 && r.scoreText.length() > 0);
        assertEquals(score, r.scoreText.getText().toString());
        assertEquals("1", r.sentenceNumText.getText().toString());
        assertEquals("6", r.wordNumText.getText().toString());
    }

    @Test
    public void j13ScenesSearchOpenAndCustomScenes() throws Exception {
        becomeVip(login());
        ScenesActivity scenes = Robolectric.buildActivity(ScenesActivity.class).setup().get();
        ActivityScenesBinding s = scenes.getViewBinding();
        await("scene tabs", () -> s.sceneViewPager.getAdapter() != null && s.sceneViewPager.getAdapter().getCount() == 4);
        RecyclerView hot = sceneList(scenes, 0);
        await("hot scenes", () -> count(hot) == 2);
        // Search finds a scene; its detail opens the chat and the follow-read for a VIP.
        s.searchEdit.setText("hotel");
        s.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("search", () -> count(s.searchResultList) == 1);
        assertEquals("酒店入住", rowText(s.searchResultList, 0, R.id.m_scene_name_tv));
        clickRow(s.searchResultList, 0);
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(scenes).getNextStartedActivity()).setup().get();
        detail.getViewBinding().chatTv.performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2004", chat.getStringExtra("key2"));
        detail.getViewBinding().readTv.performClick();
        Intent follow = shadowOf(detail).getNextStartedActivity();
        assertEquals(FollowReadNewActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("I have a booking under the name Li.\nWhat time is breakfast served?", follow.getStringExtra("key"));
        // "My scenes": the add tile creates one, its detail edits it, and the editor deletes it.
        s.sceneViewPager.setCurrentItem(1);
        RecyclerView mine = sceneList(scenes, 1);
        await("my scenes", () -> count(mine) == 1);
        clickRow(mine, 0);
        saveScene(scenes, "咖啡店点单");
        await("scene created", () -> count(mine) == 2 && rowText(mine, 1, R.id.m_scene_name_tv).equals("咖啡店点单"));
        clickRow(mine, 1);
        SceneDetailActivity own = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(scenes).getNextStartedActivity()).setup().get();
        assertEquals("修改场景", own.getViewBinding().readTv.getText().toString());
        own.getViewBinding().readTv.performClick();
        Thread.sleep(2100); // saving ignores a second tap within 2 s (wall time)
        saveScene(own, "奶茶店点单");
        await("scene edited", () -> count(mine) == 2 && rowText(mine, 1, R.id.m_scene_name_tv).equals("奶茶店点单"));
        clickRow(mine, 1);
        Robolectric.buildActivity(SceneDetailActivity.class, shadowOf(scenes).getNextStartedActivity()).setup().get()
                .getViewBinding().readTv.performClick();
        AddCustomSceneActivity editor = Robolectric.buildActivity(AddCustomSceneActivity.class,
                shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity()).setup().get();
        editor.getViewBinding().titleBar.rightButton.performClick();
        clickInDialog(R.id.m_submit_tv);
        await("scene deleted", () -> count(mine) == 1);
    }

    @Test
    public void j14FollowReadScoresEachSentenceAndReports() throws Exception {
        FragmentActivity host = login();
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The scene detail hands over the scene's sentences, one a line.
        FollowReadNewActivity read = Robolectric.buildActivity(FollowReadNewActivity.class, new Intent(host, FollowReadNewActivity.class)
                .putExtra("key", "I have a booking under the name Li.\nWhat time is breakfast served?")).setup().get();
        ActivityFollowReadBinding f = read.getViewBinding();
        await("translation", () -> f.chineseText.length() > 0);
        assertEquals("I have a booking under the name Li.", f.englishText.getText().toString());
        assertEquals("0/2", f.progressText.getText().toString());
        readAloud(f);
        assertEquals("1/2", f.progressText.getText().toString());
        assertTrue(Integer.parseInt(f.totalScoreText.getText().toString()) > 0);
        f.nextButton.performClick();
        await("second translation", () -> f.englishText.getText().toString().startsWith("What time") && f.chineseText.length() > 0);
        readAloud(f);
        assertEquals(View.VISIBLE, f.readFinishIcon.getVisibility());
        f.readFinishIcon.performClick();
        await("report opened", read::isFinishing);
        Intent report = shadowOf(read).getNextStartedActivity();
        assertEquals(FollowReportDetailActivity.class.getName(), report.getComponent().getClassName());
        ActivityFollowReportBinding r = Robolectric.buildActivity(FollowReportDetailActivity.class, report).setup().get().getViewBinding();
        await("follow report", () -> count(r.chatList) == 2 && r.scoreTv.length() > 0);
        assertEquals("2", r.sentenceNumTv.getText().toString());
    }

    @Test
    public void j15ContinuousChatFreeSecondsSubtitlesAndSettings() throws Exception {
        FragmentActivity host = login();
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ContinuousChatActivity chat = Robolectric.buildActivity(ContinuousChatActivity.class,
                new Intent(host, ContinuousChatActivity.class)).setup().get();
        ContinuousChatBinding b = chat.getViewBinding();
        // A non-VIP gets the free seconds.
        await("room config", () -> b.trialText.getText().toString().equals("免费送你60秒体验时间，快来抓紧体验吧！"));
        // The scene and the voice are chosen on their screens and saved when those close.
        b.sceneFrame.performClick();
        ActivityController<ContinuousSceneSettingActivity> scene = Robolectric.buildActivity(
                ContinuousSceneSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        RecyclerView scenes = scene.get().getViewBinding().sceneList;
        await("scenes", () -> count(scenes) == 2);
        clickIn(scenes, 1, R.id.m_use_tv);
        scene.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("Job Interview", b.sceneText.getText().toString());
        b.voiceImage.performClick();
        ActivityController<ContinuousVoiceSettingActivity> voice = Robolectric.buildActivity(
                ContinuousVoiceSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        RecyclerView voices = voice.get().getViewBinding().voiceRecycler;
        await("voices", () -> count(voices) == 3);
        clickIn(voices, 2, R.id.m_use_tv);
        voice.pause().stop().destroy();
        assertTrue(((String) SPUtils.get("voiceInfo", "")).contains("amy"));
        // The talk starts with the scene's welcome; what the user says and the reply come as subtitles.
        b.startActionButton.performClick();
        await("welcome", () -> count(b.chatList) == 1);
        assertEquals("Hi, I'm Amy. Welcome to the interview. Could you introduce yourself?", rowText(b.chatList, 0, R.id.m_issue_tv));
        // The AI speaks the welcome; then the microphone is the user's again (an empty user bubble).
        await("welcome spoken", () -> {
            idle(200);
            return count(b.chatList) == 2;
        });
        Microphone.useSample(tone(1.0), "I studied computer science.");
        idle(2000);
        await("subtitles", () -> count(b.chatList) == 3 && rowText(b.chatList, 2, R.id.m_issue_tv).length() > 0);
        assertEquals("I studied computer science.", rowText(b.chatList, 1, R.id.m_answer_tv));
        assertEquals("You said \"I studied computer science\". Can you tell me more about computer?",
                rowText(b.chatList, 2, R.id.m_issue_tv));
        assertTrue(b.timeText.getText().toString().matches("体验时长-剩余5\\d秒"));
        // Ending the talk takes the used seconds off the free time.
        Thread.sleep(1000);
        b.endActionButton.performClick();
        await("time used", () -> b.startBar.getVisibility() == View.VISIBLE
                && !b.trialText.getText().toString().equals("免费送你60秒体验时间，快来抓紧体验吧！"));
        assertTrue(b.trialText.getText().toString(), b.trialText.getText().toString().matches("免费送你5\\d秒体验时间，快来抓紧体验吧！"));
    }

    /** Logs in as a visitor and opens the chat with the first role the server lists, as the home tab does. */
    private ChatActivity openChat() throws Exception {
        FragmentActivity host = login();
        Object[] roles = new Object[1];
        WordDataManager.getInstance().getRoleList(new HashMap<>(), new WordDataManager.RoleListCallback() {
            @Override
            public void onSuccess(List<GetRoleListBean> list) {
                roles[0] = list;
            }

            @Override
            public void onFailure() {
            }
        });
        await("roles", () -> roles[0] != null);
        GetRoleListBean role = ((List<GetRoleListBean>) roles[0]).get(0);
        Thread.sleep(800); // the chat socket refuses a connect within 800 ms of the last guarded tap
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent(host, ChatActivity.class).putExtra("key", role)).setup().get();
    }

    /** Types a message in the text mode, sends it and waits for the whole reply. */
    private static void say(ActivityChatBinding b, String text) throws Exception {
        int before = count(b.chatList);
        if (b.inputLayout.getVisibility() != View.VISIBLE) {
            b.chatLayout.performClick();
        }
        b.inputEdit.setText(text);
        Thread.sleep(600); // the send button ignores taps within 500 ms (of wall time) of the last
        b.sendImage.performClick();
        await("reply to " + text, () -> count(b.chatList) == before + 2
                && !rowText(b.chatList, before + 1, R.id.m_issue_trans_tv).isEmpty());
    }

    /** Holds the talk button while the microphone hears the words, then lets go to send. */
    private static void speak(ActivityChatBinding b, String words) throws Exception {
        int before = count(b.chatList);
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone.useSample(tone(1.5), words);
        touch(b.speakLayout, MotionEvent.ACTION_DOWN);
        idle(1600);
        touch(b.speakLayout, MotionEvent.ACTION_UP);
        await("spoken reply", () -> count(b.chatList) == before + 2
                && !rowText(b.chatList, before + 1, R.id.m_issue_trans_tv).isEmpty());
    }

    /** Grants VIP on the server (the only way), then the app reads the user's rights as it does after a purchase. */
    private void becomeVip(Activity activity) throws Exception {
        server.grantVip(UserInfoStore.getInstance().getUserInfo().userid);
        VipManager.getInstance(activity).requestUserRight("", null);
        await("vip", () -> ChargeManager.getInstance().isChargeEnabled());
    }

    /** Opens the scene editor the activity started, types the scene and saves it. */
    private static void saveScene(Activity from, String content) throws Exception {
        AddCustomSceneActivity editor = Robolectric.buildActivity(AddCustomSceneActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ActivityAddCustomSceneBinding b = editor.getViewBinding();
        b.contentEdit.setText(content);
        b.aiRoleEdit.setText("Waiter");
        b.descriptionEdit.setText("你在店里点一杯饮料。");
        b.targetEdit.setText("Order a drink");
        b.saveButton.performClick();
        await("saved", editor::isFinishing);
    }

    /** The list of a scene tab of the scenes screen. */
    private static RecyclerView sceneList(ScenesActivity scenes, int tab) throws Exception {
        SceneFragment[] page = new SceneFragment[1];
        await("scene tab " + tab, () -> {
            for (Fragment f : scenes.getSupportFragmentManager().getFragments()) {
                if (f instanceof SceneFragment && tab == scenes.getViewBinding().sceneViewPager.getCurrentItem() && f.isResumed()) {
                    page[0] = (SceneFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0].getBinding().recyclerView;
    }

    /** Holds the record button for two and a half seconds of speech, then waits for the score. */
    private static void readAloud(ActivityFollowReadBinding f) throws Exception {
        Microphone.useSample(tone(2.5), null);
        touch(f.recordLayout, MotionEvent.ACTION_DOWN);
        idle(2600);
        touch(f.recordLayout, MotionEvent.ACTION_UP);
        await("score", () -> f.scoreLayout.getVisibility() == View.VISIBLE && f.totalScoreText.length() > 0);
        idle(1100);
    }

    /** Lays the list out (Robolectric draws no frames) around the row. */
    static void layout(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** A view inside a laid-out row of a list (null while the row isn't there). */
    static View rowView(RecyclerView list, int position, int id) {
        layout(list, position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    static String rowText(RecyclerView list, int position, int id) {
        View view = rowView(list, position, id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Lays the list out (Robolectric draws no frames) and taps a row. */
    static void clickRow(RecyclerView list, int position) {
        layout(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out and taps a view inside a row. */
    static void clickIn(RecyclerView list, int position, int id) {
        layout(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void clickInDialog(int id) throws Exception {
        await("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
