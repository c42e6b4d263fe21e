package ble.transfer

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData

/**
 * 设备连接接口
 */
interface DeviceLink {
    /**
     * 连接设备
     */
    suspend fun connect()
    
    /**
     * 断开设备连接
     */
    fun disconnect()

    /**
     * 重新连接设备
     */
    suspend fun reconnect()
    
    /**
     * 检查连接状态
     * 
     * @return Boolean 是否已连接
     */
    fun isConnected(): Boolean

    /**
     * 获取蓝牙RSSI值
     *
     * @param callback 回调接口
     */
    fun readRssi(callback: QuecCallback<Int>)
    
    /**
     * 设置AES加密密钥
     * 
     * @param key AES加密密钥
     * @param iv 初始向量
     */
    fun setAesKey(key: ByteArray, iv: String)
    
    /**
     * 异步发送原始数据
     * 
     * @param data 数据字节数组
     */
    suspend fun sendBytes(data: ByteArray)
    
    /**
     * 异步发送TTLV命令数据（仅发送，无数据返回）
     * 
     * @param data TTLV命令模型
     * @param callback 回调接口
     */
    fun sendCommand(data: QuecTtlvCommandModel, callback: QuecSimpleCallBack)

    /**
     * 异步发送TTLV命令数据（发送后会等待数据返回）
     * 
     * @param cmd 命令字
     * @param payloads 负载数据
     * @param callback 回调接口
     */
    fun sendCommandForResult(cmd: Int, payloads: List<TTLVData<*>>, callback: QuecCallback<QuecTtlvCommandModel>)

    /**
     * 异步发送TTLV命令数据（发送后会等待数据返回）
     * 
     * @param data TTLV命令模型
     */
    suspend fun sendCommandAwait(data: QuecTtlvCommandModel): QuecTtlvCommandModel?

    fun setHearthBeatStatus(isOpen: Boolean, simpleCallBack: QuecSimpleCallBack? = null)

    /**
     * Tells whether the heartbeat toggled by setHearthBeatStatus is active. The setter's callback
     * is optional and defaults to null.
     */
    fun isHeartbeatRunning(): Boolean

    /**
     * 异步发送TTLV命令数据（发送后会等待数据返回）
     */
    suspend fun sendData(cmd: Int, payloads: List<TTLVData<*>> = emptyList()): QuecTtlvCommandModel

    /**
     * Suspends, unlike disconnect(), so it must be called from a coroutine. sendData above always
     * returns a model, while sendCommandAwait may return null.
     */
    suspend fun release()

    // 状态上报
    suspend fun reportState(state: Int, sign: String?)

    /** Whether the device's log channel is set up, so reportState can switch its log on. */
    fun supportsBleLog(): Boolean

    /**
     * 异步发送TTLV命令数据（发送后会等待数据返回）
     * 
     * @param cmd 命令字
     * @param payloads 负载数据
     * @param callback 回调接口
     */
    fun sendDataAsync(cmd: Int, payloads: List<TTLVData<*>>, callback: QuecSimpleCallBack)
}
