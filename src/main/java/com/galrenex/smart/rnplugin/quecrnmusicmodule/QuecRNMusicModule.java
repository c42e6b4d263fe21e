/*
 * Bridges a shared AudioLevelRecorder singleton to JavaScript. startVoice makes sure record-audio
 * permission is held, then starts capture. Each analysis result is turned into a map of color
 * channels, level and index, and is emitted as an onAudioRgbChange device event. getState,
 * getThreshold and musicThreshold read or change the same singleton, and stopVoice stops it. Start
 * and stop outcomes reach JavaScript through callbacks, while per-result data flows only through
 * events.
 */
package com.galrenex.smart.rnplugin.quecrnmusicmodule;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import app.audio.recorder.AudioLevelRecorder;

import io.sentry.android.core.SentryLogcatAdapter;

import permission2.AudioPermissionHelper;

@ReactModule(name = QuecRNMusicModule.NAME)
public class QuecRNMusicModule extends ReactContextBaseJavaModule {
  private static final String TAG = "QuecRNMusicModule";
  /**
   * JavaScript finds this module under this name; both the annotation and getName use it.
   */
  public static final String NAME = "QuecRNMusicModule";


  public QuecRNMusicModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Starts capture against the current activity and reports success as soon as start3 returns, not
   * when the first result arrives.
   */
  private void startVoiceReal(Callback listener) {
    Log.i(TAG, "startVoice 开始音频采集和分析");
    AudioLevelRecorder.getInstance().start3(getCurrentActivity(), new AudioLevelRecorder.ResultCallback() {
      @Override
      public void onResult(String result,  int r,  double beyond) {
        WritableMap map = Arguments.createMap();
        // A null result is sent as an all-zero color with isLessThreshold true, so JavaScript gets
        // the same keys in both cases.
        if(result == null){
          SentryLogcatAdapter.d(TAG, "当前音调=0");
          map.putBoolean("isLessThreshold" , true);
          map.putInt("R" , 0);
          map.putInt("G" , 0);
          map.putInt("B" , 0);
          map.putInt("C" , 0);
          map.putInt("L" , 0);
        }else {
          SentryLogcatAdapter.d(TAG, "当前音调="+result);
          // The color is picked at random between the two registered for the note, so the same
          // note can give either one.
          ToneColor toneColor = ToneColor.randomForNote(result);
          SentryLogcatAdapter.d(TAG, "当前音调对应色值温湿度="+toneColor.toString());
          map.putBoolean("isLessThreshold" , false);
          map.putInt("R" , toneColor.red);
          map.putInt("G" ,toneColor.green);
          map.putInt("B" , toneColor.blue);
          map.putInt("C" , toneColor.cyan);
          map.putInt("L" , toneColor.lightness);
        }
        // dB and index are set in both branches, from the recorder's beyond and r values.
        map.putDouble("dB" , beyond);
        map.putInt("index" , r);

        onAudioRgbChange(map);
      }
    });
    listener.invoke();
  }


  @Override
  public String getName() {
    return NAME;
  }


  @ReactMethod
  public void getState(Callback listener) {
    boolean isRecording = AudioLevelRecorder.getInstance().isRecording();
    SentryLogcatAdapter.d(TAG, "state " + isRecording);
    listener.invoke(isRecording);
  }

  @ReactMethod
  public void getThreshold(Callback listener) {
    float threshold = AudioLevelRecorder.getInstance().getThreshold();
    SentryLogcatAdapter.d(TAG, "threshold " + threshold);
    listener.invoke(threshold);
  }

  @ReactMethod
  public void musicThreshold(float threshold) {
    AudioLevelRecorder.getInstance().setThreshold(threshold);
  }

  /**
   * Events go out under the name onAudioRgbChange, and JavaScript listeners must subscribe with
   * that exact name.
   */
  public void onAudioRgbChange(ReadableMap readableMap) {
      if (getReactApplicationContext() != null) {
         getReactApplicationContext()
                 .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                 .emit("onAudioRgbChange", readableMap);
      }
  }

  @SuppressLint("RestrictedApi")
  @ReactMethod
  public void startVoice(final Callback listener , Callback failureListener) {
    // The no-argument Handler binds to the calling thread's Looper, so every poll of the runnable
    // runs on that thread.
    Handler handler = new Handler();
    AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();

    // Poll until the activity is ready for recording, then start; fail if the activity
    // comes back from the permission request without the permission, or is destroyed.
    Runnable runnable = new Runnable() {
      // This flag is set once the activity drops below RESUMED, as when a permission dialog covers
      // it. With the flag set, a return to RESUMED while permission is still missing means the
      // request ended without a grant.
      private boolean left;

      @Override
      public void run() {
        boolean resumed = activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (AudioPermissionHelper.hasRecordAudioPermission(activity)) {
          handler.removeCallbacks(this);
          startVoiceReal(listener);
        } else if (activity.isDestroyed() || (left && resumed)) {
          handler.removeCallbacks(this);
          failureListener.invoke();
        } else {
          if (!resumed) {
            left = true;
          }
          // For example, the dialog shows and the activity pauses, so left becomes true. The user
          // declines and the activity resumes, so the next tick, within 50 ms, calls
          // failureListener.
          handler.postDelayed(this, 50);
        }
      }
    };

    // When requestRecordAudio returns true, capture starts at once with no polling; when it
    // returns false, the 50 ms poll begins.
    if (!AudioPermissionHelper.requestRecordAudio(activity)) {
      handler.postDelayed(runnable, 50);
    } else {
        startVoiceReal(listener);

    }
  }

  @ReactMethod
    public void stopVoice(Callback listener, Callback failureListener) {
      Log.i(TAG, "stopVoice 结束音频采集和分析");
      // The success callback is invoked before the recorder is stopped.
      listener.invoke();
      AudioLevelRecorder.getInstance().stop();
    }
}
