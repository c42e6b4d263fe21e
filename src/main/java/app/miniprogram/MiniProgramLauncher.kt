package app.miniprogram

import android.content.Context
import pay.result.QuecPayResult as PayResult

/**
 * 小程序拉起与支付接口。
 */
interface MiniProgramLauncher {
    /**
     * 拉起小程序
     *
     * @param context   上下文
     * @param appId     appId
     * @param miniId    小程序ID
     * @param path      页面路径
     * @param type      类型
     */
    suspend fun launchMiniProgram(context: Context, appId: String, miniId: String, path: String, type: Int)

    /**
     * 发起支付
     *
     * @param context   上下文
     * @param clientId  客户端ID
     * @param orderNo   订单ID
     * @param mode      模式
     */
    fun openPayment(context: Context, clientId: String, orderNo: String, mode: Int)

    /**
     * 等待支付结果
     */
    suspend fun awaitPayResult(): PayResult

    /**
     * Launches a mini program from a QR code URL instead of explicit ids.
     */
    suspend fun launchByQrcode(context: Context, qrcodeUrl: String)
}
