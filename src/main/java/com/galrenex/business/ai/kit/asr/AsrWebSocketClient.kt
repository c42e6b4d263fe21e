/*
 * Keeps one WebSocket session open to a speech recognition service and streams audio over it.
 * connect checks the token's expiry, refreshing it on an IO coroutine when it is within 60 s of
 * expiring, then builds a fresh OkHttpClient and opens the socket. Server text events drive a
 * handshake: session.created triggers session.config.update, and a successful
 * session.config.updated sets sessionConfigured. Only then does sendAudio accumulate bytes under
 * lock and flush them as binary frames, the first of which carries a two-byte header. A close or
 * failure clears the flags, reports false to onConfigUpdated and schedules delayed retries on the
 * main looper; disconnect sets manualDisconnect, which stops those retries.
 */
package com.galrenex.business.ai.kit.asr

import android.os.Handler
import android.os.Looper
import logger.Logger
import com.galrenex.basic.common.scope.QuecScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import ServiceRegistry.TokenManager
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * ASR WebSocket 客户端，负责管理与 ASR 服务的长连接。
 *
 * 使用 OkHttp WebSocket 实现全双工通信，支持实时音频流发送和 ASR 结果接收。
 * 内置重连机制和音频缓冲。
 */
class AsrWebSocketClient(private val config: AsrConfig) {

    private val tag = "AsrWebSocketClient"

    /** OkHttp WebSocket 实例 */
    private var webSocket: WebSocket? = null

    /** OkHttp 客户端实例 */
    private var okHttpClient: OkHttpClient? = null

    /** 主线程 Handler，用于延迟重连等操作 */
    private val handler = Handler(Looper.getMainLooper())

    /** 当前已重试次数 */
    private var reconnectAttempts = 0

    /** 连接状态标志 */
    @Volatile private var connected = false

    /** 正在连接状态标志 */
    @Volatile private var connecting = false

    /** Session 是否已配置完成 */
    @Volatile private var sessionConfigured = false

    /** 手动断开标志，为 true 时不自动重连 */
    @Volatile private var manualDisconnect = false

    /** 首帧标志，用于发送首帧音频数据 */
    @Volatile private var firstFrame = true

    /** 音频缓冲区，用于批量发送音频数据 */
    private val audioBuffer = ByteArrayOutputStream()

    /** 缓冲区发送阈值（字节） */
    private val sendThreshold = config.audioBufferSize

    /** 同步锁 */
    private val lock = Any()

    /** 返回最新识别结果（完整文本） */
    var onTranscriptCompleted: ((String) -> Unit)? = null

    /** 返回最新识别结果（增量文本） */
    var onDelta: ((String) -> Unit)? = null

    /** 会话完成回调 */
    var onConversationCompleted: (() -> Unit)? = null

    /** 错误回调 */
    var onError: ((String) -> Unit)? = null

    /** Session 配置更新结果回调 */
    var onConfigUpdated: ((Boolean) -> Unit)? = null

    /**
     * 启动连接流程：先校验 Token 有效性，然后建立 WebSocket 连接。
     */
    private fun startConnect() {
        // 先校验 Token
        ensureValidTokenAndConnect()
    }

    /**
     * 实际执行 WebSocket 连接。
     * 由 ensureValidTokenAndConnect() 在 Token 校验通过后调用。
     *
     * @param token 有效的 Token
     */
    private fun connectWebSocket(token: String) {
        val url = config.buildUrl(token)
        Logger.i(tag, "Connecting to WebSocket")

        // A new client is built for every connection attempt. The previous one is released by
        // disconnect or by the reconnect runnable, and this method may run on an IO coroutine
        // thread when the token was refreshed first.
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutS.toLong(), TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(url)
            .build()

        // Each attempt gets its own listener, and OkHttp calls it on its own thread, so every
        // callback below, and every user callback it triggers, runs off the main thread.
        webSocket = okHttpClient?.newWebSocket(request, object : WebSocketListener() {

            override fun onOpen(webSocket: WebSocket, response: Response) {
                Logger.i(tag, "WebSocket onOpen")
                // Being open is not enough to stream: sendAudio and flushAudioBuffer still drop
                // data until session.config.updated arrives.
                connected = true
                connecting = false
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Logger.i(tag, "WebSocket onMessage: $text")
                handleMessage(text)
            }

            // Binary frames from the server are only logged; results arrive as JSON text.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Logger.i(tag, "WebSocket onMessage binary: ${bytes.size} bytes")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Logger.i(tag, "WebSocket onClosing: code=$code, reason=$reason")
                // Echoing the close completes the closing handshake, after which OkHttp delivers
                // onClosed.
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Logger.i(tag, "WebSocket onClosed: code=$code, reason=$reason")
                // Events from a socket that is no longer the current one are ignored. After
                // disconnect nulls the field, the old socket's onClosed therefore neither reports
                // nor schedules a retry.
                if (webSocket !== this@AsrWebSocketClient.webSocket) return
                connected = false
                sessionConfigured = false
                connecting = false
                onConfigUpdated?.invoke(false)
                scheduleReconnect()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.i(tag, "WebSocket onFailure: ${t.message}")
                connected = false
                sessionConfigured = false
                connecting = false
                onConfigUpdated?.invoke(false)
                // Unlike onClosed, this path also passes the failure message to onError before
                // scheduling a retry.
                onError?.invoke(t.message ?: "WebSocket connection failed")
                scheduleReconnect()
            }
        })
    }

    /**
     * 建立 WebSocket 长连接，连接前会先校验 Token。
     * 如果已连接或正在连接中，则忽略重复调用。
     */
    fun connect() {
        // The guard relies on connecting staying true from here until onOpen, onClosed or
        // onFailure clears it.
        if (connected || connecting) {
            Logger.i(tag, "WebSocket already connected or connecting")
            return
        }

        connecting = true
        manualDisconnect = false
        // Each explicit connect restores the full budget of three retries; a successful open does
        // not reset it.
        reconnectAttempts = 0
        startConnect()
    }

    /**
     * 发送音频数据到 ASR 服务。
     * 先写入缓冲区，达到阈值后批量发送。
     * 首帧数据会添加协议头。
     *
     * @param data 音频数据
     * @param size 数据长度
     */
    fun sendAudio(data: ByteArray, size: Int) {
        // Audio is discarded silently, without buffering, while the session is not ready.
        if (!connected || !sessionConfigured) {
            return
        }

        synchronized(lock) {
            audioBuffer.write(data, 0, size)
            // For example, with a threshold of 3200 and 1280-byte chunks, the third call brings
            // the buffer to 3840 bytes, so all 3840 are sent in one frame.
            if (audioBuffer.size() >= sendThreshold) {
                flushAudioBuffer()
            }
        }
    }

    /**
     * 发送 VAD 完成信号。
     */
    fun sendVadComplete() {
        val json = org.json.JSONObject().apply {
            put("eventType", "session.vad.complete")
        }
        // Sent as a text frame; if there is no socket the call is a no-op.
        webSocket?.send(json.toString())
        Logger.i(tag, "Sent session.vad.complete")
    }

    /**
     * 重置音频流状态，为下一轮录音做准备。
     */
    fun resetAudioStream() {
        // Setting firstFrame again makes the next flush prepend the two-byte header.
        firstFrame = true
        clearAudioBuffer()
    }

    /**
     * 刷新音频缓冲区，将积压数据发送到服务器。
     */
    fun flushAudioBuffer() {
        synchronized(lock) {
            if (audioBuffer.size() == 0) return

            // Data left in the buffer after the connection drops is thrown away rather than kept
            // for the next session.
            if (!connected || !sessionConfigured) {
                audioBuffer.reset()
                return
            }

            val data = audioBuffer.toByteArray()
            audioBuffer.reset()

            // For example, a first flush of 640 bytes goes out as 642 bytes: 0x01, 0x01, then the
            // audio.
            val sendData: ByteString = if (firstFrame) {
                firstFrame = false
                val frameData = ByteArray(data.size + 2)
                frameData[0] = 0x01
                frameData[1] = 0x01
                System.arraycopy(data, 0, frameData, 2, data.size)
                Logger.d(tag, "发送首帧音频: 原始长度=${data.size}, 实际发送长度=${frameData.size}")
                frameData.toByteString(0, frameData.size)
            } else {
                Logger.d(tag, "发送音频: 长度=${data.size}")
                data.toByteString(0, data.size)
            }

            // OkHttp's send returns false when the socket is closing or its outgoing queue is
            // full. The result is only logged, and the data is not retried.
            val result = webSocket?.send(sendData)
            Logger.d(tag, "WebSocket send result=$result")
        }
    }

    /**
     * 发送 session.config.update 配置事件。
     * 收到 session.created 事件后自动调用。
     */
    fun sendSessionConfigUpdate() {
        val json = org.json.JSONObject().apply {
            put("eventType", "session.config.update")
            // reqId is a millisecond timestamp followed by four random digits; see
            // generateRequestId.
            put("reqId", generateRequestId())
            put("turnDetection", org.json.JSONObject().apply {
                put("type", "manual")
            })
        }
        webSocket?.send(json.toString())
        Logger.i(tag, "Sent session.config.update")
    }

    /**
     * 主动断开 WebSocket 连接。
     * 断开后不会自动重连，需手动调用 connect() 重新连接。
     */
    fun disconnect() {
        Logger.i(tag, "Disconnecting WebSocket")
        // Set first, so a pending reconnect runnable or a token-refresh coroutine sees it and
        // stops.
        manualDisconnect = true
        // Drops every pending delayed reconnect posted to this handler.
        handler.removeCallbacksAndMessages(null)
        connected = false
        sessionConfigured = false
        firstFrame = true
        clearAudioBuffer()
        // Code 1000 is a normal closure. The field is nulled afterwards, so the identity check in
        // onClosed ignores this socket's close.
        webSocket?.close(1000, "Client disconnect")
        webSocket = null
        // Lets the client's dispatcher threads end once queued work finishes.
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = null
    }

    /**
     * 清空音频缓冲区。
     */
    fun clearAudioBuffer() {
        synchronized(lock) {
            audioBuffer.reset()
        }
    }

    /**
     * 检查 Session 是否已配置完成。
     *
     * @return true 表示可以发送音频
     */
    fun isReady(): Boolean = connected && sessionConfigured

    // ==================== 内部方法 ====================

    /**
     * 处理收到的 WebSocket 文本消息。
     * 解析 JSON 并根据 eventType 分发到对应回调。
     *
     * @param text JSON 格式的消息文本
     */
    private fun handleMessage(text: String) {
        try {
            val json = org.json.JSONObject(text)
            // A message without eventType yields an empty string and falls through to the else
            // branch.
            val eventType = json.optString("eventType", "")

            when (eventType) {
                "session.created" -> {
                    Logger.i(tag, "Received session.created")
                    sendSessionConfigUpdate()
                }

                "session.config.updated" -> {
                    Logger.i(tag, "Received session.config.updated")
                    val error = json.optJSONObject("error")
                    // A missing error object or a missing code both count as success, 200.
                    val code = error?.optInt("code", 200) ?: 200
                    if (code == 200) {
                        sessionConfigured = true
                        onConfigUpdated?.invoke(true)
                    } else {
                        val msg = error?.optString("msg", "") ?: ""
                        onConfigUpdated?.invoke(false)
                        onError?.invoke("Config update failed: $msg")
                    }
                }

                "session.audio_input.transcript.delta" -> {
                    val data = json.optJSONObject("data")
                    val delta = data?.optString("content", "") ?: ""
                    // Empty deltas are skipped, while transcript.completed below is delivered even
                    // when its content is empty.
                    if (delta.isNotEmpty()) {
                        onDelta?.invoke(delta)
                    }
                }

                "session.audio_input.transcript.completed" -> {
                    Logger.i(tag, "Received transcript.completed")
                    val data = json.optJSONObject("data")
                    val content = data?.optString("content", "") ?: ""
                    onTranscriptCompleted?.invoke(content)
                }

                "session.conversation.completed" -> {
                    Logger.i(tag, "Received conversation.completed")
                    onConversationCompleted?.invoke()
                }

                else -> {
                    Logger.i(tag, "Unknown eventType: $eventType")
                }
            }
        } catch (e: Exception) {
            // The user callbacks are invoked inside the try, so an exception thrown by one of them
            // is also reported here as a parse failure.
            Logger.i(tag, "Parse message error: ${e.message}")
            onError?.invoke("Parse message failed: ${e.message}")
        }
    }

    /**
     * 安排重连任务。
     * 最多重连 3 次。
     */
    private fun scheduleReconnect() {
        if (manualDisconnect) return

        // The counter persists across retries. With attempts at 3, the next close or failure gives
        // up and calls onError instead.
        if (reconnectAttempts < 3) {
            reconnectAttempts++
            Logger.i(tag, "Will reconnect in 3s... (attempt $reconnectAttempts/3)")
            handler.postDelayed({
                // 释放旧连接后重新走连接流程
                if (!manualDisconnect && !connected) {
                    Logger.i(tag, "Reconnecting... attempt $reconnectAttempts")
                    // Cancel discards the old socket immediately, without a closing handshake,
                    // before a new connection is started.
                    webSocket?.cancel()
                    webSocket = null
                    okHttpClient?.dispatcher?.executorService?.shutdown()
                    okHttpClient = null
                    startConnect()
                }
            }, 2000)
        } else {
            Logger.i(tag, "Reconnect failed after 3 attempts, giving up")
            onError?.invoke("Reconnect failed after 3 attempts")
        }
    }

    /**
     * 生成请求 ID，格式为: 时间戳 + 4位随机数。
     *
     * @return 请求 ID 字符串
     */
    private fun generateRequestId(): String {
        val timestamp = System.currentTimeMillis()
        // The range is inclusive, so the suffix is always four digits; timestamp 123456 with 4821
        // gives "1234564821".
        val random = (1000..9999).random()
        return "$timestamp$random"
    }

    /**
     * Chooses between connecting at once with the current token and refreshing it first on
     * Dispatchers.IO; both paths end in connectWebSocket.
     */
    private fun ensureValidTokenAndConnect() {
        val authService = TokenManager
        // Converted to seconds to match tokenExpireTime2.
        val currentTime = System.currentTimeMillis() / 1000

        // 检查本地过期时间，如果即将过期则刷新
        val expireTime = authService.tokenExpireTime2
        // An expiry of 0 or less skips the check. Otherwise, with expire 1000 and now 940, 940 >=
        // 940, so the token is refreshed.
        if (expireTime > 0 && currentTime >= expireTime - 60) {
            Logger.i(tag, "Token expired or expiring soon, refreshing... (expire=$expireTime, now=$currentTime)")
            QuecScope.launch(Dispatchers.IO) {
                // The refresh result is only logged; the connection is attempted with whatever
                // getToken2 returns afterwards.
                var result = authService.refreshToken()
                Logger.i(tag, "Token refresh result: $result")
                // A disconnect during the refresh cancels the attempt and clears connecting, so a
                // later connect is not blocked.
                if (manualDisconnect) {
                    connecting = false
                    return@launch
                }
                // 刷新后重新连接 WebSocket
                val newToken = authService.getToken2()
                connectWebSocket(newToken)
            }
        } else {
            // Token 有效，直接连接
            val token = authService.getToken2()
            connectWebSocket(token)
        }
    }
}
