// Stand-in for Tencent's TRTC cloud rooms: the rooms that stand-in TRTCCloud instances have entered,
// the custom command messages sent into them by a server-side member (such as the stand-in server's
// AI bot), numbered per sender as TRTC numbers them, and each utterance a client's microphone hears,
// handed to the room's listener (the bot's ears).
package standin.trtc;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Rooms {

    /** A client in a room. */
    public interface Member {
        String userId();

        void receive(String senderUserId, int cmdId, int seq, byte[] data);
    }

    /** Hears what users say in a room. */
    public interface Listener {
        /** pcm: 16 kHz mono; spokenText: what the test's sample says, or null. */
        void onUserSpeech(int roomId, String userId, short[] pcm, String spokenText);
    }

    private static final Map<Integer, List<Member>> ROOMS = new ConcurrentHashMap<>();
    private static final Map<Integer, Listener> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> SEQ = new ConcurrentHashMap<>();

    private Rooms() {
    }

    public static void enter(int roomId, Member member) {
        ROOMS.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(member);
    }

    public static void exit(int roomId, Member member) {
        List<Member> members = ROOMS.get(roomId);
        if (members != null) {
            members.remove(member);
        }
    }

    /**
     * Sends a custom command message from senderUserId to every other member of the room; returns
     * how many received it (0 when nobody is in the room).
     */
    public static int sendCustomCmdMsg(int roomId, String senderUserId, int cmdId, byte[] data) {
        List<Member> members = ROOMS.get(roomId);
        if (members == null) {
            return 0;
        }
        int seq = SEQ.computeIfAbsent(roomId + "/" + senderUserId, k -> new AtomicInteger()).incrementAndGet();
        int n = 0;
        for (Member member : members) {
            if (!member.userId().equals(senderUserId)) {
                member.receive(senderUserId, cmdId, seq, data.clone());
                n++;
            }
        }
        return n;
    }

    /** Sets (null: removes) the listener of the room's users' speech. */
    public static void listen(int roomId, Listener listener) {
        if (listener == null) {
            LISTENERS.remove(roomId);
        } else {
            LISTENERS.put(roomId, listener);
        }
    }

    /** A member's microphone heard one utterance. */
    public static void userSpoke(int roomId, String userId, short[] pcm, String spokenText) {
        Listener listener = LISTENERS.get(roomId);
        if (listener != null) {
            listener.onUserSpeech(roomId, userId, pcm, spokenText);
        }
    }
}
