/*
 * Drives SpeechManager, AudioRecorder, AliRecordTrans and WordManager the way the screens call
 * them. Microphone is fed either a generated tone or silence, and StandInServer answers the
 * network calls. Results come back through listener callbacks, mostly onError carrying a status
 * and data, which are collected into atomic references or lists and awaited with waitFor.
 * Recording time passes by idling the main looper between a start call and stopRecording. tearDown
 * switches Microphone back to silence, so a sample set by one test does not reach the next.
 */
package com.velleria.libtalk.manager;

import static com.velleria.libtalk.JobTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.utils.AliRecordTrans;
import com.velleria.libtalk.utils.WavAudioSegmentWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.device.Microphone;
import standin.server.StandInServer;

/** The recorder, the evaluation engine and the word note as the screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceManagersTest {

    private StandInServer server;
    /**
     * Built fresh in setUp because initEngine, login and AliRecordTrans all take an Activity.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Microphone.useSilence();
        server.stop();
    }

    /** ms milliseconds of a 440 Hz tone at 16 kHz, heard as voice. */
    private static short[] voice(int ms) {
        // At 16 kHz there are 16 samples per millisecond, so voice(1500) gives 24000 samples.
        short[] pcm = new short[16 * ms];
        for (int i = 0; i < pcm.length; i++) {
            // The sine advances 440 cycles per 16000 samples, which is 440 Hz, with amplitude
            // 8000, about a quarter of the 32767 short range.
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
        }
        return pcm;
    }

    @Test
    public void recordedSentenceIsScored() throws Exception {
        SpeechManager speech = SpeechManager.getInstance();
        speech.initEngine(activity);
        // Idles the main looper so any work initEngine posted there runs before the first
        // evaluation starts.
        ShadowLooper.idleMainLooper();
        AtomicReference<String> json = new AtomicReference<>();
        // SpeechManager hands the score JSON to onError as its data argument, so only onError
        // needs overriding here.
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onError(int status, String data, String title) {
                json.set(data);
            }
        };

        // The second argument is null, whereas the free-speech test passes a text with its sample.
        Microphone.useSample(voice(1500), null);
        speech.evaluateSentence("Do you like coffee?", "follow.wav", listener);
        // Lets 2 seconds of looper time pass, longer than the 1.5 s sample, before recording
        // stops.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        speech.stopRecording();
        waitFor(() -> json.get() != null);
        // The screens read the score the same way (FollowReadActivity, FollowReadNewActivity).
        Data data = new Gson().fromJson(json.get(), Data.class);
        assertNotNull(data.result);
        assertTrue(Integer.parseInt(data.result.overall) > 0);
        // One entry per word of the four-word sentence.
        assertEquals(4, data.result.words.size());
        assertEquals("rise", data.result.rear_tone);
        // 44 bytes is the size of a standard WAV header, so a longer file holds audio samples
        // after the header.
        assertTrue(new File(CommonConfig.getFilesTmpPath(), "follow.wav").length() > 44);

        // Silence gives no result, which the screens show as a failed recognition.
        Microphone.useSilence();
        // Resetting to null makes the next waitFor wait for the silent run's own answer.
        json.set(null);
        speech.evaluateSentence("Do you like coffee?", "silent.wav", listener);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        speech.stopRecording();
        waitFor(() -> json.get() != null);
        assertNull(new Gson().fromJson(json.get(), Data.class).result);
    }

    @Test
    public void freeSpeechIsCorrectedAndTranslated() throws Exception {
        SpeechManager speech = SpeechManager.getInstance();
        speech.initEngine(activity);
        ShadowLooper.idleMainLooper();
        // This listener gets two callbacks: onConnected carries the evaluation and onError carries
        // the translation as status:data.
        AtomicReference<WebSocketInfo> info = new AtomicReference<>();
        List<String> translated = new ArrayList<>();
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onConnected(WebSocketInfo data) {
                info.set(data);
            }

            @Override
            public void onError(int status, String data, String title) {
                translated.add(status + ":" + data);
            }
        };

        Microphone.useSample(voice(2000), "i like like coffee.");
        speech.startSpeakEval("1", 2, "What do you like?", "speak.wav", "601", listener);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        speech.stopRecording();
        waitFor(() -> !translated.isEmpty());
        // The heard text comes back with a trailing space added; grammarStatus is "error" and
        // grammarRight holds the corrected sentence.
        assertEquals("i like like coffee. ", info.get().message);
        assertEquals("error", info.get().grammarStatus);
        assertEquals("I like coffee. ", info.get().grammarRight);
        assertTrue(Integer.parseInt(info.get().pronunciation) > 0);
        // The translation arrives with status 2, and a length over 2 shows that some text follows
        // the "2:".
        assertTrue(translated.get(0).startsWith("2:"));
        assertTrue(translated.get(0).length() > 2);

        // Nothing heard: pronunciation 0, no text and so no translation.
        Microphone.useSilence();
        info.set(null);
        speech.startSpeakEval("1", 2, "What do you like?", "speak2.wav", "601", listener);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        speech.stopRecording();
        waitFor(() -> info.get() != null);
        // The extra sleep and idle give a late translation time to arrive, so a size of 1 shows
        // that none was sent for the empty text.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("0", info.get().pronunciation);
        assertEquals("", info.get().message);
        assertEquals(1, translated.size());
    }

    @Test
    public void recordingIsAWavThatIsReadBack() throws Exception {
        // Each sample is written low byte first, since ByteArrayOutputStream.write keeps only the
        // low 8 bits; 0x1234 becomes 0x34 then 0x12, which is little-endian 16-bit PCM.
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        List<Integer> seconds = new ArrayList<>();
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.setListener(new AudioRecorder.RecordListener() {
            @Override
            public void onData(short[] buffer, int size) {
                for (int i = 0; i < size; i++) {
                    heard.write(buffer[i]);
                    heard.write(buffer[i] >> 8);
                }
            }

            @Override
            public void onError(int errCode) {
            }

            @Override
            public void onElapsed(int s) {
                // onElapsed reports each whole second of recording.
                seconds.add(s);
            }
        });
        Microphone.useSample(voice(800), null);
        String path = CommonConfig.getFilesTmpPath() + "record_1.wav";
        recorder.start(path);
        assertTrue(recorder.isRecording());
        // 1200 ms of looper time passes with an 800 ms sample, so exactly one elapsed second is
        // reported, giving [1].
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        recorder.stopRecording();
        recorder.resetState();
        // Clears the listener on the singleton recorder so this test's callbacks are not kept for
        // later users.
        recorder.setListener(null);
        assertFalse(recorder.isRecording());
        assertEquals(List.of(1), seconds);

        // The file holds what the listener heard, exactly as the app's own WAV writer writes it.
        WavAudioSegmentWriter writer = new WavAudioSegmentWriter();
        File dir = new File(CommonConfig.getFilesTmpPath(), "seg");
        // Opened and appended with the recorder's format (16000 Hz, one channel, 16 bits), so the
        // header and data must match the recorded file byte for byte.
        writer.open(dir, "same.wav", 16000, 1, 16);
        writer.append(heard.toByteArray(), 0, heard.size(), 16000, 1, 16, dir, "same.wav");
        assertArrayEquals(Files.readAllBytes(writer.close().toPath()), Files.readAllBytes(new File(path).toPath()));

        // WordTransDialog hands the recording to AliRecordTrans: uploaded, then recognised.
        server.ai.hear("你好");
        List<String> result = new ArrayList<>();
        new AliRecordTrans(activity, new WebSocketListener() {
            @Override
            public void onError(int status, String data, String title) {
                result.add(status + ":" + data);
            }
        }).startRecordTrans(path);
        waitFor(() -> !result.isEmpty());
        // Recognised text arrives through onError with status 2.
        assertEquals("2:你好", result.get(0));
    }

    @Test
    public void wordIsAddedToNoteAndRemoved() throws Exception {
        // Clearing the stored user makes requestVisitorLogin perform a fresh login, whose callback
        // then flips the flag.
        UserInfoStore.getInstance().clearUserInfo();
        boolean[] loggedIn = {false};
        UserLoginManager.getInstance().requestVisitorLogin(activity, () -> loggedIn[0] = true);
        waitFor(() -> loggedIn[0]);
        assertTrue(UserInfoStore.getInstance().isLoggedIn());

        List<String> events = new ArrayList<>();
        WordManager.WordOperationListener listener = new WordManager.WordOperationListener() {
            @Override
            public void onWordAdded(String wordId) {
                events.add("added " + wordId);
            }

            @Override
            public void onWordRemoved(int index) {
                events.add("removed " + index);
            }
        };
        // With no pronunciation address the word is first synthesised, then added.
        WordManager.addWordToNote("apple", "苹果", "", listener);
        waitFor(() -> events.size() == 1);
        // The new word id is read back from the event text after the "added " prefix.
        String id = events.get(0).substring("added ".length());
        // The index passed here comes back unchanged in onWordRemoved, as the assertion below
        // checks.
        WordManager.removeWord(id, 3, listener);
        waitFor(() -> events.size() == 2);
        assertEquals("removed 3", events.get(1));
    }
}
