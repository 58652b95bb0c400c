/*
 * Runs the word-learning jobs end to end under Robolectric: choosing and switching study plans,
 * learning and reviewing words with scored recordings, word search, the word notebook, and the
 * phonetics and alphabet screens. Each test starts its own StandInServer and logs in a visitor
 * through UserLoginManager, then opens screens from MainActivity's word tab or directly. Every
 * started intent is taken from the application's shadow with nextStarted and built into the next
 * activity. Work that crosses threads is waited for with await, which alternates short real sleeps
 * with idling the main looper until the condition holds or ten seconds pass. row lays a
 * RecyclerView out at a fixed size so its holders exist, and dialog views are found in the latest
 * dialog still showing. Before a recording, Microphone and server.ai are primed with the same
 * word; tearDown returns the microphone to silence.
 */
package com.velleria.libtalk.jobs;

import static com.velleria.libtalk.JobTestSupport.fragment;
import static com.velleria.libtalk.JobTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityPronunciationGuideBinding;
import com.velleria.libtalk.binding.ActivityWordDictBinding;
import com.velleria.libtalk.binding.FragmentWordNoteBinding;
import com.velleria.libtalk.binding.LetterQuizBinding;
import com.velleria.libtalk.binding.SearchWordBinding;
import com.velleria.libtalk.binding.StudyWordBinding;
import com.velleria.libtalk.binding.SwitchPlanBinding;
import com.velleria.libtalk.binding.WordFragmentBinding;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.manager.WordManager;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.ui.activity.MainActivity;
import com.velleria.libtalk.ui.activity.mine.ChargeActivity;
import com.velleria.libtalk.ui.activity.word.InternationalSymbolActivity;
import com.velleria.libtalk.ui.activity.word.LetterQuizActivity;
import com.velleria.libtalk.ui.activity.word.PendingReviewWordsActivity;
import com.velleria.libtalk.ui.activity.word.PronunciationGuideActivity;
import com.velleria.libtalk.ui.activity.word.SearchWordActivity;
import com.velleria.libtalk.ui.activity.word.StudyWordActivity;
import com.velleria.libtalk.ui.activity.word.SwitchPlanActivity;
import com.velleria.libtalk.ui.activity.word.VowelAndConsonantDetailsActivity;
import com.velleria.libtalk.ui.activity.word.WordCorrectionActivity;
import com.velleria.libtalk.ui.activity.word.WordDictActivity;
import com.velleria.libtalk.ui.activity.word.WordNoteActivity;
import com.velleria.libtalk.ui.dialog.word.AlphabetDialog;
import com.velleria.libtalk.ui.fragment.main.WordFragment;
import com.velleria.libtalk.ui.fragment.word.LetterReadFragment;
import com.velleria.libtalk.ui.fragment.word.PhoneticSymbolFragment;
import com.velleria.libtalk.ui.fragment.word.StudyingWordDictFragment;
import com.velleria.libtalk.ui.fragment.word.VowelAndConsonantFragment;
import com.velleria.libtalk.ui.fragment.word.WordDictChildrenFragment;
import com.velleria.libtalk.ui.fragment.word.WordNoteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.device.Microphone;
import standin.server.StandInServer;

/** Jobs J19–J23: study plan, learning and review, word search, word notebook, phonetics. */
@RunWith(RobolectricTestRunner.class)
public class WordJobsTest {
    static {
    }

    /**
     * Fresh for each test; login clears the stored user first, so the visitor it creates exists on
     * this server.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The host plays any address: Robolectric's media player needs to be told what it holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        // Returns the microphone to silence so a sample set by one test is not recorded in the
        // next.
        Microphone.useSilence();
        server.stop();
    }

    @Test
    public void j19_studyPlan() {
        // Index 1 is handed to MainActivity in the index extra, and the word tab's fragment is
        // then looked up in it.
        MainActivity main = startTab(1);
        WordFragmentBinding word = fragment(main, WordFragment.class).getBinding();
        // The two recommended books come from the server, so the list is awaited before any row is
        // clicked.
        await("recommended books", () -> count(word.recommendDictRecycler) == 2);
        assertEquals("选择词书", text(word.tipText));

        // Choosing a word book creates the plan, and the card shows it.
        clickRow(word.recommendDictRecycler, 0);
        clickInDialog(R.id.m_submit_tv);
        await("plan card", () -> "日常口语高频词".equals(text(word.bookNameText)));
        // A new plan starts with nothing studied out of the book's six words.
        assertEquals("已学: 0/6", text(word.studiedText));

        // A second plan asks a non-VIP to pay.
        clickRow(word.recommendDictRecycler, 1);
        // The visitor is not VIP, so confirming a second plan brings up the pay dialog instead of
        // creating it.
        clickInDialog(R.id.m_submit_tv);
        await("pay dialog", () -> dialogView(R.id.m_activate_tv) != null);
        clickInDialog(R.id.m_activate_tv);
        // Activating from the pay dialog opens the charge screen.
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The switch screen shows the completion date and changes the daily number.
        word.studyLayout.performClick();
        SwitchPlanActivity switchPlan = Robolectric.buildActivity(SwitchPlanActivity.class, nextStarted()).setup().get();
        SwitchPlanBinding plan = switchPlan.getViewBinding();
        idle(600);
        // The tip starts with the six words left, followed by an estimated completion date, so
        // only its start is fixed.
        assertTrue(text(plan.planTipTv), text(plan.planTipTv).startsWith("待背单词6个预计"));
        // Item 1 of the daily wheel is 20 words a day, which finishes six words in one day, as the
        // content text states.
        plan.dailyLearningWv.setCurrentItem(1, true);
        assertEquals("每日学习20个单词，预计1天后完成练习", text(plan.planContentTv));
        plan.confirmTv.performClick();
        await("plan saved", switchPlan::isFinishing);
        // The tab reads the new daily number only after the switch screen has saved it and
        // finished, hence both awaits.
        await("daily number", () -> "20".equals(text(word.dailyNewWordsText)));
    }

    @Test
    public void j19_wordBooks() {
        MainActivity main = startTab(1);
        WordFragmentBinding word = fragment(main, WordFragment.class).getBinding();
        clickRow(word.recommendDictRecycler, 0);
        clickInDialog(R.id.m_submit_tv);
        await("first plan", () -> "日常口语高频词".equals(text(word.bookNameText)));

        // The picker lists the studying book, the recommended books and one tab per book type.
        WordDictActivity dict = openPicker(word);
        ActivityWordDictBinding books = dict.getViewBinding();
        await("book types", () -> books.viewPager.getAdapter() != null && books.viewPager.getAdapter().getCount() == 4);
        RecyclerView studying = fragment(dict, StudyingWordDictFragment.class).getBinding().wordBookList;
        await("studying book", () -> count(studying) == 1);
        books.viewPager.setCurrentItem(1);
        // childList returns null until the tab's child fragment is resumed, and count turns that
        // into -1, so the await keeps trying instead of failing.
        await("recommended books", () -> count(childList(dict, 1)) == 2);
        books.viewPager.setCurrentItem(2);
        await("books of type 口语", () -> count(childList(dict, 2)) == 1);

        // A search finds a book; a second plan asks a non-VIP to pay, and a VIP adds it.
        books.searchInput.setText("雅思");
        // onEditorAction with IME_ACTION_SEARCH delivers the keyboard's search key to the field's
        // listener.
        books.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("found book", () -> count(books.dictRecycler) == 1);
        clickRow(books.dictRecycler, 0);
        assertNotNull("pay dialog", dialogView(R.id.m_activate_tv));
        clickInDialog(R.id.m_close_iv);
        // The server marks this visitor VIP, and requestUserRight fetches the rights again;
        // charging reports enabled once the app has taken in the new rights.
        server.grantVip(UserInfoStore.getInstance().getUserInfo().userid);
        VipManager.getInstance(dict).requestUserRight("", null);
        await("VIP", () -> ChargeManager.getInstance().isChargeEnabled());
        // The same row now leads to the confirmation dialog instead of the pay dialog.
        clickRow(books.dictRecycler, 0);
        clickInDialog(R.id.m_submit_tv);
        // The picker has finished with a result; the main screen must receive it before the card
        // shows the new book.
        returnResult(main, dict);
        await("second plan", () -> "雅思核心词汇".equals(text(word.bookNameText)));

        // Switching back to the first book, then deleting the second.
        WordDictActivity switcher = openPicker(word);
        RecyclerView plans = fragment(switcher, StudyingWordDictFragment.class).getBinding().wordBookList;
        await("two studying books", () -> count(plans) == 2);
        // Row 0 of the studying list is the first book, so choosing it switches the plan back.
        clickRow(plans, 0);
        clickInDialog(R.id.m_submit_tv);
        returnResult(main, switcher);
        await("switched plan", () -> "日常口语高频词".equals(text(word.bookNameText)));
        // A third picker; its studying list is kept in left so the deletion can be watched.
        RecyclerView left = fragment(openPicker(word), StudyingWordDictFragment.class).getBinding().wordBookList;
        await("two studying books", () -> count(left) == 2);
        // Row 1 is the second book; deleting it needs the dialog's confirmation.
        row(left, 1).findViewById(R.id.m_delete_iv).performClick();
        clickInDialog(R.id.m_submit_tv);
        await("deleted plan", () -> count(left) == 1);
    }

    @Test
    public void j20_learnAndReview() {
        MainActivity main = startTab(1);
        WordFragmentBinding word = fragment(main, WordFragment.class).getBinding();
        clickRow(word.recommendDictRecycler, 0);
        clickInDialog(R.id.m_submit_tv);
        await("plan", () -> "日常口语高频词".equals(text(word.bookNameText)));

        // The first word with its meanings, sounds and extra info.
        word.studyButton.performClick();
        StudyWordActivity study = Robolectric.buildActivity(StudyWordActivity.class, nextStarted()).setup().get();
        StudyWordBinding card = study.getViewBinding();
        await("first word", () -> "apple".equals(text(card.word)));
        // The first word has one translation entry and a non-empty US pronunciation.
        assertEquals(1, count(card.transInfoList));
        assertTrue(text(card.usPronunciationText).length() > 0);

        // Hold to record, release to have it scored.
        Shadows.shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone is given the tone labelled apple and the server is told it hears apple;
        // together they produce the score of 90 asserted below.
        Microphone.useSample(tone(), "apple");
        server.ai.hear("apple");
        // The button is held for one second of looper time between DOWN and UP, then the score
        // arrives asynchronously.
        touch(card.recordButton, MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(card.recordButton, MotionEvent.ACTION_UP);
        await("score", () -> card.pronunciation.getVisibility() == View.VISIBLE);
        assertEquals("您的发音综合评分为 90分", text(card.pronunciationText));

        // Collecting the word, and a correction.
        card.collect.performClick();
        await("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        card.wordCorrection.performClick();
        WordCorrectionActivity correction = Robolectric.buildActivity(WordCorrectionActivity.class, nextStarted()).setup().get();
        assertEquals("apple", text(correction.getViewBinding().wordTv));
        correction.getViewBinding().correctionContentEt.setText("释义应为苹果树的果实");
        correction.getViewBinding().submitTv.performClick();
        await("correction sent", correction::isFinishing);
        // Exactly one correction is stored for this user on the server.
        assertEquals(1, server.speak.corrections(UserInfoStore.getInstance().getUserInfo().userid).size());

        // "Know" moves on; "vague" runs the letter quiz, where a wrong letter keeps "next" shut.
        card.know.performClick();
        await("second word", () -> "book".equals(text(card.word)));
        // Waits past the guard against fast double taps before the next button is tapped.
        slowly();
        card.vague.performClick();
        LetterQuizActivity quiz = Robolectric.buildActivity(LetterQuizActivity.class, nextStarted()).setup().get();
        LetterQuizBinding letters = quiz.getViewBinding();
        assertEquals("b__k", text(letters.maskedWordText));
        // Scans the four options for the one reading oo; right stays -1 if none does.
        int right = -1;
        for (int i = 0; i < 4; i++) {
            if ("oo".equals(text(row(letters.optionsList, i).findViewById(R.id.m_options_tv)))) {
                right = i;
            }
        }
        // Picks a wrong option: row 1 when the right one is row 0, otherwise row 0.
        clickRow(letters.optionsList, right == 0 ? 1 : 0);
        assertEquals(View.VISIBLE, letters.errorLayout.getVisibility());
        // A wrong letter shows the error layout and leaves next not clickable.
        assertFalse(letters.nextButton.isClickable());
        clickRow(letters.optionsList, right);
        // The right option fills the blanks, so the masked word becomes the full word.
        assertEquals("book", text(letters.maskedWordText));
        letters.nextButton.performClick();
        // The quiz has finished; its result must reach the study screen before the third word
        // shows.
        returnResult(study, quiz);
        await("third word", () -> "coffee".equals(text(card.word)));

        // "Don't know" puts the word up for review; the rest are known until the plan is done.
        slowly();
        // The third word is marked as not known, which puts it up for review.
        card.strange.performClick();
        for (String next : new String[]{"travel", "friend", "happy"}) {
            await(next, () -> next.equals(text(card.word)));
            slowly();
            card.know.performClick();
        }
        // The toast after the last word tells that no words remain.
        await("plan done", () -> "已是最后一个单词".equals(ShadowToast.getTextOfLatestToast()));
        // The study screen is expected to be finishing after 1100 ms of looper time following the
        // last word.
        idle(1100);
        assertTrue(study.isFinishing());

        // Pending review lists the book and walks its two words.
        word.reviewButton.performClick();
        PendingReviewWordsActivity pending = Robolectric.buildActivity(PendingReviewWordsActivity.class, nextStarted()).setup().get();
        RecyclerView reviewBooks = pending.getViewBinding().recyclerView;
        await("review book", () -> count(reviewBooks) == 1);
        clickRow(reviewBooks, 0);
        StudyWordActivity review = Robolectric.buildActivity(StudyWordActivity.class, nextStarted()).setup().get();
        // Review starts with book, marked vague, and then moves on to coffee, marked not known;
        // the words marked known are not reviewed.
        await("review word", () -> "book".equals(text(review.getViewBinding().word)));
        slowly();
        review.getViewBinding().know.performClick();
        await("next review word", () -> "coffee".equals(text(review.getViewBinding().word)));
    }

    @Test
    public void j21_searchAndPronunciationGuide() {
        // The Word tab's 查单词 entry opens the search.
        fragment(startTab(1), WordFragment.class).getBinding().searchWordLayout.performClick();
        SearchWordActivity search = Robolectric.buildActivity(SearchWordActivity.class, nextStarted()).setup().get();
        SearchWordBinding box = search.getViewBinding();
        box.searchEt.setText("b");
        // Typing one letter is enough to search; the results are awaited after the screen has had
        // 500 ms of looper time.
        idle(500);
        await("results", () -> count(box.searchResultRv) == 2);
        assertEquals("book", text(row(box.searchResultRv, 0).findViewById(R.id.m_word_tv)));

        // The guide shows the word, plays it, scores a recording and collects the word.
        clickRow(box.searchResultRv, 0);
        // Opening a result adds it to the search history, which then holds one entry.
        assertEquals(1, count(box.searchHistoryRv));
        PronunciationGuideActivity guide = Robolectric.buildActivity(PronunciationGuideActivity.class, nextStarted()).setup().get();
        ActivityPronunciationGuideBinding page = guide.getViewBinding();
        assertEquals("book", text(page.wordTv));
        page.playUsAudioIv.performClick();
        // Playing relies on the media info provider set in startServer, which gives every address
        // a length.
        await("playing", AudioPlayer::isPlaying);
        Shadows.shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone.useSample(tone(), "look");
        server.ai.hear("look");
        touch(page.recordLl, MotionEvent.ACTION_DOWN, 120); // a lift more than 35 dp above the button cancels
        idle(1000);
        touch(page.recordLl, MotionEvent.ACTION_UP, 120);
        await("score", () -> page.pronunciationFl.getVisibility() == View.VISIBLE);
        // The sample labelled look, scored against book, gives 45.
        assertEquals("您的发音综合评分为 45分", text(page.pronunciationTv));
        page.collectIv.performClick();
        await("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j21_emptySearchAsksForAWord() {
        FragmentActivity host = login();
        SearchWordActivity search = Robolectric.buildActivity(SearchWordActivity.class,
                new Intent(host, SearchWordActivity.class)).setup().get();
        // Text of only spaces counts as empty, and the search button then shows a toast instead of
        // searching.
        search.getViewBinding().searchEt.setText("  ");
        search.getViewBinding().searchTv.performClick();
        idle(600);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The recommendation and history panel stays visible, and the result list stays empty.
        assertEquals(View.VISIBLE, search.getViewBinding().recommendAndHistoryLl.getVisibility());
        assertEquals(0, count(search.getViewBinding().searchResultRv));
    }

    @Test
    public void j22_wordNotebook() {
        FragmentActivity host = login();
        // Four words and a sentence, collected the way the chat dialogs collect them.
        int[] added = {0};
        String[][] notes = {{"apple", "苹果"}, {"book", "书"}, {"coffee", "咖啡"}, {"travel", "旅行"}, {"I like coffee.", "我喜欢咖啡。"}};
        for (int i = 0; i < notes.length; i++) {
            // An effectively final copy of the expected count for this round's lambda.
            int collected = i + 1;
            // Each note is added through WordManager one at a time, and each callback is awaited
            // before the next is added.
            WordManager.addWordToNote(notes[i][0], notes[i][1], "", id -> added[0]++);
            await("collected " + notes[i][0], () -> added[0] == collected);
        }

        WordNoteActivity book = Robolectric.buildActivity(WordNoteActivity.class, new Intent(host, WordNoteActivity.class)).setup().get();
        FragmentWordNoteBinding all = ((WordNoteFragment) page(book.getViewBinding().viewPager, 0)).getBinding();
        // All five notes were added today, so date order shows a single group whose inner list
        // holds all five.
        await("today's group", () -> count(all.recyclerView) == 1);
        assertEquals(5, count(row(all.recyclerView, 0).findViewById(R.id.m_value_list_rv)));

        // A–Z order groups by first letter and shows the letter side bar.
        book.getViewBinding().dateText.performClick();
        await("letter groups", () -> count(all.recyclerView) == 5);
        assertEquals("字母排序", text(book.getViewBinding().dateText));
        assertEquals(View.VISIBLE, all.sidebar.getVisibility());
        assertEquals("[A, B, C, I, T]", Arrays.toString(all.sidebar.getCurrentLettersArray()));

        // Playing one, deleting one by swipe, and opening the guide for another.
        View apple = row(row(all.recyclerView, 0).findViewById(R.id.m_value_list_rv), 0);
        apple.findViewById(R.id.m_play_iv).performClick();
        await("playing", AudioPlayer::isPlaying);
        // The swipe must open the reveal layout before its delete view can be clicked.
        swipeLeft(apple.findViewById(R.id.swipe_reveal_layout));
        apple.findViewById(R.id.m_delete_tv).performClick();
        clickInDialog(R.id.m_submit_tv);
        // Deleting apple empties group A, so four groups remain.
        await("deleted", () -> count(all.recyclerView) == 4);
        // Group 0 is now B, whose first row is book; tapping its content opens the guide with that
        // word.
        row(row(all.recyclerView, 0).findViewById(R.id.m_value_list_rv), 0).findViewById(R.id.m_content_ll).performClick();
        Intent guide = nextStarted();
        assertEquals(PronunciationGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide receives the word as a parcelable StartLearningV2Bean.WordBean under key.
        assertEquals("book", guide.<StartLearningV2Bean.WordBean>getParcelableExtra("key").getWord());
    }

    @Test
    public void j23_phoneticsAndAlphabet() {
        // The Word tab's 音标 entry opens the phonetics screen.
        fragment(startTab(1), WordFragment.class).getBinding().phoneticLayout.performClick();
        InternationalSymbolActivity symbols = Robolectric.buildActivity(InternationalSymbolActivity.class, nextStarted()).setup().get();
        // Page 0 of the outer pager is the phonetic symbols, which holds its own pager of vowels
        // and consonants.
        PhoneticSymbolFragment phonetics = (PhoneticSymbolFragment) page(symbols.getViewBinding().pager, 0);
        await("vowels and consonants", () -> phonetics.getBinding().viewPager.getAdapter() != null);
        RecyclerView vowels = ((VowelAndConsonantFragment) page(phonetics.getBinding().viewPager, 0)).getBinding().recyclerView;
        // Vowels come in two groups; row 0 is the group of front vowels with three symbols.
        await("vowel groups", () -> count(vowels) == 2);

        // A symbol opens its details, with its audio and words.
        View frontVowels = row(row(vowels, 0).findViewById(R.id.m_recycler_view), 0);
        assertEquals("前元音", text(frontVowels.findViewById(R.id.m_name_tv)));
        RecyclerView front = frontVowels.findViewById(R.id.m_recycler_view);
        assertEquals(3, count(front));
        row(front, 0).findViewById(R.id.m_symbol_ll).performClick();
        VowelAndConsonantDetailsActivity details = Robolectric.buildActivity(VowelAndConsonantDetailsActivity.class, nextStarted()).setup().get();
        // The details screen fills in the symbol asynchronously and lists two example words.
        await("symbol", () -> "iː".equals(text(details.getViewBinding().symbolTv)));
        assertEquals(2, count(details.getViewBinding().wordRv));
        details.getViewBinding().symbolPlayIv.performClick();
        await("symbol audio", AudioPlayer::isPlaying);

        // A letter plays in the alphabet dialog.
        symbols.getViewBinding().pager.setCurrentItem(1);
        RecyclerView letters = ((LetterReadFragment) page(symbols.getViewBinding().pager, 1)).getBinding().alphabetList;
        // The alphabet list holds 26 letters; row 1 is B.
        await("letters", () -> count(letters) == 26);
        clickRow(letters, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlphabetDialog);
        assertEquals("B", text(dialog.findViewById(R.id.m_letter_tv)));
        // Release clears the playing state left by the symbol audio, so the next await shows that
        // the letter's own audio started.
        AudioPlayer.release();
        dialog.findViewById(R.id.m_play_iv).performClick();
        await("letter audio", AudioPlayer::isPlaying);
    }

    /**
     * The look button starts WordDictActivity, built from that intent so its result can be
     * returned to the main screen.
     */
    private static WordDictActivity openPicker(WordFragmentBinding word) {
        word.lookButton.performClick();
        return Robolectric.buildActivity(WordDictActivity.class, nextStarted()).setup().get();
    }

    /** Hands a finished screen's result back to the activity that started it, as the system does. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen must already have called finish; its starting intent stands for the
        // request it answers.
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    // ---- helpers: the app's own login, screens and waits ----

    /** Logs in as a visitor the way the app does at its start. */
    private static FragmentActivity login() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfoStore.getInstance().clearUserInfo(); // each test has its own server, so its own user
        // A null callback: the login's effect is read back from UserInfoStore instead.
        UserLoginManager.getInstance().requestVisitorLogin(host, null);
        await("visitor login", () -> UserInfoStore.getInstance().isLoggedIn());
        return host;
    }

    /** Opens MainActivity on a tab, after the visitor login. */
    private static MainActivity startTab(int index) {
        FragmentActivity host = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(host, MainActivity.class).putExtra("index", index)).setup().get();
        idle(100);
        return main;
    }

    private static Fragment page(ViewPager pager, int index) {
        // Returns the adapter's item for the index; the pager's adapter must be a
        // FragmentStatePagerAdapter, or the cast fails.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The book list of the picker's tab, once that tab has loaded it. */
    private static RecyclerView childList(WordDictActivity dict, int tab) {
        for (Fragment child : page(dict.getViewBinding().viewPager, tab).getChildFragmentManager().getFragments()) {
            // Only a resumed WordDictChildrenFragment counts, so a tab still loading yields null.
            if (child instanceof WordDictChildrenFragment && child.isResumed()) {
                return ((WordDictChildrenFragment) child).getBinding().recyclerView;
            }
        }
        return null;
    }

    static int count(RecyclerView list) {
        // -1 for a missing list or adapter keeps awaits on positive counts from passing early.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /** The row's view, laid out as the screen would show it. */
    static View row(RecyclerView list, int position) {
        await("row " + position, () -> {
            // 1080 px wide exactly and at most 1920 tall; the layout is redone on every round,
            // since rows only get holders once the list has been laid out with its data.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder exists once the await returns, since no layout happens in between.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // A short idle lets the click's posted work and any started activity settle before the
        // caller goes on.
        idle(50);
    }

    static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as absent, so a dialog shown earlier does not satisfy a wait
        // for a new one.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    static void clickInDialog(int id) {
        // Waits until the view is present in the latest showing dialog before clicking it.
        await("dialog view", () -> dialogView(id) != null);
        dialogView(id).performClick();
        idle(50);
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent found on the successful round;
        // getNextStartedActivity removes the intent it returns, so calling it again would lose it.
        await("started activity", () -> (next[0] = Shadows.shadowOf(
                ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** One second of a loud tone: a recording with sound in it. */
    static short[] tone() {
        // 16000 samples of a 440 Hz sine at amplitude 8000, one second at a 16 kHz rate; sample 0
        // is 0 and no sample goes past ±8000.
        short[] pcm = new short[16000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
        }
        return pcm;
    }

    /** A finger drawn from right to left across the row. */
    static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // Each event comes 10 ms after the last, and the down time advances along with it; x
            // moves 1000, 900, 500, 100 at y 10, a 900 px drag to the left, and step[0] carries
            // the action as a float cast back to int.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, (int) step[0], step[1], 10, 0));
        }
        // Fails here if the swipe did not open the reveal layout, before any delete view is
        // tapped.
        assertTrue("opened by the swipe", ((SwipeRevealLayout) row).isOpened());
    }

    static void touch(View view, int action) {
        // Touches 10 px from the top, close enough to the button that a lift is not taken as a
        // cancel.
        touch(view, action, 10);
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at x 10 with equal down and event times; each call dispatches a single action,
        // so DOWN and UP are separate calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Lets the 800 ms guard against fast double taps pass (it reads the wall clock). */
    static void slowly() {
        try {
            // The real sleep passes the wall-clock guard, and the idle then advances the looper by
            // the same amount.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(850);
    }

    /** Waits (10 s at most) for the network and the main looper to bring the condition about. */
    static void await(String what, BooleanSupplier condition) {
        // The deadline is on the wall clock, and the condition is checked first, so a condition
        // that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop never goes on after the deadline has passed.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(50);
        }
    }
}
