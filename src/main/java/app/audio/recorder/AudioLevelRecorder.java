/*
 * Captures microphone audio on a background thread while a capture service runs, turning each read
 * into a level and, for loud enough frames, a pitch name and index. These results are handed to a
 * callback on the UI thread. start3 starts the service, sets the volatile recording flag and
 * launches the loop. stop() clears the flag and stops the service. The single shared instance
 * holds the threshold, config and activity that both calls use.
 */
package app.audio.recorder;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.galrenex.sdk.audio.record.QuecAudioCaptureService;

import io.sentry.android.core.SentryLogcatAdapter;

import audio.AudioConfig;
import audio.FrequencyAnalyzer;
import audio.NoteMapper;
import audio.VolumeMeter;

public class AudioLevelRecorder {
    private static final String TAG = "QuecAudioManager";
    private volatile boolean recording;
    Intent serviceIntent;
    private AudioConfig config = AudioConfig.DEFAULT;
    private Activity activity;
    private float threshold = 0.1f;
    private static AudioLevelRecorder instance;

    private AudioLevelRecorder() {}

    /**
     * Creates the shared recorder on first use; the re-check inside the lock keeps two racing
     * first callers from each building one.
     */
    public static AudioLevelRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioLevelRecorder.class) {
                if (instance == null) {
                    instance = new AudioLevelRecorder();
                }
            }
        }
        return instance;
    }

    public float getThreshold() {
        return threshold;
    }

    /**
     * The capture loop reads this value on each frame when deciding whether to drop it.
     */
    public void setThreshold(float threshold){
        this.threshold = threshold;
        Log.i(TAG,"musicThreshold 设置阈值");
    }





    /**
     * End time of the previous frame; 0 until the first frame finishes, so that frame logs no
     * duration.
     */
    private long lastFrameTime = 0;


    /**
     * 启动录音服务，并在后台线程中检测音量与音调
     */
    public void start3(Activity activity,ResultCallback callback) {
        this.activity = activity;
        // Kept in a field so stop() can stop the same service; from API 26 on, a service started
        // this way must be started as a foreground service.
        serviceIntent = new Intent(activity,  QuecAudioCaptureService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            activity.startForegroundService(serviceIntent);
        } else {
            activity.startService(serviceIntent);
        }

        // Set before the capture thread starts. Clearing it in stop() ends the loop once the
        // current read returns.
        recording = true;
        new Thread(() -> {
                AudioRecord recorder = null;
                try {
                    // The byte count returned here is also used as the length of the short array,
                    // so the buffer holds twice the minimum bytes.
                    int bufferSize = AudioRecord.getMinBufferSize(
                            config.sampleRate,
                            config.channelConfig,
                            config.audioFormat
                    );
                    recorder = new AudioRecord(
                            MediaRecorder.AudioSource.MIC,
                            config.sampleRate,
                            config.channelConfig,
                            config.audioFormat,
                            bufferSize
                    );
                    short[] buffer = new short[bufferSize];
                    recorder.startRecording();
                    Log.i(TAG,"开始录音");
                    while (recording) {
                        int readSize = recorder.read(buffer, 0, bufferSize);
                        //计算分贝
                        double decibels = VolumeMeter.measureLevel(buffer,readSize);
                        SentryLogcatAdapter.d(TAG,"当前分贝=" + decibels);
                        //计算音量
                        double volume = decibels / 400;
                        SentryLogcatAdapter.d(TAG,"当前音量=" + volume);

                        //如果音量*5不大于阈值*2，就丢弃这个数据
                        if(volume*5 <= threshold*2){
                            //数据被丢弃
                            SentryLogcatAdapter.d(TAG,"音量小于阈值，数据被丢弃");
                            // A null note and index 0 mark a dropped frame while the level is
                            // still reported.
                            activity.runOnUiThread(()->callback.onResult(null,0,decibels));
                        } else {
                            SentryLogcatAdapter.d(TAG,"当前音量大于阈值 threshold*2=" + threshold*2);
                            SentryLogcatAdapter.d(TAG,"当前音量大于阈值 volume*5=" + volume*5);
                            //取不大于读取长度的帧长，从2048开始减半
                            int realSize = 2048;
                            // Keeps the frame a power of two no larger than the read: a
                            // 1500-sample read gives 1024, and 2048 or more stays 2048.
                            while (readSize < realSize) {
                                realSize /= 2;
                            }
                            // Static and shared, so it must be set to this frame's length before
                            // detectFrequency runs.
                            FrequencyAnalyzer.frameSize = realSize;
                            short[] frameBuffer = new short[realSize];
                            // Takes the last realSize samples of this read.
                            System.arraycopy(buffer, readSize - realSize, frameBuffer, 0, realSize);
                            float freq = (float)FrequencyAnalyzer.detectFrequency(frameBuffer);
                            SentryLogcatAdapter.d(TAG,"当前频率=" + freq);
                            String note = NoteMapper.frequencyToNote(freq,true);
                            // Strips any trailing digits so indexOf receives the bare note name.
                            while (Character.isDigit(note.charAt(note.length()-1))){
                                note = note.substring(0,note.length()-1);
                            }
                            SentryLogcatAdapter.d(TAG,"当前音调=" + note);
                            int index = NoteMapper.indexOf(note);
                            SentryLogcatAdapter.d(TAG,"当前index=" + index);
                            // note is reassigned above, so the lambda needs this effectively final
                            // copy.
                            String finalNote = note;
                            activity.runOnUiThread(()->callback.onResult(finalNote,index,decibels));
                        }
                        if(lastFrameTime > 0){
                            SentryLogcatAdapter.d(TAG,"一帧耗时=" + (System.currentTimeMillis() - lastFrameTime) + "毫秒");
                        }
                        lastFrameTime = System.currentTimeMillis();
                    }
                    Log.i(TAG,"停止录音");
                    // Reached only on a normal loop exit; release in finally runs on both paths.
                    recorder.stop();
                } catch (Throwable e) {
                    // After a failure isRecording reports false, but the service keeps running
                    // until stop() is called.
                    recording = false;
                    e.printStackTrace();
                    SentryLogcatAdapter.d(TAG,"录音失败");
                } finally {
                    if (recorder != null) {
                        recorder.release();
                    }
                }
        }).start();
    }

    /**
     * The thread finishes its current read and callback before exiting, so one callback can still
     * arrive after this returns.
     */
    public void stop() {
        recording = false;
        if(serviceIntent != null){
            activity.stopService(serviceIntent);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * opcode receives the note name or null, status the note index, value the decibel level.
     */
    public interface ResultCallback {
        void onResult(String opcode, int status, double value);
    }
}
