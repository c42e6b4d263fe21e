/*
 * Shows one video in landscape full screen and hands its final playback position and playing state
 * back to the caller. A caller launches it through start, which packs the URL, position and
 * playing flag into the intent; onCreate reads them and loads them into the SimpleVideoView. Back,
 * the close button and the player's fullscreen button all end in finishWithResult, which writes
 * the view's current position and state into the result. The caller reads that result with
 * getPosition and isPlaying.
 */
package com.galrenex.business.smart.config.handConfig.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityVideoFullscreenBinding

class VideoFullscreenActivity : AppCompatActivity() {

    /**
     * Inflated before the URL check, so onPause and onDestroy can use it even when onCreate
     * finishes early.
     */
    private lateinit var binding: QuecSmartConfigActivityVideoFullscreenBinding

    companion object {
        /**
         * The launch intent and the result intent share these keys, so position and playing carry
         * start values in and final values out.
         */
        private const val KEY_URL = "key_url"
        private const val KEY_POSITION = "key_position"
        private const val KEY_PLAYING = "key_playing"

        @JvmStatic
        fun start(activity: Activity, url: String, position: Long, playing: Boolean) {
            val intent = Intent(activity, VideoFullscreenActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_POSITION, position)
            intent.putExtra(KEY_PLAYING, playing)
            // The caller gets the result in onActivityResult under this request code and should
            // pass its data to getPosition and isPlaying.
            activity.startActivityForResult(intent, 0x1010)
        }

        @JvmStatic
        fun getPosition(data: Intent?): Long {
            // Null data, as when the activity finished for an empty URL without setting a result,
            // gives 0.
            return data?.getLongExtra(KEY_POSITION, 0) ?: 0
        }

        @JvmStatic
        fun isPlaying(data: Intent?): Boolean {
            return data?.getBooleanExtra(KEY_PLAYING, false) ?: false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = QuecSmartConfigActivityVideoFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val url = intent.getStringExtra(KEY_URL)
        // A null or empty URL closes the screen at once with no result set, so the caller's
        // getters fall back to their defaults.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val position = intent.getLongExtra(KEY_POSITION, 0)
        // A missing flag defaults to true here, while isPlaying on a result defaults to false.
        val playing = intent.getBooleanExtra(KEY_PLAYING, true)
        binding.videoView.setFullscreenIcon(R.drawable.quec_smart_config_ic_fullscreen_exit)
        binding.videoView.load(url, position, playing)
        // The position and state passed in are not used; finishWithResult reads them again from
        // the view.
        binding.videoView.setOnFullscreenClickListener { position, playing ->
            onFullscreenToggle(
                position,
                playing
            )
        }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        // Back goes through finishWithResult, so it also returns position and state instead of
        // finishing with no result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
    }

    private fun onCloseClick(view: View) {
        finishWithResult()
    }

    private fun onFullscreenToggle(position: Long, playing: Boolean) {
        finishWithResult()
    }

    override fun onPause() {
        super.onPause()
        // finishWithResult captures the playing state before finish leads to onPause, so this
        // pause does not turn the returned flag false.
        binding.videoView.pause()
    }

    override fun onDestroy() {
        binding.videoView.release()
        super.onDestroy()
    }

    private fun finishWithResult() {
        val data = Intent()
        data.putExtra(KEY_POSITION, binding.videoView.currentPosition)
        data.putExtra(KEY_PLAYING, binding.videoView.isPlaying())
        setResult(RESULT_OK, data)
        finish()
    }

}
