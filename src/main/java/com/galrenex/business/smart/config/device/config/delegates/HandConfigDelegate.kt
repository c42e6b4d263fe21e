/*
 * Drives the hand-configuration screen's Bluetooth device search as a four-state machine. The four
 * states are no permission, searching, result and timeout, and each one sets layout visibility and
 * the two rotation animators. The activity drives it: onPermissionChanged drops back to
 * NO_PERMISSION, startSearch arms a 90-second countdown and a 2-second delayed scan request, and
 * onDevicesFound moves between SEARCHING and RESULT. When the countdown finishes, the search is
 * marked finished, and the screen moves to TIMEOUT only if nothing was found. Tapping a device or
 * the add button serialises the found list into an Intent for DeviceSearchActivity and finishes
 * the current activity. The fields state, resultsFound and searchFinished are shared by all of
 * these callbacks.
 */
package com.galrenex.business.smart.config.device.config.delegates

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import click.DebouncedClickListener
import logger.Logger2
import app.permission2.ConfigPermissionState
import app.route.RouteManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrenex.basic.common.utils.FastClickFilter
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityHandConfigBinding
import com.galrenex.business.smart.config.device.config.HandConfigActivity
import com.galrenex.business.smart.config.device.config.HandConfigViewModel
import com.galrenex.business.smart.config.device.config.adapter.DeviceSearchAdapter
import com.galrenex.business.smart.config.device.search.DeviceSearchActivity

import device.pairing.PairingDevice
import com.galrenex.ui.config.R.color

/**
 * Has no lifecycle of its own: every transition comes from the activity calling its public methods
 * or from the timer and delayed task it schedules.
 */
internal class HandConfigDelegate(
    private val activity: HandConfigActivity,
    private val binding: QuecSmartConfigActivityHandConfigBinding,
    private val viewModel: HandConfigViewModel,
) {

    private enum class SearchState { NO_PERMISSION, SEARCHING, RESULT, TIMEOUT }

    /**
     * Starts in NO_PERMISSION, so onDevicesFound ignores device lists until startSearch or
     * checkSearchTimeout moves the state to SEARCHING or RESULT.
     */
    private var state = SearchState.NO_PERMISSION
    /**
     * Becomes true when a non-empty list arrives and survives startSearch, so a restart reopens
     * directly in RESULT; only an empty list or the rescan button clears it.
     */
    private var resultsFound = false
    /**
     * Both animators are created lazily and set back to null when stopped, so the next start
     * builds a fresh animator.
     */
    private var radarAnimator: ObjectAnimator? = null
    private var loadingAnimator: ObjectAnimator? = null
    private var countDownTimer: CountDownTimer? = null
    private var timeoutRunnable: Runnable? = null

    /**
     * Set when the countdown finishes and read by onDevicesFound to drop late lists; startSearch
     * clears it again.
     */
    private var searchFinished: Boolean = false

    fun markSearchFinished(finished: Boolean) {
        searchFinished = finished
    }

    val adapter = DeviceSearchAdapter()
    /**
     * Cancels the countdown and the pending scan before showing the permission panel, so an old
     * timer cannot later switch the screen to TIMEOUT over it.
     */
    fun onPermissionChanged(permissionState: ConfigPermissionState) {
        cancelSearch()
        updateOpenBlePermissionTip(permissionState)
        applyState(SearchState.NO_PERMISSION)
    }

    /**
     * Example: the countdown ended with no devices, so searchFinished is true and resultsFound is
     * false, and the timeout panel is kept without rescanning; in every other case, including when
     * results exist, the search restarts.
     */
    fun checkSearchTimeout() {
        if (!resultsFound &&
            (state == SearchState.TIMEOUT || searchFinished)
        ) {
            applyState(SearchState.TIMEOUT)
        } else {
            startSearch()
        }
    }

    fun onDevicesFound(devices: List<PairingDevice>?) {
        if (searchFinished) return
        // Lists that arrive while the permission or timeout panel is shown are ignored.
        if (state != SearchState.SEARCHING && state != SearchState.RESULT) return
        if (!devices.isNullOrEmpty()) {
            resultsFound = true
            adapter.setList(devices)
            applyState(SearchState.RESULT)
        } else {
            // An empty list while results are shown returns the screen to SEARCHING; an empty list
            // while already searching changes nothing.
            resultsFound = false
            if (state == SearchState.RESULT) {
                applyState(SearchState.SEARCHING)
            }
        }
    }

    /**
     * Applies the visible state first, then resets searchFinished and replaces any running
     * countdown, so only one countdown is active at a time.
     */
    fun startSearch() {
        if (resultsFound) {
            applyState(SearchState.RESULT)
        } else {
            applyState(SearchState.SEARCHING)
        }
        searchFinished = false
        searchStarted = true

        countDownTimer?.cancel()
        // Runs for 90,000 ms with 1,000 ms ticks, which gives roughly 90 log lines.
        countDownTimer = object : CountDownTimer(SEARCH_TIMEOUT_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Logger2.log(
                    "Countdown",
                    "seconds remaining: ${millisUntilFinished / 1000}"
                )
            }

            // Found results stay on screen after the timer ends; only an empty search switches to
            // TIMEOUT.
            override fun onFinish() {
                Logger2.log("Countdown", "finished!")
                markSearchFinished(true)
                viewModel.clearCache()
                if (!hasResults) {
                    applyState(SearchState.TIMEOUT)
                }
            }
        }.start()
        viewModel.clearCache()
        timeoutRunnable?.let { ThreadUtils.cancelMainTask(it) }
        // The scan is requested 2,000 ms later rather than at once, and any earlier pending
        // request is cancelled, so repeated starts leave a single pending scan.
        timeoutRunnable = ThreadUtils.postDelayed(DELAYED_SCAN_MS) { onDelayedRetry() }
    }

    /**
     * Unlike cancelSearch, this also stops both animations, but it leaves state and the adapter
     * contents unchanged.
     */
    fun resetSearch() {
        cancelSearch()
        stopRadarAnimation()
        cancelLoadingAnimation()
    }

    val hasResults: Boolean
        get() = resultsFound

    /**
     * Pausing keeps the animator objects, so startAnimator later resumes them instead of
     * restarting from zero, unless applyState has cancelled them in the meantime.
     */
    fun pauseAnimations() {
        pauseAnimator(radarAnimator)
        pauseAnimator(loadingAnimator)
    }

    fun setFooterVisible(visible: Boolean) {
        binding.llSmartConfigWifiTip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindViews() {
        // The list is a grid of four columns; SPAN_COUNT also sets the threshold for showing the
        // add button.
        binding.rvDevices.layoutManager = GridLayoutManager(activity, SPAN_COUNT)
        adapter.setOnItemClickListener { adapter, view, position ->
            onDeviceItemClick(adapter, view, position)
        }
        binding.rvDevices.adapter = adapter

        binding.llBleGoAdd.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                openDeviceSearch(autoPairChannelId = null)
            }
        })

        binding.llMoreHelp.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                jumpWeb()
            }
        })

        binding.tvRescan.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // Clears the flag and the list before restarting, so startSearch opens in
                // SEARCHING rather than redisplaying the old RESULT.
                resultsFound = false
                adapter.setList(emptyList())
                startSearch()
            }
        })

        showSearchTip()
    }

    /**
     * Passes the tapped device's bleDevice.uniqueKey on as the auto-pair id; the cast assumes
     * every adapter item is a PairingDevice.
     */
    private fun onDeviceItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (FastClickFilter.isFastClick()) return
        val device = adapter.getItem(position) as PairingDevice
        openDeviceSearch(autoPairChannelId = device.bleDevice.uniqueKey)
    }

    private fun onDelayedRetry() {
        viewModel.scanForDevices(activity)
    }

    private var searchStarted: Boolean = false

    /**
     * Formats the tip with the highlight text inserted, then finds that text again to colour it
     * and make it clickable.
     */
    private fun showSearchTip() {
        val highlight =
            activity.getString(R.string.quec_smart_config_search_device_tip_highlight)
        val raw =
            activity.getString(R.string.quec_smart_config_search_device_tip_placeholder, highlight)

        val start = raw.indexOf(highlight)
        // If the formatted string does not contain the highlight, the plain text is shown with no
        // link.
        if (start < 0) {
            binding.tvBleSearchTipContent.text = raw
            return
        }

        // Example: a highlight of 4 characters found at index 10 gives a span from 10 up to, but
        // not including, 14.
        val end = start + highlight.length
        val linkColor = ContextCompat.getColor(activity, color.M1)

        val span = SpannableString(raw)
        span.setSpan(ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpWeb()
                }

                // Keeps the link colour and removes the default underline that ClickableSpan would
                // otherwise draw.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = false
                }
            },
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvBleSearchTipContent.apply {
            text = span
            // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
            // highlight hides the press background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Records the new state before changing views, so the guards in onDevicesFound and
     * checkSearchTimeout see it at once.
     */
    private fun applyState(target: SearchState) {
        state = target
        when (target) {
            SearchState.NO_PERMISSION -> {
                binding.llSmartConfigOpenBle.visibility = View.VISIBLE
                binding.llSmartConfigSearch.visibility = View.GONE
                stopRadarAnimation()
                cancelLoadingAnimation()
            }

            SearchState.SEARCHING -> {
                binding.llSmartConfigOpenBle.visibility = View.GONE
                binding.llSmartConfigSearch.visibility = View.VISIBLE
                binding.llSmartConfigSearchTimeout.visibility = View.GONE
                binding.layoutSearch.visibility = View.VISIBLE
                binding.rvDevices.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
                binding.llBleGoAdd.visibility = View.INVISIBLE
                binding.ivBleLoadingIcon.visibility = View.GONE
                cancelLoadingAnimation()
                binding.ivBigRadar.visibility = View.VISIBLE
                startRadarAnimation()
            }

            SearchState.RESULT -> {
                binding.llSmartConfigOpenBle.visibility = View.GONE
                binding.llSmartConfigSearch.visibility = View.VISIBLE
                binding.llSmartConfigSearchTimeout.visibility = View.GONE
                binding.layoutSearch.visibility = View.VISIBLE
                stopRadarAnimation()
                binding.ivBigRadar.visibility = View.GONE
                binding.ivBleLoadingIcon.visibility = View.VISIBLE
                startLoadingAnimation()
                binding.rvDevices.visibility = View.VISIBLE
                // With SPAN_COUNT 4 the threshold is 8: the button stays invisible for 8 devices
                // or fewer and appears at 9 or more.
                binding.llBleGoAdd.visibility =
                    if (adapter.data.size <= SPAN_COUNT * 2) View.INVISIBLE else View.VISIBLE
            }

            // The timeout panel replaces the whole search area, and both animators are released.
            SearchState.TIMEOUT -> {
                binding.llSmartConfigOpenBle.visibility = View.GONE
                binding.llSmartConfigSearch.visibility = View.VISIBLE
                binding.layoutSearch.visibility = View.GONE
                binding.ivBigRadar.visibility = View.GONE
                binding.ivBleLoadingIcon.visibility = View.GONE
                binding.rvDevices.visibility = View.GONE
                binding.llBleGoAdd.visibility = View.GONE
                stopRadarAnimation()
                cancelLoadingAnimation()
                binding.llSmartConfigSearchTimeout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reuses an existing animator; startAnimator then resumes it if paused or starts it if it has
     * never been started.
     */
    private fun startRadarAnimation() {
        binding.ivBigRadar.let { binding.ivBigRadar }
            .let { view ->
                if (radarAnimator == null) {
                    radarAnimator = createRotationAnimator(view)
                }
            }
        startAnimator(radarAnimator)
    }

    /**
     * Cancelling and setting the animator to null means a later start creates a new animator from
     * angle 0.
     */
    private fun stopRadarAnimation() {
        radarAnimator?.cancel()
        radarAnimator = null
    }

    private fun startLoadingAnimation() {
        binding.ivBleLoadingIcon.let { binding.ivBleLoadingIcon }
            .let { view ->
                if (loadingAnimator == null) {
                    loadingAnimator = createRotationAnimator(view)
                }
            }
        startAnimator(loadingAnimator)
    }

    private fun cancelLoadingAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    /**
     * One full turn every 3,000 ms at constant speed, restarting without end until cancelled.
     */
    private fun createRotationAnimator(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = RADAR_ROTATION_DURATION_MS
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
    }

    /**
     * Does nothing for a null animator or for one that is already running.
     */
    private fun startAnimator(animator: ObjectAnimator?) {
        val anim = animator ?: return
        if (anim.isPaused) {
            anim.resume()
        } else if (!anim.isStarted) {
            anim.start()
        }
    }

    private fun pauseAnimator(animator: ObjectAnimator?) {
        // Pauses only a running animator; the null-safe check covers animators that were never
        // created.
        if (animator?.isStarted == true && !animator.isPaused) {
            animator.pause()
        }
    }

    /**
     * Stops the timers and clears the view model cache, but leaves the state, the animations and
     * resultsFound unchanged.
     */
    private fun cancelSearch() {
        countDownTimer?.cancel()
        countDownTimer = null
        timeoutRunnable?.let {
            ThreadUtils.cancelMainTask(it)
            timeoutRunnable = null
        }
        viewModel.clearCache()
    }

    private fun openDeviceSearch(autoPairChannelId: String?) {
        // Returns without navigating whenever ensureLocationPermission returns true.
        if (viewModel.ensureLocationPermission(activity)) return
        resetSearch()
        Intent(activity, DeviceSearchActivity::class.java).apply {
            // The device list and source flag are attached only when devices were found, and the
            // auto-pair id only when it is non-empty.
            if (adapter.data.isNotEmpty()) {
                putExtra("", GsonUtils.toJson(adapter.data))
                putExtra("code_from_hand_view", true)
                if (!autoPairChannelId.isNullOrEmpty()) {
                    putExtra(
                        "auto_pair_channel_id",
                        autoPairChannelId
                    )
                }
            }
        }.let {
            activity.startActivity(it)
            // The current activity is finished right after launching, so the search screen
            // replaces it.
            activity.finish()
        }
    }

    /**
     * Example: below Android 12 with system Bluetooth off and app location denied, two item labels
     * are joined with the separator and inserted into the tip.
     */
    private fun updateOpenBlePermissionTip(permissionState: ConfigPermissionState) {
        val items = buildList {
            // From Android 12 (API level S) the app needs the nearby-device permission instead of
            // location, so the checks differ by OS version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!permissionState.hasAppBluetooth) {
                    add(R.string.quec_smart_config_permission_item_near_device)
                }
                if (!permissionState.hasSystemBluetooth) {
                    add(R.string.quec_smart_config_permission_item_system_bluetooth)
                }
            } else {
                if (!permissionState.hasSystemBluetooth) {
                    add(R.string.quec_smart_config_permission_item_system_bluetooth)
                }
                if (!permissionState.hasAppLocation) {
                    add(R.string.quec_smart_config_permission_item_app_location)
                }
                if (!permissionState.hasSystemLocation) {
                    add(R.string.quec_smart_config_permission_item_system_location)
                }
            }
        }
        // When nothing is missing, the previous tip text is left as it is.
        if (items.isEmpty()) return

        val separator = activity.getString(R.string.quec_smart_config_permission_item_separator)
        val permissions = items.joinToString(separator = separator) { activity.getString(it) }
        val tip = activity.getString(R.string.quec_smart_config_open_ble_permission_tip, permissions)
        binding.tvOpenBlePermissionTip.text = tip
    }

    private fun jumpWeb() {
        // Skips navigation if the activity is finishing or already destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val url = activity.resources?.getString(R.string.quec_smart_config_fail_h5_page5)
            val httpIntent = Bundle().apply {
                putString("url", url)
                putString("webView_title", " ")
            }
            RouteManager.getInstance()
                .navigate(activity, "quec_privacy_policyweb_view_activity", httpIntent)
        }
    }

    companion object {
        /**
         * Timer lengths in milliseconds and the grid column count that applyState also uses for
         * the button threshold.
         */
        private const val SEARCH_TIMEOUT_MS = 90_000L
        private const val DELAYED_SCAN_MS = 2_000L
        private const val RADAR_ROTATION_DURATION_MS = 3000L
        private const val SPAN_COUNT = 4
    }
}
