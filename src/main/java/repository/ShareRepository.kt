package repository

import android.content.Context
import app.group.service.GroupApi
import app.matter.DeviceInfo2
import app.matter.controller.ChipClient
import chip.devicecontroller.OpenCommissioningCallback
import com.galrenex.app.device.deviceservice.DeviceShareService
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.business.device.share.bean.CreateGroupShare
import com.galrenex.business.device.share.bean.CreateShare
import com.galrenex.business.device.share.bean.SharePerson
import com.galrenex.sdk.matter.api.MatterInfo
import com.galrenex.sdk.matter.manager.MatterManager
import java.security.SecureRandom

/**
 * The share screens' data: the people a device or group device is shared with, making and revoking
 * shares, their permissions and expiry (DeviceShareService, GroupApi), and the setup code of a Matter share.
 */
class ShareRepository private constructor() {

    companion object {
        private val instance = ShareRepository()

        @JvmStatic
        fun getInstance(): ShareRepository = instance
    }

    /** The people a group device (gdid) is shared with. */
    fun getSharePersons(gdid: String, callback: QuecCallback<List<SharePerson>>) {
        GroupApi.getShareInfoList(gdid) { result ->
            if (result.isSuccess) {
                callback.onResult(QuecResult(true, result.data.map {
                    SharePerson(it.headImage, it.phone, it.shareCode, it.email, it.nikeName, it.shareTimeTs, null, it.sharingExpireAt)
                }))
            } else {
                callback.onResult(result.newErrorInstance())
            }
        }
    }

    /** The people a device is shared with. */
    fun getSharePersonsByKeys(pk: String, dk: String, callback: QuecCallback<List<SharePerson>>) {
        DeviceShareService.deviceShareUsers(dk, pk) { result ->
            if (result.isSuccess) {
                callback.onResult(QuecResult(true, result.data.orEmpty().map {
                    SharePerson(it.headImage, it.phone, it.shareCode, it.email, it.nikeName, it.shareTimeTs, it.permCode, it.expiredTime)
                }))
            } else {
                callback.onResult(result.newErrorInstance())
            }
        }
    }

    /** Ends a share of a group device that the user made. */
    fun applyShareCode(code: String, callback: QuecCallback<Unit>) {
        GroupApi.cancelShare(code, callback)
    }

    /** Ends a share the user made. */
    fun revokeShare(code: String?, callback: QuecCallback<Unit>) {
        DeviceShareService.cancelShareByOwner(code ?: "", callback)
    }

    fun setExpiredTime(shareCode: String, expiredTime: Long, callback: QuecCallback<Unit>) {
        DeviceShareService.setShareTime(shareCode, expiredTime, callback)
    }

    fun updatePermission(shareCode: String, permCode: String, callback: QuecCallback<Unit>) {
        DeviceShareService.setSharePermCode(shareCode, permCode, callback)
    }

    /** Makes a share code for the device; a sharingExpireAt of 0 or less shares for good. */
    fun createShare(form: CreateShare, callback: QuecCallback<String>) {
        DeviceShareService.shareDeviceWithPerm(form.dk, form.pk, form.acceptingExpireAt, form.coverMark,
            form.sharingExpireAt <= 0, form.sharingExpireAt, form.permCode, callback)
    }

    /** Shares the device with an account at once (an e-mail address, or else a phone number). */
    fun createShare(form: CreateShare, account: String, callback: QuecCallback<String>) {
        val email = account.takeIf { it.contains("@") }
        val phone = account.takeIf { email == null }
        DeviceShareService.shareByUid(form.dk, form.pk, form.coverMark, email, phone, null,
            form.sharingExpireAt <= 0, form.sharingExpireAt, form.permCode, callback)
    }

    fun createGroupShare(req: CreateGroupShare, callback: QuecCallback<String>) {
        GroupApi.enableShare(req.groupId, req.acceptingExpireAt, req.sharingExpireAt <= 0, req.sharingExpireAt,
            req.coverMark, callback)
    }

    /** The Matter side of a device as this phone knows it. */
    fun fetchMatterInfo(pk: String, dk: String, callback: QuecCallback<DeviceInfo2>, fromServer: Boolean) {
        val device = MatterManager.getInstance().getDevice(pk, dk)
        callback.onResult(if (device != null) QuecResult(true, device) else QuecResult(false, null, QuecResult.FAILURE_CODE, "no matter device"))
    }

    /** Opens a commissioning window on the Matter device and gives the setup QR code of the share. */
    fun fetchQrCode(context: Context, matterInfo: MatterInfo?, callback: QuecCallback<String>) {
        if (matterInfo == null) {
            callback.onResult(QuecResult(false, null, QuecResult.FAILURE_CODE, "no matter device"))
            return
        }
        val random = SecureRandom()
        var pin: Long
        do {
            pin = 1 + random.nextInt(99999998).toLong()
        } while (!MatterManager.isValidPinCode(pin))
        ChipClient.getInstance().getController().openPairingWindow(matterInfo.nodeId, 180, random.nextInt(4096), pin,
            object : OpenCommissioningCallback {
                override fun onError(status: Int, deviceId: Long) {
                    ThreadUtils.postMain { callback.onResult(QuecResult(false, null, status, "open commissioning window failed")) }
                }

                override fun onSuccess(deviceId: Long, manualPairingCode: String?, qrCode: String?) {
                    ThreadUtils.postMain { callback.onResult(QuecResult(true, qrCode)) }
                }
            })
    }
}
