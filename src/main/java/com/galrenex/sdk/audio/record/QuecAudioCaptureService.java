/*
 * Runs as a started foreground service. onCreate builds a looping player from the raw silent
 * resource. Each onStartCommand posts notification 100 through startForeground and spawns a thread
 * that starts the player, waits three seconds and pauses it. The player and the destroyed flag are
 * shared with those threads under the instance monitor, and onDestroy cancels the notification,
 * sets the flag, then stops and releases the player.
 */
package com.galrenex.sdk.audio.record;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * 前台服务：显示常驻通知，并播放静音音频使程序在后台保持存活
 */
public class QuecAudioCaptureService extends Service {
    //启动保持后台程序存活的播放器
    private MediaPlayer player;
    /**
     * Set only on Android O and later in onStartCommand; below O it stays null, so
     * cancelNotification then does nothing.
     */
    private NotificationManager notificationManager;
    /**
     * Volatile and checked under the monitor, so a worker thread that runs after onDestroy neither
     * starts nor recreates the player.
     */
    private volatile boolean destroyed;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 播放静音音频，3 秒后暂停
     */
    private void playSilentKeepAlive() {
        synchronized (this) {
        if (destroyed) {
            return;
        }
        // Null once stopPlayer has run; a player recreated here is not set to loop, unlike the one
        // from onCreate.
        if (player == null) {
            player = MediaPlayer.create(getApplicationContext(), R.raw.silent);
            Log.d("QuecAudioCaptureService","音乐启动播放,播放对象为： "+player.hashCode());
            player.start();
        } else {
            player.start();
            Log.d("QuecAudioCaptureService","音乐启动播放,播放对象为： "+player.hashCode());
        }
        }
        // Sleeps outside the lock, so onDestroy can stop and release the player during these three
        // seconds.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (this) {
        // If onDestroy released the player meanwhile, the field is null and pausing is skipped.
        if (player!=null){
            player.pause();
            Log.d("QuecAudioCaptureService","音乐启动播放,播放对象为： "+player.hashCode());
            Log.d("QuecAudioCaptureService","音乐暂停，播放进度："+player.getCurrentPosition());
        }
        }

    }

    private synchronized void stopPlayer() {
        if (player != null) {
            // The state is logged before release, because a MediaPlayer must not be queried after
            // it is released.
            player.stop();
            Log.d("QuecAudioCaptureService","音乐停止播放,播放对象为："+player.hashCode());
            Log.d("QuecAudioCaptureService","音乐播放器是否在循环："+player.isLooping());
            Log.d("QuecAudioCaptureService","音乐播放器是否还在播放："+player.isPlaying());
            player.release();
            Log.d("QuecAudioCaptureService","播放对象销毁,播放对象为："+player.hashCode());
            player = null;
        }
    }
    /**
     * 关闭通知栏
     */
    private void cancelNotification(){
        if (notificationManager != null) {
            Log.d("QuecAudioCaptureService","停止服务，销毁通知：");
            // Uses id 100, the same id passed to startForeground, so it removes that notification.
            notificationManager.cancel(100);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        player.setLooping(true);
        Log.d("QuecAudioCaptureService","onCreate（） 创建播放对象："+player.hashCode());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNotification();
        // Set before stopPlayer, so any worker that takes the lock afterwards returns without
        // recreating the player.
        destroyed = true;
        stopPlayer();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Errors while building the notification or entering the foreground are only printed, so
        // the keep-alive thread below still starts.
        try {
            // Channels exist only from Android O; the notification built below must use this same
            // channel id, 10001.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知渠道的id
                String id = "10001";
                // 用户可以看到的通知渠道的名字.
                CharSequence name = "音乐律动";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                // 配置通知渠道的属性
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);
            }

            PendingIntent pendingIntent = null;
            // A tap on the notification opens the app.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Android S and later require a mutability flag on a PendingIntent, hence
            // FLAG_IMMUTABLE there; older versions use FLAG_ONE_SHOT, so that intent fires once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 123, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 123, launchIntent, PendingIntent.FLAG_ONE_SHOT);
            }

            Notification n = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                n = new Notification.Builder(this, "10001")
                        .setContentTitle("音乐律动")
                        .setContentText("音乐律动,为您提供优质的律动服务")
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                n = new Notification.Builder(this)
                        .setContentTitle("音乐律动")
                        .setContentText("音乐律动,为您提供优质的律动服务")
                        .setContentIntent(pendingIntent)
                        .build();
            }
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
            n.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(100, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each start command spawns a new thread, so repeated starts can run several
        // play-and-pause cycles at once.
        new Thread(new KeepAliveRunnable()).start();
        // START_STICKY asks the system to recreate the service after killing it for memory.
        return START_STICKY;
    }


    /**
     * Non-static inner class, so run reaches the enclosing service's playSilentKeepAlive and its
     * shared state.
     */
    class KeepAliveRunnable implements Runnable{

        @Override
        public void run() {
                playSilentKeepAlive();
        }
    }

}
