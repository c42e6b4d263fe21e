/*
 * Checks network connectivity every 30 seconds on the main looper once start() is called. Each
 * check result schedules the next one, so polling continues only while every check calls back. The
 * shared connected flag tracks state changes: a drop seen after a connected state calls
 * listener.onDisconnect once, and a recovery after a drop restarts all channels through the
 * channel manager.
 */
package ValteTra

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.iot.util.NetworkConnectDetect
import logger.Logger2
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import selvaRel.MqttCallback
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("HandlerLeak")
class WsConnectChangeDetector(private val listener: MqttCallback) {

    private val tag = "WsConnectChangeDetector"
    /**
     * Starts true, so channels are restarted only after a disconnect has actually been seen, not
     * on the first good check.
     */
    private var connected = AtomicBoolean(true)
    private var started = false
    private val handler = ReconnectHandler()

    companion object {
        private const val HANDLER_WHAT_TIMEOUT = 200
        private const val DETECT_INTERVAL = 30 * 1000L
    }

    private fun scheduleTimeout() {
        Logger2.d(tag, "startDetected")
        // Clearing any pending timeout first keeps at most one check queued, even if this is
        // called several times.
        handler.removeMessages(HANDLER_WHAT_TIMEOUT)
        val message = handler.obtainMessage()
        message.what = HANDLER_WHAT_TIMEOUT
        handler.sendMessageDelayed(message, DETECT_INTERVAL)
    }

    inner class ReconnectHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HANDLER_WHAT_TIMEOUT -> {
                    onTimeout()
                }
                else -> {}
            }
        }
    }


    private fun checkNetwork() {
        NetworkConnectDetect.checkConnectivity(networkListener)
    }
    private val networkListener = NetworkConnectDetect.ResultCallback { connectState ->
        if (connectState) {
            Logger2.d(tag, "network state  $connectState")
            if (!connected.get()) {
                Logger2.d(tag, "iotChannelKit reconnect")
                QuecIotChannelManager.getInstance().startAllChannels(com.galrenex.basic.common.base.QuecBaseApp.getInstance())
            }
            connected.set(true)
        } else {
            Logger2.d(tag, "network state  $connectState")
            // Only the change from true to false notifies, so repeated failed checks call
            // onDisconnect just once.
            if (connected.get()) {
                connected.set(false)
                listener.onDisconnect()
            }
        }
        // Rescheduling here, after the result, rather than in onTimeout means the next check waits
        // a full 30 seconds from the last answer.
        scheduleTimeout()
    }

    private fun onTimeout() {
        checkNetwork()
    }

    fun start() {
        if (!started) {
            started = true
            scheduleTimeout()
        }
    }
}
