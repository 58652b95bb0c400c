/*
 * Runs the course screens (IELTS topics, Harvard lessons, grammar, sentence assembly, study
 * resources) end to end under Robolectric, the way a user taps through them, against a
 * StandInServer started fresh for each test. Each test builds its first activity directly, logs a
 * visitor in, then follows the app from screen to screen: open takes the intent the current
 * activity just started, checks its class and builds the next activity from it. Asynchronous loads
 * are met with await polls, and RecyclerViews are measured and laid out by hand before rows are
 * read or tapped. becomeVip makes the visitor a VIP on the server and waits for the app to see it,
 * so a gated tap is made once to get the VipDialog and again after it.
 */
package com.velleria.libtalk.jobs;

import static com.velleria.libtalk.JobTestSupport.await;
import static com.velleria.libtalk.JobTestSupport.idle;
import static com.velleria.libtalk.JobTestSupport.tone;
import static com.velleria.libtalk.JobTestSupport.touch;
import static com.velleria.libtalk.JobTestSupport.visitorLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.ChatSocketManager;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.binding.ActivityHarvardGetOverviewBinding;
import com.velleria.libtalk.binding.HarvardChatBinding;
import com.velleria.libtalk.binding.HarvardVideoDetailBinding;
import com.velleria.libtalk.dialog.lesson.LessonPromptDialog;
import com.velleria.libtalk.dialog.lesson.PracticalExerciseDialog;
import com.velleria.libtalk.dialog.lesson.VideoPracticeDialog;
import com.velleria.libtalk.ui.activity.harvard.HarvardChatActivity;
import com.velleria.libtalk.ui.activity.harvard.HarvardGetOverviewActivity;
import com.velleria.libtalk.ui.activity.harvard.HarvardGetVideoDetailActivity;
import com.velleria.libtalk.ui.activity.harvard.HarvardScenarioCourseActivity;
import com.velleria.libtalk.binding.GrammarExamPracticeBinding;
import com.velleria.libtalk.binding.AssemblySentenceDetailBinding;
import com.velleria.libtalk.ui.activity.word.AssemblySentenceActivity;
import com.velleria.libtalk.ui.activity.word.AssemblySentenceDetailActivity;
import com.velleria.libtalk.ui.activity.word.ChatActivity;
import com.velleria.libtalk.ui.activity.word.GrammarContentActivity;
import com.velleria.libtalk.ui.activity.word.GrammarExamPracticeActivity;
import com.velleria.libtalk.ui.activity.word.GrammarExamWrongActivity;
import com.velleria.libtalk.ui.activity.word.GrammarExercisesActivity;
import com.velleria.libtalk.ui.activity.word.GrammarTestSpecialActivity;
import com.velleria.libtalk.ui.activity.word.SearchYasiActivity;
import com.velleria.libtalk.ui.activity.word.StudyResourcesActivity;
import com.velleria.libtalk.ui.activity.word.StudyResourcesSearchActivity;
import com.velleria.libtalk.ui.activity.word.StudyResourcesWebActivity;
import com.velleria.libtalk.ui.activity.word.YaSiActivity;
import com.velleria.libtalk.ui.fragment.word.AssemblySentenceFragment;
import com.velleria.libtalk.ui.fragment.word.GrammarKnowledgeFragment;
import com.velleria.libtalk.ui.fragment.word.GrammarTestFragment;
import com.velleria.libtalk.ui.adapter.word.GrammarExamTopicsAdapter;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.google.gson.Gson;
import com.velleria.libtalk.ui.fragment.word.ResourceFragment;
import com.velleria.libtalk.ui.activity.word.YaSiDetailActivity;
import com.velleria.libtalk.ui.dialog.mine.VipDialog;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;

import standin.device.Microphone;
import standin.server.StandInServer;

/** Jobs J16–J18, J27, J28 (IELTS, Harvard course, grammar, sentence assembly, study resources) as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    static {
    }

    /**
     * Assigned in setUp and stopped in tearDown, so no test reads data that an earlier test
     * created on the server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The user kept in memory by an earlier test is unknown to this server.
        UserInfoStore.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Puts the microphone back to silence so a sample queued with useSample in one test cannot
        // feed recordings in the next.
        Microphone.useSilence();
        // Closes the socket that the chat screens connect before the server it talks to is
        // stopped.
        ChatSocketManager.getInstance().closeConnect(null);
        server.stop();
    }

    /** VIP granted on the stand-in server, then read back the way the app reads its rights. */
    void becomeVip() throws Exception {
        // Requires a logged-in user, because the id comes from the user that the test's
        // visitorLogin stored in UserInfoStore.
        server.grantVip(UserInfoStore.getInstance().getUserInfo().userid);
        // Asks the app to reload the user's rights from the server, as it does after a purchase;
        // the empty string and null are passed as they stand.
        VipManager.getInstance(BaseApplication.getInstance()).requestUserRight("", null);
        // The rights arrive asynchronously, so the next gated tap could still see a non-VIP unless
        // the test first waits here for the charge flag.
        await("vip", () -> ChargeManager.getInstance().isChargeEnabled());
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Robolectric hands out started intents in order and consumes each one, so a second call
        // returns the next intent; if nothing was started, next is null and the following line
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks the target by class name before building, so a tap that opened the wrong screen
        // fails here with a clear comparison.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Passing the started intent carries its extras into the new screen; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void layout(RecyclerView list) {
        // The list is exactly 1080 px wide and may grow up to 100000 px tall, so every row that
        // fits in that height gets a view holder at once, including rows far down the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The view of the screen's page (fragment) of that type. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first added fragment of that type; with two pages of the same
        // type only that first one is found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // An absent page fails the test here instead of returning null to the caller.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the row and lays the list out (Robolectric draws no frames). */
    static View row(RecyclerView list, int position) throws Exception {
        // The row exists once the count is greater than the position; for example, row 2 needs at
        // least three items.
        await("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is laid out only after the data has arrived, so the new rows have been bound
        // when their holders are looked up.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickItem(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        // Runs what the click posted (an activity start, a dialog) before the caller inspects the
        // result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j16IeltsTopicsExamDateSearchAndVipChat() throws Exception {
        YaSiActivity yasi = Robolectric.buildActivity(YaSiActivity.class).setup().get();
        visitorLogin(yasi);
        // The examiner info saved under yasiAnchorInfo shows that the screen's first load has
        // finished.
        await("examiner", () -> ((String) SPUtils.get("yasiAnchorInfo", "")).contains("aiRole"));

        yasi.getViewBinding().examTimeImage.performClick();
        // The exam is set for the last month the picker offers (next year's December).
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.m_year_wv)).setCurrentItem(1, true);
        ((WheelView) picker.findViewById(R.id.m_month_wv)).setCurrentItem(11, true);
        picker.findViewById(R.id.m_confirm_tv).performClick();
        // Reads back the date that the picker's confirm button saved, using a year, month and day
        // pattern.
        LocalDate exam = LocalDate.parse((String) SPUtils.get("yasiExamTime", ""), DateTimeFormatter.ofPattern("yyyy年M月d日"));
        long days = ChronoUnit.DAYS.between(LocalDate.now(), exam);
        // The earliest possible pick is 1 December of next year, which from 31 December of this
        // year is still 335 days away, so this holds on any day.
        assertTrue(days > 300);
        // The label is the same day count computed from today, followed by a one-character suffix.
        assertEquals(days + "天", yasi.getViewBinding().timeText.getText().toString());

        yasi.getViewBinding().searchLayout.performClick();
        SearchYasiActivity search = open(yasi, SearchYasiActivity.class);
        search.getViewBinding().searchEt.setText("Trip");
        // clickItem waits for the first search result to load before tapping it.
        clickItem(search.getViewBinding().searchResultRv, 0);
        YaSiDetailActivity detail = open(search, YaSiDetailActivity.class);
        assertEquals("A Memorable Trip", detail.getViewBinding().transTv.getText().toString());

        // A visitor is not a VIP, so starting the topic is refused with the VIP dialog.
        detail.getViewBinding().startTv.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        becomeVip();
        detail.getViewBinding().startTv.performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("yasi", chat.getStringExtra("type"));
        // The chat receives the topic through its type and key2 extras.
        assertEquals("3003", chat.getStringExtra("key2"));

        // Back on the first screen: its topic list opens the same detail screen, and the intent is
        // read from that screen's own queue.
        RecyclerView topics = yasi.findViewById(R.id.m_yasi_lv);
        clickItem(topics, 0);
        assertEquals(YaSiDetailActivity.class.getName(),
                shadowOf(yasi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j17HarvardLessonVideoPracticeChatAndReport() throws Exception {
        HarvardScenarioCourseActivity course = Robolectric.buildActivity(HarvardScenarioCourseActivity.class).setup().get();
        visitorLogin(course);
        RecyclerView units = course.getViewBinding().groupedRecyclerView;
        // Row 0 is unit 1's header, row 1 its free first lesson, row 2 a paid one.
        clickItem(units, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        clickItem(units, 1);
        HarvardGetOverviewActivity overview = open(course, HarvardGetOverviewActivity.class);
        ActivityHarvardGetOverviewBinding ob = overview.getViewBinding();
        // The overview loads asynchronously; its title shows that the lesson data has arrived.
        await("overview", () -> ob.titleNameTv.getText().toString().equals("Meeting Someone New"));

        // The video step: each line is recorded and scored, then the lesson is marked done.
        ob.videoLl.performClick();
        HarvardGetVideoDetailActivity video = open(overview, HarvardGetVideoDetailActivity.class);
        HarvardVideoDetailBinding vb = video.getViewBinding();
        // "1/2" means line one of two, which matches the loop's two passes.
        await("lines", () -> vb.playingNumText.getText().toString().equals("1/2"));
        // Granted on the shadow application before any recording starts.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        for (int line = 0; line < 2; line++) {
            // Each pass queues a new sample; null is passed in place of recognised text.
            Microphone.useSample(tone(2), null);
            touch(vb.recordLayout, MotionEvent.ACTION_DOWN);
            // Keeps the button held for 2200 ms, a little longer than the sample, as readAloud in
            // the speaking tests does with 2600 ms for tone(2.5).
            idle(2200);
            touch(vb.recordLayout, MotionEvent.ACTION_UP);
            await("score", () -> vb.pronunciationLayout.getVisibility() == View.VISIBLE);
            assertTrue(vb.pronunciationText.getText().toString().startsWith("您的发音综合评分为"));
            // After the second line this tap completes the video step, and the wait below sees the
            // dialog.
            vb.nextLayout.performClick();
        }
        await("video done", () -> ShadowDialog.getLatestDialog() instanceof VideoPracticeDialog);
        // The tap is repeated inside the poll, because the overview must first reload the lesson
        // before the gated button reacts.
        await("overview refreshed", () -> {
            ob.practicalExerciseLl.performClick();
            return ShadowDialog.getLatestDialog() instanceof VipDialog;
        });

        // Practice and chat are for VIPs; both open the lesson's chat.
        becomeVip();
        ob.practicalExerciseLl.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PracticalExerciseDialog);
        // The dialog's cancel button is what starts the chat, as the next assertion shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_cancel_tv).performClick();
        Intent practice = shadowOf(overview).getNextStartedActivity();
        assertEquals(HarvardChatActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("8101", practice.getStringExtra("key2"));
        ob.toChatLl.performClick();
        await("prompt", () -> ShadowDialog.getLatestDialog() instanceof LessonPromptDialog);
        // The prompt's close icon only dismisses it; tapping chat again brings it back.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.m_close_iv).performClick();
        assertFalse(prompt.isShowing());
        ob.toChatLl.performClick();
        // The identity comparison proves that a new prompt dialog was shown, not the closed one
        // still reported.
        await("prompt again", () -> ShadowDialog.getLatestDialog() != prompt);
        ShadowDialog.getLatestDialog().findViewById(R.id.m_cancel_tv).performClick();
        HarvardChatActivity chat = open(overview, HarvardChatActivity.class);

        // One turn on the chat socket, then the report; the lesson is then practised.
        HarvardChatBinding cb = chat.getViewBinding();
        await("greeting", () -> cb.chatList.getAdapter().getItemCount() == 1 && cb.inputEdit.isEnabled());
        // This tap comes before any text is set; only the later tap, made after the guard window,
        // sends the typed message.
        cb.sendImage.performClick();
        cb.inputEdit.setText("Nice to meet you.");
        // The app's click guard (shared with the socket's connect) counts wall-clock time.
        Thread.sleep(600);
        cb.sendImage.performClick();
        // Three items: the greeting, the user's message and the reply.
        await("reply", () -> cb.chatList.getAdapter().getItemCount() == 3 && cb.inputEdit.isEnabled());
        cb.pronunciationText.performClick();
        // Each poll idles 500 ms of looper time until the chat finishes itself after opening the
        // report.
        await("chat report", () -> {
            idle(500);
            return chat.isFinishing();
        });
        String requestId = shadowOf(chat).getNextStartedActivity().getStringExtra("requestId");
        // Retried until the overview's report button opens the report with this chat's requestId,
        // which shows that the lesson now points at this chat.
        await("lesson practised", () -> {
            ob.studyReportLl.performClick();
            Intent report = shadowOf(overview).getNextStartedActivity();
            return report != null && requestId.equals(report.getStringExtra("requestId"));
        });
    }

    @Test
    public void j18GrammarContentAndExamPracticeWithAWrongAnswer() throws Exception {
        GrammarExercisesActivity grammar = Robolectric.buildActivity(GrammarExercisesActivity.class).setup().get();
        visitorLogin(grammar);
        RecyclerView groups = page(grammar, GrammarKnowledgeFragment.class).findViewById(R.id.m_recycler_view);
        // Two groups, which are then expanded and entered.
        await("groups", () -> groups.getAdapter().getItemCount() == 2);
        layout(groups);
        // Tapping the header expands group 0, so the list is laid out again to bind the child list
        // inside it.
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_grammar_ll).performClick();
        layout(groups);
        clickItem(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_child_rv), 0);
        GrammarContentActivity content = open(grammar, GrammarContentActivity.class);
        // Markdown is rendered: the stars around "work" are gone.
        await("content", () -> content.getViewBinding().contentTv.getText().toString().contains("I work every day."));
        assertEquals("1.1", content.getViewBinding().sortNoTv.getText().toString());

        // The test page sits at pager index 1; page() then finds its fragment.
        grammar.getViewBinding().viewPager.setCurrentItem(1);
        clickItem(page(grammar, GrammarTestFragment.class).findViewById(R.id.m_recycler_view), 0);
        GrammarTestSpecialActivity topic = open(grammar, GrammarTestSpecialActivity.class);
        topic.getViewBinding().startPracticeTv.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        becomeVip();
        topic.getViewBinding().startPracticeTv.performClick();
        GrammarExamPracticeActivity practice = open(topic, GrammarExamPracticeActivity.class);
        GrammarExamPracticeBinding pb = practice.getViewBinding();
        // Answers B (right), A (wrong: C is right), A (right).
        String[] picks = {"B", "A", "A"};
        for (int i = 0; i < picks.length; i++) {
            int n = i + 1;
            // n is a fresh copy of i + 1 because the lambda needs an effectively final value, and
            // i changes on every pass.
            await("question " + n, () -> pb.numTv.getText().toString().equals("第" + n + "题"));
            // The letter maps to its row by its place in "ABCD": B is row 1 and A is row 0.
            clickItem(pb.optionsRv, "ABCD".indexOf(picks[i]));
            // The first tap marks the answer; the second tap, at the end of the pass, moves on to
            // the next question.
            pb.submitTv.performClick();
            await("marked", () -> pb.answerLl.getVisibility() == View.VISIBLE);
            // Pass 1 is the second question, the one answered wrong.
            if (i == 1) {
                assertEquals("回答错误", pb.answerTipTv.getText().toString());
                assertEquals("您的选项为A，正确选项为C", pb.answerTv.getText().toString());
            } else {
                assertEquals("回答正确", pb.answerTipTv.getText().toString());
            }
            pb.submitTv.performClick();
        }
        await("summary", () -> pb.wrongCountTv.getText().toString().equals("1"));
        // Two right out of three is 66.67%, shown rounded as 67%.
        assertEquals("67%", pb.accuracyRateTv.getText().toString());
        pb.wrongCountLl.performClick();
        GrammarExamWrongActivity wrong = open(practice, GrammarExamWrongActivity.class);
        await("wrong answers", () -> wrong.getViewBinding().recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void j18TopicProgressCountsPastTheBarsFirstMax() throws Exception {
        GrammarExamTopicsAdapter adapter = new GrammarExamTopicsAdapter();
        // One topic, with 120 of its 150 questions answered, is parsed the same way the server's
        // JSON would be.
        adapter.setNewInstance(new ArrayList<>(Collections.singletonList(new Gson().fromJson(
                "{\"id\":\"1\",\"totalQuestionCount\":150,\"answeredCount\":120}", GetGrammarExamTopicsBean.class))));
        // A built plain Activity supplies the context; the layout manager is set next so that
        // row() can lay the list out.
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        ProgressBar bar = row(list, 0).findViewById(R.id.m_answered_pb);
        // 120 is past ProgressBar's default max of 100; if progress were applied before max, the
        // bar would clamp it to 100 and the progress check would fail.
        assertEquals(150, bar.getMax());
        assertEquals(120, bar.getProgress());
    }

    @Test
    public void j27SentenceAssemblyWrongOrderThenRightToTheEnd() throws Exception {
        AssemblySentenceActivity assembly = Robolectric.buildActivity(AssemblySentenceActivity.class).setup().get();
        visitorLogin(assembly);
        // Waits until the category pages exist before searching them.
        await("categories", () -> assembly.getSupportFragmentManager().getFragments().size() >= 2);
        // The screen opens on the second category (旅行); its first group is 在机场.
        RecyclerView groups = null;
        for (Fragment f : assembly.getSupportFragmentManager().getFragments()) {
            // The page is chosen by its parentId argument; if none matches, groups stays null and
            // the next line fails.
            if (f instanceof AssemblySentenceFragment && "2".equals(f.getArguments().getString("parentId"))) {
                groups = f.getView().findViewById(R.id.m_yasi_lv);
            }
        }
        // The tap goes to the row's inner layout view, not to the row itself.
        row(groups, 0).findViewById(R.id.layout).performClick();
        AssemblySentenceDetailActivity detail = open(assembly, AssemblySentenceDetailActivity.class);
        AssemblySentenceDetailBinding db = detail.getViewBinding();
        await("sentence", () -> db.chineseSentence.getText().toString().equals("这是我的护照。"));

        // A wrong order is marked and cleared after two seconds; nothing is submitted.
        pick(db, "passport", "my", "is", "Here");
        assertEquals("passport", slot(db, 0));
        // 2100 ms is just past the two seconds after which the wrong pick is cleared.
        idle(2100);
        assertEquals("", slot(db, 0));
        assertFalse(db.nextBtn.isEnabled());

        pick(db, "Here", "is", "my", "passport");
        // The right order is submitted asynchronously, and the next button is enabled once that is
        // done.
        await("submitted", () -> db.nextBtn.isEnabled());
        db.nextBtn.performClick();
        // "02/02" means the second of two sentences, so the next complete sentence ends the group.
        assertEquals("02/02", db.progressText.getText().toString());
        pick(db, "Where", "is", "the", "gate");
        // The end of the group shows a dialog that contains ok_btn.
        await("completion", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
    }

    /** Taps the word bank's words in this order. */
    static void pick(AssemblySentenceDetailBinding db, String... words) {
        RecyclerView bank = db.optionWordsRecycler;
        for (String word : words) {
            // Laid out again before each word, because the previous tap may have changed the
            // bank's rows.
            layout(bank);
            // The first row whose text matches is tapped; a word with no match taps nothing.
            for (int i = 0; i < bank.getAdapter().getItemCount(); i++) {
                View row = bank.findViewHolderForAdapterPosition(i).itemView;
                if (((TextView) row.findViewById(R.id.option_word_tv)).getText().toString().equals(word)) {
                    row.performClick();
                    break;
                }
            }
            // Lets the app handle the tap before the next word is searched for.
            ShadowLooper.idleMainLooper();
        }
    }

    static String slot(AssemblySentenceDetailBinding db, int position) {
        // Lays out the slot list so the holder at that position is bound before its text is read.
        layout(db.wordSlotsRecycler);
        View row = db.wordSlotsRecycler.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.word_slot_tv)).getText().toString();
    }

    @Test
    public void j28StudyResourcesTabsSearchAndVipOpen() throws Exception {
        StudyResourcesActivity resources = Robolectric.buildActivity(StudyResourcesActivity.class).setup().get();
        visitorLogin(resources);
        RecyclerView reading = page(resources, ResourceFragment.class).findViewById(R.id.m_scene_gv);
        TextView first = row(reading, 0).findViewById(R.id.m_title_tv);
        assertEquals("How to Read English News", first.getText().toString());
        // The reading tab shows exactly two resources.
        assertEquals(2, reading.getAdapter().getItemCount());

        resources.getViewBinding().searchLayout.performClick();
        StudyResourcesSearchActivity search = open(resources, StudyResourcesSearchActivity.class);
        search.getViewBinding().searchEt.setText("grammar");
        search.getViewBinding().submitTv.performClick();
        // row() waits for the search result to load before it returns the hit.
        View hit = row(search.getViewBinding().recyclerView, 0);
        assertEquals("Common Grammar Mistakes", ((TextView) hit.findViewById(R.id.m_title_tv)).getText().toString());
        hit.findViewById(R.id.layout).performClick();
        // A non-VIP tap on the resource is refused with the VIP dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        becomeVip();
        // The same hit view is tapped again once the user is a VIP.
        hit.findViewById(R.id.layout).performClick();
        StudyResourcesWebActivity web = open(search, StudyResourcesWebActivity.class);
        String url = web.getIntent().getStringExtra("url");
        // The page address comes from the server, so it starts with the server's base URL, and the
        // web view loads that same address.
        assertTrue(url.startsWith(server.baseUrl()));
        assertEquals(url, web.getViewBinding().webview.getUrl());
    }
}
