/*
 * Checks the speech-recognition service against the cloud's AsrApi area for a signed-in user. The
 * connected helper grants the microphone permission, feeds Robolectric's audio recorder, connects
 * the service, and mirrors its connection state into a one-element array and its final transcripts
 * into a list. The tests poll these with await. startTalk and stopTalk bracket a turn, while the
 * api reports the audio received in the current turn and a size per finished turn. One test runs a
 * full turn; the other drops every connection mid-turn and checks that a new turn streams audio
 * once the client is back.
 */
package com.galrenex.business.ai.kit.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Looper;

import com.galrenex.business.personal.center.SignedIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.java_websocket.WebSocket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloud.AsrApi;
import voice.config.InitParams;

public class AsrServiceTest extends SignedIn {

    @Test
    public void aTurnOfSpeechIsSentAndItsTranscriptComesBack() throws Exception {
        List<String> finals = new ArrayList<>();
        AsrService asr = connected(new boolean[1], finals);

        AsrApi api = cloud.area(AsrApi.class);
        asr.startTalk();
        // Stopping only after some audio has arrived keeps the turn from being empty.
        await(() -> api.audioOfTurn() > 0);
        asr.stopTalk();
        await(() -> !finals.isEmpty());
        List<Integer> turns = api.turns;
        assertEquals(1, turns.size());
        assertTrue(turns.get(0) > 0);
        // The transcript echoes the turn's size, so a 3200-byte turn yields "[3200 bytes of
        // audio]".
        assertEquals("[" + turns.get(0) + " bytes of audio]", finals.get(0));
        asr.disconnect();
    }

    @Test
    public void afterTheConnectionDropsWhileTalkingAndComesBackANewTurnCanStart() throws Exception {
        boolean[] connected = new boolean[1];
        AsrService asr = connected(connected, new ArrayList<>());

        AsrApi api = cloud.area(AsrApi.class);
        asr.startTalk();
        await(() -> api.audioOfTurn() > 0);
        // Closes every server-side connection while a turn is open to simulate a drop.
        for (WebSocket c : api.getConnections()) c.close();
        await(() -> !connected[0]);
        // the client connects again after its reconnect delay
        await(() -> {
            // Advances main-looper time by 100 ms on each poll, so a reconnect scheduled on that
            // looper can come due.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return connected[0];
        });
        // Audio already counted for the turn; only audio arriving after the new startTalk can push
        // the count past it.
        int before = api.audioOfTurn();
        asr.startTalk();
        await(() -> api.audioOfTurn() > before);
        asr.disconnect();
    }

    /** A service connected to the cloud, with the microphone's permission and sound; it keeps its connection state in
     * connected[0] and adds each final transcript to finals. */
    private static AsrService connected(boolean[] connected, List<String> finals) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each read claims the full requested size without writing into the buffer, so the
        // recorder always yields a full chunk of audio.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return sizeInBytes;
            }
        });
        AsrService asr = new AsrService();
        asr.addListener(new AsrListener() {
            @Override public void onConnectionChanged(boolean isConnected) { connected[0] = isConnected; }
            @Override public void onPartialResult(String content) { }
            @Override public void onFinalResult(String content) { finals.add(content); }
            @Override public void onError(String msg) { }
        });
        asr.init(new InitParams(0, "agent-1", "pk1", "dk1", ServerRegion.EUROPE, null));
        asr.connect();
        // Returns only once the listener has reported a connection, so every test starts from a
        // connected service.
        await(() -> connected[0]);
        return asr;
    }
}
