package com.galrenex.smart.rnplugin.quecrnaudiorecordmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.play.OpusPlayer;

import java.io.File;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

/** The audio record module: what the microphone hears while JS records is saved under the name JS gave, and JS finds
 * the file by that name. */
public class QuecRNAudioRecordModuleTest extends PanelHost {

    @Test
    public void aRecordingIsSavedUnderItsName() throws Exception {
        microphoneHearsSound();
        QuecRNAudioRecordModule audio = module(QuecRNAudioRecordModule.class);
        audio.startRecording(JavaOnlyMap.of("fileName", "note" + user.uid));
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio/note" + user.uid);
        await(() -> saved.length() > 0);
        Reply stopped = new Reply();
        audio.stopRecording(stopped.promise);
        assertTrue(((ReadableMap) stopped.value()).getMap("data").getBoolean("save"));

        Reply found = new Reply();
        audio.getRecordAbsPath("note" + user.uid, found.promise);
        File path = new File(((ReadableMap) found.value()).getMap("data").getString("absPath"));
        assertTrue(path.length() > 0);
    }

    /** A recording saved as Opus frames plays back to its end. */
    @Test
    public void anOpusRecordingPlaysBack() throws Exception {
        microphoneHearsSound();
        QuecRNAudioRecordModule audio = module(QuecRNAudioRecordModule.class);
        audio.startRecordingByType(2, JavaOnlyMap.of("fileName", "voice" + user.uid));
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio/voice" + user.uid + ".opus");
        await(() -> saved.length() > 0);
        audio.stopRecording(new Reply().promise);

        new OpusPlayer(saved.getAbsolutePath()).run();
    }

    /** The app may record, and the microphone hears something in each read. */
    private static void microphoneHearsSound() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                audioData[offsetInBytes] = 42;
                return sizeInBytes;
            }
        });
    }

    /** A permission check JS makes once the panel's screen has gone is answered (rejected) rather than left waiting. */
    @Test
    public void aPermissionCheckAfterThePanelHasGoneIsAnswered() throws Exception {
        QuecRNAudioRecordModule audio = module(QuecRNAudioRecordModule.class);
        react.onHostDestroy();
        Reply checked = new Reply();
        audio.checkPermissionsWithoutAlert(checked.promise);
        assertEquals("-1", checked.rejectedCode());
    }
}
