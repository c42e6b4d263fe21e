package com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.play

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class OggPlayTask {
    interface PlayCallback {
        fun onStart()
        fun onReady()
        fun onEnd()
        fun onError(msg: String)
    }

    private var player: ExoPlayer? = null

    // 下载
    fun downloadOpusFile(url: String, savePath: String, onDone: (Boolean) -> Unit) {
        // Runs on IO. onDone is always called on the main thread. It gets false for a non-2xx
        // response, a missing body or any exception.
        CoroutineScope(Dispatchers.IO).launch {
            var result = false
            try {
                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    response.body?.bytes()?.let { bytes ->
                        val file = File(savePath)
                        // The whole body is read into memory before writing, and any existing file
                        // at savePath is overwritten.
                        SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { it.write(bytes) }
                        result = true
                    }
                }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                onDone(result)
            }
        }
    }

    // 播放opus文件
    fun play(filePath: String, context: Context, listener: PlayCallback?) {
        // Releases any previous player first, so a second play call never leaves two players
        // running.
        player?.release()
        player = ExoPlayer.Builder(context).build()
        player?.addListener(PlayerEventListener(listener))
        val mediaItem = MediaItem.fromUri("file://$filePath")
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true

    }

    // 停止播放并销毁
    fun stopOpus() {
        // Release is posted to the main thread. Clearing player makes repeated stop calls do
        // nothing.
        CoroutineScope(Dispatchers.Main).launch {
            player?.let {
                if (it.isPlaying) it.stop()
                it.release()
            }
            player = null
        }
    }

    // 简单封装事件监听-预处理和开始播放
    class PlayerEventListener(
        private val listener: PlayCallback?
    ): Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    listener?.onEnd()
                }
                Player.STATE_READY -> {
                    // STATE_READY can recur after buffering, so onStart and onReady may fire more
                    // than once per playback.
                    if (playWhenReady) {
                        listener?.onStart()
                        listener?.onReady()
                    }
                }
            }
        }

        override fun onPlayerError(error: com.google.android.exoplayer2.PlaybackException) {
            super.onPlayerError(error)
            listener?.onError(error.message ?: "播放失败")
        }
    }
}
