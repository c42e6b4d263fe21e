/*
 * Streams microphone audio to a speech-recognition WebSocket and passes its connection state,
 * partial text and final text to registered listeners on the main thread. init builds the
 * connection config, and connect creates one client whose callbacks update this service's state.
 * startTalk starts a recorder that forwards audio chunks to that client, and stopTalk signals end
 * of speech and arms a timeout. The final text is delivered by whichever comes first:
 * conversation.completed or the timeout.
 */
package com.galrenex.business.ai.kit.asr

import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresPermission
import logger.Logger2
import com.galrenex.app.usersdk.service.UserService
import voice.config.InitParams
import java.util.concurrent.CopyOnWriteArrayList

class AsrService {
    private val tag = "QuecAsrService"

    /**
     * The copy-on-write list lets a listener be added or removed while a posted callback is
     * iterating over the listeners.
     */
    private val listeners = CopyOnWriteArrayList<AsrListener>()
    /**
     * Every listener callback and the final-result timeout run on the main looper through this
     * handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var config: AsrConfig? = null
    private var webSocketClient: AsrWebSocketClient? = null
    private var audioRecorder: AudioRecorder? = null

    /**
     * Blocks a second startTalk or stopTalk, and tells the connection callback whether a recorder
     * must be released.
     */
    @Volatile
    private var talking = false

    /**
     * Holds the latest delta text, which is the fallback final text when no transcript arrives. It
     * is reset to empty on each startTalk.
     */
    private var partialResult: String = ""
    /**
     * Holds the text from transcript.completed. It is null until that event arrives in the current
     * turn.
     */
    private var finalResult: String? = null
    private var timeoutRunnable: Runnable? = null

    /**
     * Set when the timeout has already delivered a result, so a late conversation.completed clears
     * the flag instead of delivering a second time.
     */
    @Volatile
    private var finalResultTimedOut = false

    fun addListener(listener: AsrListener) {
        // Duplicate adds are ignored, so a listener gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AsrListener) {
        listeners.remove(listener)
    }


    fun init(params: InitParams) {
        Logger2.log(tag, "init: audioType=${params.audioType}, agentAppId=${params.agentAppId}")
        // Exhaustive when: every new region needs its own host here. The setting cloud.asrHost (runs and
        // tests: the cloud stand-in's ASR socket) takes the place of every region's host.
        val asrHost: String? = System.getProperty("cloud.asrHost")
        val server = asrHost ?: when (params.region) {
            ServerRegion.CHINA -> "ai-chat.region-cn.example/ws"
            ServerRegion.EUROPE -> "ai-chat.region-eu.example/ws"
            ServerRegion.NORTH_AMERICA -> "ai-chat.region-na.example/ws"
            ServerRegion.CHINA_UAT -> "uat-ai-chat.region-cn.example/ws"
        }
        val token = UserService.getAccessToken2()
        val agentAppId = params.agentAppId
        val productKey = params.productKey
        val deviceKey = params.deviceKey
        val audioType = params.audioType
        val roleTemplateId = params.roleTemplateId

        // TLS is on only for the built-in region hosts. The token is read once here, so a changed
        // token takes effect only after init runs again.
        config = AsrConfig(
            host = server,
            productKey = productKey,
            deviceKey = deviceKey,
            enduserToken = token,
            agentAppId = agentAppId,
            audioType = audioType,
            useSsl = asrHost == null,
            roleTemplateId = roleTemplateId
        )
    }

    fun connect() {
        val cfg = config
        if (cfg == null) {
            Logger2.log(tag, "Config not set, call setConfig() before connect()")
            postError("Config not set")
            return
        }

        // A repeated connect reuses the existing client and its callbacks. Only disconnect clears
        // the client.
        val existing = webSocketClient
        if (existing != null) {
            existing.connect()
            return
        }

        Logger2.log(tag, "connect ---")

        val client = AsrWebSocketClient(cfg)
        // If the link drops mid-talk, the recorder is stopped and talking is cleared, so the next
        // startTalk is not refused.
        client.onConfigUpdated = { connected ->
            Logger2.log(tag, "onStatusChange: $connected")
            postConnectionChanged(connected)
            if (!connected && talking) {
                talking = false
                releaseRecorder()
            }
        }
        client.onDelta = { content ->
            partialResult = content
            postPartialResult(content)
        }
        client.onTranscriptCompleted = { content ->
            Logger2.log(tag, "transcript.completed content: $content")
            finalResult = content
        }
        // cancelTimeout runs first. If the timeout had already won, only the flag is reset, and
        // the listeners get a single final result either way.
        client.onConversationCompleted = {
            Logger2.log(tag, "conversation.completed")
            cancelTimeout()
            if (finalResultTimedOut) {
                finalResultTimedOut = false
            } else {
                deliverFinalResult()
            }
        }
        client.onError = { msg ->
            postError(msg)
        }

        webSocketClient = client
        client.connect()
    }

    fun disconnect() {
        Logger2.log(tag, "disconnect ---")
        // Cancelling here means a stopTalk followed by disconnect delivers no final result.
        cancelTimeout()
        if (talking) {
            talking = false
            releaseRecorder()
        }
        webSocketClient?.disconnect()
        // With the reference cleared, the next connect builds a new client.
        webSocketClient = null
    }

    @RequiresPermission(android.Manifest.permission.RECORD_AUDIO)
    fun startTalk() {
        if (talking) {
            Logger2.log(tag, "Already talking")
            return
        }
        val client = webSocketClient
        if (client == null || !client.isReady()) {
            Logger2.log(tag, "WebSocket not ready, cannot start talk")
            postError("WebSocket not ready")
            return
        }

        Logger2.log(tag, "startTalk ---")
        talking = true
        // Per-turn state is cleared so the previous turn's text cannot leak into this turn's final
        // result.
        partialResult = ""
        finalResult = null
        finalResultTimedOut = false
        webSocketClient?.resetAudioStream()

        val recorder = AudioRecorder()
        recorder.setCallback(object : AudioRecorder.AudioCallback {
            override fun onData(data: ByteArray, size: Int) {
                // Each chunk goes to the current client. After disconnect clears the client, the
                // ?. call drops the chunks.
                webSocketClient?.sendAudio(data, size)
            }

            override fun onError(error: String) {
                Logger2.log(tag, "PCM recorder error: $error")
                postError(error)
            }
        })

        recorder.initRecorder()
        recorder.startRecording()
        audioRecorder = recorder
    }

    fun stopTalk() {
        if (!talking) return
        Logger2.log(tag, "stopTalk ---")
        talking = false
        releaseRecorder()

        // Ends the utterance on the server, then arms the timeout for the final result.
        webSocketClient?.sendVadComplete()
        scheduleTimeout()
    }

    private fun scheduleTimeout() {
        cancelTimeout()
        val runnable = Runnable { onTimeout() }
        timeoutRunnable = runnable
        // For example, with a 10_000 ms limit the listeners get the fallback text ten seconds
        // after stopTalk unless conversation.completed arrives first.
        handler.postDelayed(runnable, config?.finalResultTimeoutMs ?: 10_000L)
    }

    private fun onTimeout() {
        Logger2.log(tag, "Timeout waiting for conversation.completed")
        finalResultTimedOut = true
        deliverFinalResult()
    }

    private fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    private fun deliverFinalResult() {
        // The transcript is preferred, then the partial text. For example, finalResult "" with
        // partialResult "hi" gives "hi", and both empty gives "".
        val result = finalResult?.takeIf { it.isNotEmpty() } ?: partialResult.takeIf { it.isNotEmpty() } ?: ""
        Logger2.log(tag, "deliverFinalResult: $result")
        postFinalResult(result)
    }


    private fun postConnectionChanged(isConnect: Boolean) {
        handler.post {
            listeners.forEach { it.onConnectionChanged(isConnect) }
        }
    }

    private fun postError(msg: String) {
        handler.post {
            listeners.forEach { it.onError(msg) }
        }
    }

    private fun postPartialResult(content: String) {
        handler.post {
            listeners.forEach { it.onPartialResult(content) }
        }
    }

    private fun postFinalResult(content: String) {
        handler.post {
            listeners.forEach { it.onFinalResult(content) }
        }
    }


    private fun releaseRecorder() {
        // Stops the recorder and drops it, so a later releaseRecorder call does nothing.
        audioRecorder?.stopRecording()
        audioRecorder = null
    }
}
