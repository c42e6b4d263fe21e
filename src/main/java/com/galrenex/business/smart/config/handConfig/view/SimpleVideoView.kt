/*
 * Wraps an ExoPlayer in a PlayerView with its own controls: a center play button before playback
 * has started, a bottom bar after, and a fullscreen button that reports position and state to a
 * listener. load builds a player for a new URL or reuses the current one for the same URL, and
 * release tears it down. The control views are looked up after a post, so until bindViews runs
 * their references are null. A playing flag decides which controls show, and every player event
 * re-runs updateControls.
 */
package com.galrenex.business.smart.config.handConfig.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigViewSimpleVideoBinding

class SimpleVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface FullscreenClickListener {
        fun onFullscreenClick(position: Long, playing: Boolean)
    }

    private val binding =
        QuecSmartConfigViewSimpleVideoBinding.inflate(LayoutInflater.from(context), this)

    private var player: ExoPlayer? = null
    private var currentUrl: String? = null
    // Becomes true once playback has started; until then the center play button is shown
    private var playing: Boolean = false

    /**
     * These stay null until bindViews runs from the post in init; until then updateControls only
     * changes the PlayerView itself.
     */
    private var fullscreenButton: ImageView? = null
    private var bottomBar: View? = null
    private var centerPlayView: View? = null

    private var fullscreenClickListener: FullscreenClickListener? = null

    /**
     * Posted, so the control lookups run later on the main thread instead of during construction.
     */
    init {
        binding.playerView.post {
            bindViews()
        }
    }

    fun setFullscreenIcon(@DrawableRes resId: Int) {
        // This applies at once if the views are already bound. The posted call queues after the
        // one from init and does a fresh lookup, so it also covers the case before binding.
        fullscreenButton?.setImageResource(resId)
        binding.playerView.post {
            applyFullscreenIcon(resId)
        }
    }

    fun setOnFullscreenClickListener(listener: FullscreenClickListener) {
        fullscreenClickListener = listener
    }

    fun load(url: String, position: Long, playWhenReady: Boolean) {
        // For example, load(url, 0, false) leaves the flag unchanged, so the center button stays;
        // load(url, 5000, false) sets it, so the bottom bar shows even while paused.
        if (position > 0 || playWhenReady) playing = true
        // For the same URL with a live player, it only seeks and sets the play state, keeping the
        // prepared media.
        if (url == currentUrl && player != null) {
            player?.let {
                it.seekTo(position)
                it.playWhenReady = playWhenReady
                updateControls()
            }
            return
        }
        // Any previous player is freed first, which also clears currentUrl.
        release()
        currentUrl = url
        val newPlayer = ExoPlayer.Builder(context).build()
        binding.playerView.player = newPlayer
        newPlayer.setMediaItem(MediaItem.fromUri(url))
        newPlayer.prepare()
        newPlayer.seekTo(position)
        newPlayer.playWhenReady = playWhenReady
        // The listener is added after the initial seek; the updateControls call below syncs the
        // controls for that starting state.
        newPlayer.addListener(playerListener)
        player = newPlayer
        updateControls()
    }

    /**
     * Returns 0 when there is no player.
     */
    val currentPosition: Long
        get() = player?.currentPosition ?: 0

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun pause() {
        player?.playWhenReady = false
        updateControls()
    }

    /**
     * This only resets the flag; the controls change on the next updateControls call.
     */
    fun clearPlaying() {
        playing = false
    }

    /**
     * Each step tolerates a null player, so this can run before load and more than once; both load
     * and the activity's onDestroy call it.
     */
    fun release() {
        player?.removeListener(playerListener)
        player?.release()
        player = null
        binding.playerView.player = null
        currentUrl = null
    }

    private fun bindViews() {
        fullscreenButton = binding.playerView.findViewById(R.id.ivFullscreen)
        fullscreenButton?.setOnClickListener {
            onFullscreenButtonClick(it)
        }

        bottomBar = binding.playerView.findViewById(R.id.llBottomBar)
        centerPlayView = binding.playerView.findViewById(R.id.ivCenterPlay)
        centerPlayView?.setOnClickListener {
            onCenterPlayClick(it)
        }
        updateControls()
    }

    private fun applyFullscreenIcon(iconRes: Int) {
        val view = binding.playerView.findViewById<ImageView?>(R.id.ivFullscreen)
        view?.setImageResource(iconRes)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updateControls()
        }

        override fun onPlaybackStateChanged(state: Int) {
            updateControls()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateControls()
        }
    }

    private fun updateControls() {
        // The flag is only ever set true here and in load; pause does not reset it, so once
        // playback has started the bottom bar stays and the center button stays hidden.
        player?.let {
            if (it.isPlaying) playing = true
        }
        centerPlayView?.visibility = if (playing) GONE else VISIBLE
        bottomBar?.visibility = if (playing) VISIBLE else GONE
        // Before playback the controller is shown and does not hide on touch, so the center play
        // button stays reachable.
        binding.playerView.setControllerHideOnTouch(this.playing)
        if (!playing) {
            binding.playerView.showController()
        }
    }

    private fun onFullscreenButtonClick(view: View) {
        // Reports the live position and state at click time.
        fullscreenClickListener?.onFullscreenClick(currentPosition, isPlaying())
    }

    private fun onCenterPlayClick(view: View) {
        // isPlaying may still be false right after this; the onIsPlayingChanged event re-runs
        // updateControls once playback actually starts.
        player?.playWhenReady = true
        updateControls()
    }

}
