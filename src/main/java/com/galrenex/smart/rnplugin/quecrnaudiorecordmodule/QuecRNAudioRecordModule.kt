/*
 * Exposes audio recording, playback, permission checks, cache file lookup and speech recognition
 * to React Native JS, and pushes results back as device events. Recording uses either the PCM
 * recorder (type 1) or the Opus-to-Ogg recorder (type 2), writing under cacheDir/audio. Type-2
 * playback downloads a file there as "downFile" and plays it with OggPlayTask, whose
 * PlayStateCallback feeds onPlayStateUpdate. ASR needs asrInit before asrConnect and talking, and
 * its listener events are wrapped by sendAsrEvent into onReceiveAsrEvent. Player, recorder and ASR
 * instances live in nullable fields that are replaced on restart and cleared by releaseResources
 * when the host is destroyed.
 */
package com.galrenex.smart.rnplugin.quecrnaudiorecordmodule

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.galrenex.business.ai.kit.asr.AsrListener
import com.galrenex.business.ai.kit.asr.AsrService
import com.galrenex.business.ai.kit.asr.ServerRegion
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.play.OggPlayTask
import com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.play.OpusPlayer
import com.galrenex.basic.common.utils.FileUtils
import logger.Logger2
import app.noop.NoOpRunnable
import opus.OpusRecordToOgg
import pcm.PcmAudioRecorderUtils
import permission2.AudioPermissionHelper
import record.RecordConfig
import voice.config.InitParams
import java.io.File
import org.json.JSONException

/**
 * JS finds this module by TAG, which getName also returns.
 */
@ReactModule(name = QuecRNAudioRecordModule.TAG)
class QuecRNAudioRecordModule(private val mContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(mContext), LifecycleEventListener {

    /**
     * 播放状态，value 为发送给 JS 层的 state 值
     */
    sealed class PlayState(val value: Int) {
        /**
         * Codes JS receives as "state": 1 playing, 2 stopped (also sent on ready), 3 completed.
         */
        object Playing : PlayState(0x01)
        object Stopped : PlayState(0x02)
        object Completed : PlayState(0x03)
    }

    companion object {
        const val TAG = "QuecRNAudioRecordModule"
    }

    private var opusRecorderTask: NoOpRunnable? = null
    private var opusPlayTask: OpusPlayer? = null
    private var oggPlayTask: OggPlayTask? = null
    private var opusRecordToOgg: OpusRecordToOgg? = null
    /**
     * One PCM recorder is kept for the module's lifetime and is re-initialised with the context on
     * every type-1 start, not recreated.
     */
    private val pcmAudioRecorderUtils: PcmAudioRecorderUtils = PcmAudioRecorderUtils()
    private var asrService: AsrService? = null

    /**
     * Looked up lazily on first emit, so the JS module is fetched only when an event is actually
     * sent, not during construction.
     */
    private val emitter: DeviceEventManagerModule.RCTDeviceEventEmitter by lazy {
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    }

    init {
        // Registering here lets onHostDestroy call releaseResources.
        mContext.addLifecycleEventListener(this)
    }

    /**
     * 释放资源
     */
    private fun releaseResources() {
        // Disconnecting and removing the listener before dropping the reference stops the service
        // from delivering events to this module.
        asrService?.let {
            it.disconnect()
            it.removeListener(asrListener)
            asrService = null
        }
        // The PCM recorder is stopped but kept, because the field is non-null and later recordings
        // reuse it.
        pcmAudioRecorderUtils.stop()
        opusRecordToOgg?.stop()
        opusRecordToOgg = null
        opusPlayTask?.stop()
        opusPlayTask = null
        // Each player is stopped before its field is nulled, so later stopAudio or playAudio calls
        // find no active task.
        oggPlayTask?.stopOpus()
        oggPlayTask = null
    }

    override fun getName(): String {
        return TAG
    }

    /**
     * Every success reaches JS wrapped as { data: ret }, for example { data: { check: true } }.
     */
    private fun resolve(promise: Promise, ret: ReadableMap) {
        val res = Arguments.createMap()
        res.putMap("data", ret)
        promise.resolve(res)
    }

    override fun onHostResume() {

    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {
        releaseResources()
    }

    @ReactMethod
    fun goToSystemSetting() {
        // With no current activity the call returns quietly, because the settings intent is
        // started from an activity.
        val activity = getCurrentActivity() as AppCompatActivity?
        if (activity == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the details-settings screen at this app's own page.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.setData(uri)
        activity.startActivity(intent)
    }

    @ReactMethod
    fun checkPermissionsWithoutAlert(promise: Promise) {
        Logger2.d(TAG, "audio recorder checkPermissions  ---")
        val activity = getCurrentActivity() as AppCompatActivity?
        if (activity == null) {
            promise.reject("-1", "Activity is null")
            return
        }
        // Calls hasRecordAudioPermission, not requestRecordAudio as checkPermissions does, and
        // resolves check=false instead of rejecting.
        if (AudioPermissionHelper.hasRecordAudioPermission(activity)) {
            val ret = Arguments.createMap()
            ret.putBoolean("check", true)
            resolve(promise, ret)
        } else {
            val ret = Arguments.createMap()
            ret.putBoolean("check", false)
            resolve(promise, ret)
        }
    }

    @ReactMethod
    fun checkPermissions(promise: Promise) {
        Logger2.d(TAG, "audio recorder checkPermissions  ---")
        val activity = getCurrentActivity() as AppCompatActivity?
        if (activity == null) {
            promise.reject("-1", "Activity is null")
            return
        }
        // Resolves with the helper's boolean result at once; the promise is rejected only when
        // there is no activity.
        if (AudioPermissionHelper.requestRecordAudio(activity)) {
            val ret = Arguments.createMap()
            ret.putBoolean("check", true)
            resolve(promise, ret)
        } else {
            val ret = Arguments.createMap()
            ret.putBoolean("check", false)
            resolve(promise, ret)
        }
    }

    @ReactMethod
    fun stopAudio() {
        // The null checks let stopAudio be called at any time, even before any playback has
        // started.
        if (opusPlayTask != null) {
            opusPlayTask?.stop()
            opusPlayTask = null
        }

        if (oggPlayTask != null) {
            oggPlayTask?.stopOpus()
            oggPlayTask = null
        }
    }

    @RequiresApi(23)
    @ReactMethod
    fun playAudio(url: String?, type: Int, promise: Promise?) {
        // Only type 1 settles the promise, by rejecting it; type 2 reports only through
        // onPlayStateUpdate events, and other types do nothing.
        when (type) {
            1 -> {
                if (promise != null) {
                    promise.reject("-1", "方法未实现")
                }
            }

            2 -> {
                // Stops and clears any earlier player before the field is replaced.
                stopAudio()

                val cacheDir = mContext.cacheDir
                val absolutePath = cacheDir.absolutePath + File.separator + "audio"
                val audioFile = File(absolutePath)
                if (!audioFile.exists()) audioFile.mkdirs()

                // Every download goes to the same fixed file, which is deleted first so a leftover
                // from earlier playback is not mistaken for the new one.
                val outPutFile = File(audioFile, "downFile")
                if (outPutFile.exists()) {
                    outPutFile.delete()
                }
                oggPlayTask = OggPlayTask()
                // With a null url a fresh task is stored, but nothing is downloaded or played.
                if (url != null) {
                    oggPlayTask!!.downloadOpusFile(url, outPutFile.absolutePath) { result ->
                        if (result) {
                            // Reads the field when the download finishes rather than capturing the
                            // task, so nothing plays if stopAudio has cleared it in the meantime.
                            this@QuecRNAudioRecordModule.oggPlayTask
                                ?.play(outPutFile.absolutePath, mContext, PlayStateCallback(this@QuecRNAudioRecordModule))
                        } else {
                            // Download failure is only logged; JS gets no state event.
                            Logger2.d(TAG, "下载文件失败")
                        }
                    }
                }
            }
        }
    }

    @ReactMethod
    open fun getRecordAbsPath(fileName: String, promise: Promise) {
        // Type 1 looks the name up exactly as given.
        getRecordAbsPathByType(fileName, 1, promise)
    }

    @ReactMethod
    open fun getRecordAbsPathByType(fileName: String, type: Int, promise: Promise) {
        Logger2.d(TAG, String.format("getRecordAbsPath  fileName = %s ---", fileName))
        val cacheDir = mContext.cacheDir
        val absolutePath = cacheDir.absolutePath + File.separator + "audio"
        var file = File(absolutePath)
        // Example: fileName "a" with type 2 resolves to cacheDir/audio/a.opus, the path
        // startRecordingByType type 2 writes; type 1 and any other type use "a" unchanged.
        when (type) {
            1 -> file = File(file, fileName)
            2 -> file = File(file, "$fileName.opus")
            else -> file = File(file, fileName)
        }
        // A missing file is rejected with code -1 rather than returned as a path.
        if (file.exists()) {
            val ret = Arguments.createMap()
            ret.putString("absPath", file.absolutePath)
            Logger2.d(TAG, String.format("getRecordAbsPath  absPath = %s ---", file.absolutePath))
            resolve(promise, ret)
        } else {
            promise.reject("-1", "文件不存在")
        }
    }

    @ReactMethod
    fun removeAllRecordFiles(promise: Promise) {
        Logger2.d(TAG, "removeAllRecordFiles  ---")
        val cacheDir = mContext.cacheDir
        val absolutePath = cacheDir.absolutePath + File.separator + "audio"
        val audioFile = File(absolutePath)
        // Deletes the whole audio folder, including downloaded playback files, and resolves
        // remove=true without checking the outcome of the delete.
        if (audioFile.exists()) {
            FileUtils.deletePath(audioFile)
        }
        val ret = Arguments.createMap()
        ret.putBoolean("remove", true)
        resolve(promise, ret)
    }

    @ReactMethod
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    open fun startRecording(params: ReadableMap) {
        // Same as startRecordingByType with type 1, a PCM recording.
        startRecordingByType(1, params)

    }

    @ReactMethod
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    open fun startRecordingByType(type: Int, params: ReadableMap) {
        // Params go into the shared RecordConfig before either recorder starts, so the type-2 file
        // name below comes from them.
        RecordConfig.getInstance().setParams(params)
        when (type) {
            // An unknown type only stores the params and starts no recorder.
            1 -> {
                pcmAudioRecorderUtils.init(mContext)
                pcmAudioRecorderUtils.start()
            }

            2 -> {
                val cacheDir = mContext.cacheDir
                val absolutePath = cacheDir.absolutePath + File.separator + "audio"
                val audioFile = File(absolutePath)
                if (!audioFile.exists()) audioFile.mkdirs()

                val outPutFile = File(audioFile, RecordConfig.getInstance().fileName)
                // A running Opus recorder is stopped before it is replaced, so the previous one is
                // not left running.
                opusRecordToOgg?.stop()
                opusRecordToOgg = OpusRecordToOgg()
                // This ".opus" suffix is the one getRecordAbsPathByType type 2 appends when it
                // looks the file up.
                opusRecordToOgg!!.start(outPutFile.absolutePath + ".opus")
            }
        }
    }

    @ReactMethod
    fun stopRecording(promise: Promise) {
        // Stops both recorders whichever type was started, and always resolves save=true.
        pcmAudioRecorderUtils.stop()
        if (opusRecordToOgg != null) {
            opusRecordToOgg!!.stop()
            opusRecordToOgg = null
        }
        val ret = Arguments.createMap()
        ret.putBoolean("save", true)
        resolve(promise, ret)
    }

    /****** 以下是为了实现 DeviceEventEmitter  (主动发送数据至 JS 层) ******/

    open fun onPlayStateUpdate(map: ReadableMap) {
        // PlayStateCallback calls this with a { state } map, which JS receives under the
        // onPlayStateUpdate event name.
        emitter.emit("onPlayStateUpdate", map)
    }

    /****** 以下是 ASR 相关方法 (语音识别) ******/

    /**
     * ASR 事件监听器
     */
    private val asrListener = object : AsrListener {
        // This single listener object is added and removed across calls, so removeListener in
        // asrInit, asrConnect and asrDisconnect matches the same instance.
        override fun onFinalResult(content: String) {
            val data = Arguments.createMap().apply {
                putString("content", content)
            }
            sendAsrEvent("onReceiveFinalData", data)
        }

        override fun onError(errorMsg: String) {
            val data = Arguments.createMap().apply {
                putString("errorMsg", errorMsg)
            }
            sendAsrEvent("onError", data)
        }

        // Connection changes reach JS as eventType onStatusChange.
        override fun onConnectionChanged(isConnect: Boolean) {
            val data = Arguments.createMap().apply {
                putBoolean("isConnect", isConnect)
            }
            sendAsrEvent("onStatusChange", data)
        }

        override fun onPartialResult(content: String) {
            val data = Arguments.createMap().apply {
                putString("content", content)
            }
            sendAsrEvent("onReceiveData", data)
        }
    }

    /**
     * 发送 ASR 事件到 JS 层
     */
    private fun sendAsrEvent(eventType: String, eventData: ReadableMap) {
        // Example: onFinalResult("hi") emits onReceiveAsrEvent with { data: { eventType:
        // "onReceiveFinalData", content: "hi" } }, because merge copies the event's keys beside
        // eventType.
        val eventMap = Arguments.createMap().apply {
            putString("eventType", eventType)
            merge(eventData)
        }
        val data = Arguments.createMap().apply {
            putMap("data", eventMap)
        }
        onReceiveAsrEvent(data)
    }

    /**
     * 接收 ASR 识别结果事件
     */
    open fun onReceiveAsrEvent(map: ReadableMap) {
        // Every ASR event goes to JS under one name, and JS tells events apart by data.eventType.
        emitter.emit("onReceiveAsrEvent", map)
    }

    /**
     * ASR 初始化
     */
    @ReactMethod
    fun asrInit(params: ReadableMap) {
        // Missing keys fall back to audioType 0, empty strings for the ids and keys, and a null
        // roleTemplateId; test counts only when it equals 1.
        val audioType = if (params.hasKey("audioType")) params.getInt("audioType") else 0
        val agentAppId = if (params.hasKey("agentAppId")) params.getString("agentAppId") ?: "" else ""
        val productKey = if (params.hasKey("productKey")) params.getString("productKey") ?: "" else ""
        val deviceKey = if (params.hasKey("deviceKey")) params.getString("deviceKey") ?: "" else ""
        val roleTemplateId = if (params.hasKey("roleTemplateId")) params.getString("roleTemplateId") else null
        val isTest = params.hasKey("test") && params.getInt("test") == 1

        Logger2.d(TAG, "asrInit: audioType=$audioType, agentAppId=$agentAppId, roleTemplateId=$roleTemplateId")

        // 根据应用配置的区域和 test 参数确定服务器区域
        val areaRegion = when (QuecOemAppConfig.basic.area) {
            "europe" -> ServerRegion.EUROPE
            "northAmerica" -> ServerRegion.NORTH_AMERICA
            else -> ServerRegion.CHINA
        }
        // test=1 selects CHINA_UAT whatever the area; otherwise europe and northAmerica map to
        // their regions and any other area maps to CHINA.
        val serverRegion = if (isTest) ServerRegion.CHINA_UAT else areaRegion

        val initParams = InitParams(
            audioType = audioType,
            agentAppId = agentAppId,
            productKey = productKey,
            deviceKey = deviceKey,
            region = serverRegion,
            roleTemplateId = roleTemplateId
        )

        // An old service is disconnected and unhooked before it is replaced; the new one gets no
        // listener until asrConnect.
        asrService?.let {
            it.disconnect()
            it.removeListener(asrListener)
        }
        val service = AsrService()
        service.init(initParams)
        asrService = service
    }

    /**
     * 连接 ASR 服务器
     */
    @ReactMethod
    fun asrConnect() {
        Logger2.d(TAG, "asrConnect")
        // Does nothing if asrInit has not yet created a service.
        asrService?.let {
            it.removeListener(asrListener) // 避免重复添加
            it.addListener(asrListener)
            it.connect()
        }
    }

    /**
     * 断开 ASR 连接
     */
    @ReactMethod
    fun asrDisconnect() {
        Logger2.d(TAG, "asrDisconnect")
        // The service is kept, so a later asrConnect can reconnect without another asrInit.
        asrService?.disconnect()
        asrService?.removeListener(asrListener)
    }

    /**
     * 开始录音识别
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    @ReactMethod
    fun asrStartTalk() {
        Logger2.d(TAG, "asrStartTalk")
        // Does nothing until asrInit has created the service.
        asrService?.startTalk()
    }

    /**
     * 停止录音识别
     */
    @Throws(JSONException::class)
    @ReactMethod
    fun asrStopTalk() {
        Logger2.d(TAG, "asrStopTalk")
        // Like asrStartTalk, this is ignored before asrInit.
        asrService?.stopTalk()
    }
}
