/*
 * Drives the music module from Java as JS would, with the emulated microphone fed a loud 440 Hz
 * sine. The first test starts listening and checks that the capture service is the service
 * started. It then waits for an onAudioRgbChange event, reads its threshold flag and note index,
 * and checks getState before and after stopVoice. The second test stops straight after starting
 * and expects the state to end false. The third builds the capture service from the intent the
 * module started, checks that its foreground notification opens WelcomeActivity, and checks that a
 * start with a null intent still shows one. Every test first calls microphoneHearsAnA.
 */
package com.galrenex.smart.rnplugin.quecrnmusicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.quecMain.ui.WelcomeActivity;
import com.galrenex.sdk.audio.record.QuecAudioCaptureService;

import java.util.concurrent.atomic.AtomicReference;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The music module: while JS listens, the capture service runs and each loud frame of music reaches JS as a colour;
 * stopping ends the capture. */
public class QuecRNMusicModuleTest extends PanelHost {

    @Test
    public void musicTheMicrophoneHearsReachesJsAsColours() throws Exception {
        microphoneHearsAnA();
        QuecRNMusicModule music = module(QuecRNMusicModule.class);
        AtomicReference<Object> state = new AtomicReference<>();
        // Both callbacks are empty, so the start is judged only by the started service and the
        // events that follow.
        music.startVoice(args -> { }, args -> { });
        assertEquals(QuecAudioCaptureService.class.getName(), shadowOf(panel).getNextStartedService().getComponent().getClassName());
        await(() -> event("onAudioRgbChange") != null);
        // False means the frame from the tone, whose amplitude is 20000, was not below the
        // module's loudness threshold.
        assertFalse(((ReadableMap) event("onAudioRgbChange")).getBoolean("isLessThreshold"));
        // 440 Hz is the note A, index 9 in the octave
        assertEquals(9, ((ReadableMap) event("onAudioRgbChange")).getInt("index"));
        // getState answers through a callback whose first argument is the state, and the
        // AtomicReference carries that value out of the lambda.
        music.getState(args -> state.set(args[0]));
        assertEquals(true, state.get());

        music.stopVoice(args -> { }, args -> { });
        music.getState(args -> state.set(args[0]));
        assertEquals(false, state.get());
    }

    @Test
    public void stoppingRightAfterStartingEndsTheCapture() throws Exception {
        microphoneHearsAnA();
        QuecRNMusicModule music = module(QuecRNMusicModule.class);
        AtomicReference<Object> state = new AtomicReference<>();
        music.startVoice(args -> { }, args -> { });
        music.stopVoice(args -> { }, args -> { });
        // The 500 ms pause gives any work the start left running time to finish, so the check
        // covers a stop that comes before capture is under way.
        Thread.sleep(500);
        music.getState(args -> state.set(args[0]));
        assertEquals(false, state.get());
    }

    @Test
    public void theCaptureServicesNotificationOpensTheApp() throws Exception {
        microphoneHearsAnA();
        // the silent track the service plays to stay alive, as the phone's media player knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + com.galrenex.sdk.audio.record.R.raw.silent), new ShadowMediaPlayer.MediaInfo());
        QuecRNMusicModule music = module(QuecRNMusicModule.class);
        music.startVoice(args -> { }, args -> { });
        Intent started = shadowOf(panel).getNextStartedService();
        // startCommand(0, 1) hands the service the started intent with flags 0 and start id 1.
        QuecAudioCaptureService service = Robolectric.buildService(QuecAudioCaptureService.class, started).create().startCommand(0, 1).get();
        music.stopVoice(args -> { }, args -> { });
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The content intent is a PendingIntent, and its saved intent names the activity a tap on
        // the notification opens.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // started again by the system after it stopped the app, with no intent, it is in the foreground again
        QuecAudioCaptureService restarted = Robolectric.buildService(QuecAudioCaptureService.class).create().get();
        // onStartCommand is called directly so that the null intent reaches the service unchanged.
        restarted.onStartCommand(null, 0, 1);
        assertNotNull(shadowOf(restarted).getLastForegroundNotification());
    }

    /** The microphone, allowed, hears a loud 440 Hz tone, a frame each 20 ms. */
    private static void microphoneHearsAnA() {
        // Granting RECORD_AUDIO on the application object lets the module record in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // setSource is static on the shadow, so this source feeds any AudioRecord the module
        // creates after this call.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // t counts samples across reads, so the sine carries on from one frame to the next
            // without a jump.
            long t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // This is sample t of a 440 Hz sine at 44100 samples a second, scaled to 20000. At
                // t = 25 the phase is 2π·440·25/44100 ≈ 1.567 rad, near the peak, so the cast
                // gives 19999.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (20000 * Math.sin(2 * Math.PI * 440 * t++ / 44100));
                try {
                    // The 20 ms sleep paces the reads like a live microphone, one frame per call.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets a reader thread that is being stopped
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                // The return value reports the whole request as filled.
                return size;
            }
        });
    }
}
