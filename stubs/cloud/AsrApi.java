// Stand-in for the cloud's speech-to-text WebSocket (ASR): it checks the user's token, configures the session, counts the audio it gets and answers a transcript naming that count (it recognises no speech).
package cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Started with the cloud stand-in; the system property "cloud.asrHost" (host:port) points the app's ASR client here.
 * Path /v1/chat?Authorization=usr-{token}&...: session.created on open; session.config.update answers
 * session.config.updated; binary frames are audio (the first one of a turn starts with 0x01 0x01);
 * session.vad.complete answers a transcript delta, transcript.completed and conversation.completed.
 */
public final class AsrApi extends WebSocketServer implements CloudStub.Area {
    /** Audio bytes received per turn, in order. */
    public final List<Integer> turns = new ArrayList<>();
    private CloudStub cloud;
    private int audio;
    private final CountDownLatch started = new CountDownLatch(1);

    public AsrApi() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    @Override
    public void register(CloudStub cloud) {
        this.cloud = cloud;
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("ASR socket did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        System.setProperty("cloud.asrHost", "127.0.0.1:" + getPort());
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = null;
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("Authorization=usr-")) token = pair.substring("Authorization=usr-".length());
        }
        if (cloud.accountOf(token) == null) {
            conn.close(4001, "token invalid");
            return;
        }
        conn.send(event("session.created", null));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        String type = in.get("eventType").getAsString();
        if (type.equals("session.config.update")) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 200);
            JsonObject out = JsonParser.parseString(event("session.config.updated", null)).getAsJsonObject();
            out.add("error", error);
            conn.send(out.toString());
        } else if (type.equals("session.vad.complete")) {
            int bytes;
            synchronized (this) {
                bytes = audio;
                turns.add(audio);
                audio = 0;
            }
            String content = "[" + bytes + " bytes of audio]";
            conn.send(event("session.audio_input.transcript.delta", content));
            conn.send(event("session.audio_input.transcript.completed", content));
            conn.send(event("session.conversation.completed", null));
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        int n = message.remaining();
        if (n >= 2 && message.get(0) == 1 && message.get(1) == 1 && isNewTurn()) n -= 2;
        synchronized (this) {
            audio += n;
        }
    }

    private synchronized boolean isNewTurn() {
        return audio == 0;
    }

    private static String event(String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("eventType", type);
        if (content != null) {
            JsonObject data = new JsonObject();
            data.addProperty("content", content);
            o.add("data", data);
        }
        return o.toString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
