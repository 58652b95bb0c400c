/*
 * Logs in as a visitor against a fresh StandInServer before each test, then drives one server
 * channel through the app's own classes. The channels are WordDataManager's dictionary query,
 * ChatSocketManager's chat socket, WebSocketClient2's streamed SSE sender and ChatActivity's send
 * button. stopServer closes the chat socket and waits until it reports DISCONNECTED before
 * stopping the server, so the singleton's connection state does not carry into the next test. Some
 * tests sleep in real time because the connect and send paths are guarded by
 * Utils.isFastDoubleClick.
 */
package com.velleria.libtalk.manager;

import static com.velleria.libtalk.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api.WebSocketClient2;
import com.velleria.libtalk.callback.ServerListener;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.ChatInfo;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.word.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.sse.EventSource;
import standin.server.StandInServer;

/** The speak API, the chat socket and the SSE writer, each through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServerChannelsTest {

    private StandInServer server;

    @Before
    public void logIn() throws Exception {
        server = StandInServer.start();
        UserInfoStore.getInstance().clearUserInfo();
        boolean[] done = {false};
        // The login needs an Activity, and its callback sets the flag that waitFor polls.
        UserLoginManager.getInstance().requestVisitorLogin(Robolectric.setupActivity(Activity.class), () -> done[0] = true);
        waitFor(() -> done[0]);
        assertTrue(UserInfoStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() throws Exception {
        boolean[] closed = {false};
        // closeConnect signals through its callback, but the socket reaches DISCONNECTED only
        // after the delayed shutdown noted below.
        ChatSocketManager.getInstance().closeConnect(() -> closed[0] = true);
        waitFor(() -> closed[0]);
        // After the server's 514 the app shuts the socket 100 ms later on the main looper.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> ChatSocketManager.getInstance().getState() == ChatSocketManager.ConnectState.DISCONNECTED);
        server.stop();
    }

    @Test
    public void sceneTabsComeFromTheServer() throws Exception {
        List<GetDictListBean> tabs = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        // Asks for the scene_code dictionary, whose entries become the scene tabs.
        params.put("query", "scene_code");
        WordDataManager.getInstance().getDictList(params, new WordDataManager.DictListCallback() {
            @Override
            public void onSuccess(List<GetDictListBean> list) {
                tabs.addAll(list);
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> !tabs.isEmpty());
        // The bundled fallback has six tabs; the server's data has four.
        assertEquals(4, tabs.size());
        // Index 3 is the fourth and last of the server's tabs.
        assertEquals("sc_03", tabs.get(3).getDictValue());
    }

    @Test
    public void chatSocketGreetsAndStreamsTheReply() throws Exception {
        // connect answers 499 within 800 ms (real time) of any Utils.isFastDoubleClick call, an earlier test's too.
        Thread.sleep(800);
        // Copy-on-write lists let the test thread read and iterate while socket callbacks keep
        // adding.
        List<WebSocketInfo> got = new CopyOnWriteArrayList<>();
        List<String> errors = new CopyOnWriteArrayList<>();
        ChatSocketManager chat = ChatSocketManager.getInstance();
        chat.connect("1", "1001", "2001", null, new ChatSocketManager.Listener() {
            @Override
            public void onMessage(WebSocketInfo info) {
                got.add(info);
            }

            @Override
            public void onError(String code, String message) {
                errors.add(code);
            }

            @Override
            public void onClosed() {
                errors.add("closed");
            }
        });
        // The first message, code "600", carries the requestId that sendMessage must echo; "100"
        // marks that the greeting has finished.
        waitFor(() -> codes(got).contains("100"));
        assertEquals("600", got.get(0).code);
        String requestId = got.get(0).requestId;
        // Clearing the list leaves only the reply's messages for the next wait and the streaming
        // check.
        got.clear();

        chat.sendMessage("I would like a coffee", "", requestId);
        // Code "200" messages carry pieces of the reply, and "400" ends it; the last message must
        // hold the whole reply, equal to the pieces joined in order.
        waitFor(() -> codes(got).contains("400"));
        StringBuilder streamed = new StringBuilder();
        for (WebSocketInfo info : got) {
            if ("200".equals(info.code)) streamed.append(info.message);
        }
        String reply = got.get(got.size() - 1).message;
        assertTrue(reply, reply.contains("I would like a coffee"));
        assertEquals(reply, streamed.toString());
        // Empty errors also means onClosed was never called during the exchange.
        assertEquals(new ArrayList<String>(), errors);
    }

    @Test
    public void writerStreamsTheTranslation() throws Exception {
        StringBuilder result = new StringBuilder();
        int[] events = {0};
        boolean[] finished = {false};
        HashMap<String, Object> params = new HashMap<>();
        params.put("promptno", "1002");
        params.put("parameters", Arrays.asList("我喜欢咖啡", "中文", "英文"));
        WebSocketClient2.getInstance().send(params, new ServerListener() {
            @Override
            public void onResult(EventSource call, String message) {
                events[0]++;
                // Each event's JSON is parsed as ChatInfo, and its content is appended in order of
                // arrival.
                result.append(new Gson().fromJson(message, ChatInfo.class).content);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }

            // Appends "failed" and ends the wait, so reaching onStart makes the equality check
            // fail at once instead of timing out.
            @Override
            public void onStart() {
                result.append("failed");
                finished[0] = true;
            }
        });
        waitFor(() -> finished[0]);
        assertEquals("I like coffee.", result.toString());
        // More than one event shows that the translation arrived in pieces rather than as a single
        // message.
        assertTrue(events[0] > 1);
    }

    @Test
    public void chatPageRefusesAnEmptyMessage() throws Exception {
        // Waits out the same 800 ms isFastDoubleClick guard before the page connects.
        Thread.sleep(800);
        // The role is built from JSON and handed to the page as the "key" extra.
        GetRoleListBean role = new Gson().fromJson("{\"id\":\"1001\",\"aiRole\":\"Sophia\"}", GetRoleListBean.class);
        ChatActivity page = Robolectric.buildActivity(ChatActivity.class,
                new Intent(BaseApplication.getInstance(), ChatActivity.class).putExtra("key", role)).setup().get();
        waitFor(() -> ChatSocketManager.getInstance().isSocketOpen());
        // The send button drops taps within 500 ms of the page's connect (the same guard).
        Thread.sleep(500);
        // Tapped with the input left empty, so the page shows its prompt instead of sending.
        page.getViewBinding().sendImage.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入聊天内容!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Maps the collected messages to their codes so a wait can check for one code in particular.
     */
    private static List<String> codes(List<WebSocketInfo> infos) {
        List<String> codes = new ArrayList<>();
        for (WebSocketInfo info : infos) codes.add(info.code);
        return codes;
    }
}
