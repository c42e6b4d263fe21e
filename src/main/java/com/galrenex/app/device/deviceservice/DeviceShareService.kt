/*
 * Builds and sends HTTP requests for device sharing: creating shares, accepting or cancelling
 * them, renaming, setting permissions and expiry, and listing share users, permissions or shared
 * device details. Each public method copies its arguments into a string map, usually as a form
 * body or as URL parameters, and hands it to QuecHttp with the endpoint from EndUserApiUrls. Most
 * results go straight to the caller's callback. Three requests return raw JSON or a device model
 * that private helpers parse or adjust before the callback sees them. The object holds no state,
 * so calls can be made in any order.
 */
package com.galrenex.app.device.deviceservice

import com.google.gson.reflect.TypeToken
import com.galrenex.app.device.bean.QuecSharePermModel
import com.galrenex.app.device.bean.QuecShareUserModel
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import endpoints.EndUserApiUrls
import http.HttpMethod
import java.lang.reflect.Type

object DeviceShareService {
    /**
     * Creates a share for one device identified by pk and dk. Optional fields are left out of the
     * form instead of being sent with defaults. For example, coverMark 0 is not sent at all.
     */
    fun shareDevice(
        deviceKey: String,
        productKey: String,
        acceptingExpireTime: Long,
        coverMark: Int,
        isSharingAlwaysValid: Boolean,
        sharingExpireTime: Long,
        callback: QuecCallback<String>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["acceptingExpireAt"] = acceptingExpireTime.toString()
        urlParams["pk"] = productKey
        urlParams["dk"] = deviceKey
        // Only a positive coverMark is sent, so zero or a negative value leaves the key absent.
        if (coverMark > 0) {
            urlParams["coverMark"] = coverMark.toString()
        }
        // An expiry is sent only for a time-limited share with a positive time. If
        // isSharingAlwaysValid is true, or sharingExpireTime is 0, no sharingExpireAt key is sent.
        if (!isSharingAlwaysValid && sharingExpireTime > 0) {
            urlParams["sharingExpireAt"] = sharingExpireTime.toString()
        }
        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp.requestAsync(
            EndUserApiUrls.deviceShareInfoUrl(), HttpMethod.POST,
            String::class.java,
            null,
            options,
            callback
        )
    }

    /**
     * Same form and endpoint as shareDevice, with an optional permCode added.
     */
    fun shareDeviceWithPerm(
        deviceKey: String,
        productKey: String,
        acceptingExpireTime: Long,
        coverMark: Int,
        isSharingAlwaysValid: Boolean,
        sharingExpireTime: Long,
        permCode: String?,
        callback: QuecCallback<String>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["acceptingExpireAt"] = acceptingExpireTime.toString()
        urlParams["pk"] = productKey
        urlParams["dk"] = deviceKey
        if (coverMark > 0) {
            urlParams["coverMark"] = coverMark.toString()
        }
        if (!isSharingAlwaysValid && sharingExpireTime > 0) {
            urlParams["sharingExpireAt"] = sharingExpireTime.toString()
        }
        // Only null skips permCode, so an empty string is still sent as permCode with an empty
        // value.
        if (permCode != null) {
            urlParams["permCode"] = permCode
        }
        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp.requestAsync(
            EndUserApiUrls.deviceShareInfoUrl(), HttpMethod.POST,
            String::class.java,
            null,
            options,
            callback
        )
    }

    /**
     * Shares with a specific user through a different endpoint from the code-based share. There is
     * no acceptingExpireAt here. Each of email, phone and shareUid is sent only when it is
     * non-null and non-empty, so any mix of them, or none, may be sent.
     */
    fun shareByUid(
        deviceKey: String,
        productKey: String,
        coverMark: Int,
        email: String?,
        phone: String?,
        shareUid: String?,
        isSharingAlwaysValid: Boolean,
        sharingExpireTime: Long,
        permCode: String?,
        callback: QuecCallback<String>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["dk"] = deviceKey
        urlParams["pk"] = productKey
        if (coverMark > 0) {
            urlParams["coverMark"] = coverMark.toString()
        }
        // An empty string is treated like null here, unlike permCode below, which is dropped only
        // when null.
        if (email != null && !email.isEmpty()) {
            urlParams["email"] = email
        }
        if (phone != null && !phone.isEmpty()) {
            urlParams["phone"] = phone
        }
        if (shareUid != null && !shareUid.isEmpty()) {
            urlParams["shareUid"] = shareUid
        }
        if (!isSharingAlwaysValid && sharingExpireTime > 0) {
            urlParams["sharingExpireAt"] = sharingExpireTime.toString()
        }
        if (permCode != null) {
            urlParams["permCode"] = permCode
        }
        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp.requestAsync(
            EndUserApiUrls.shareByUidUrl(), HttpMethod.POST,
            String::class.java,
            null,
            options,
            callback
        )
    }

    /**
     * Cancels a share by shareCode through the owner-side endpoint with HTTP DELETE.
     * cancelShareByReceiver sends the same form to the receiver-side URL.
     */
    fun cancelShareByOwner(shareCode: String, callback: QuecCallback<Unit>) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["shareCode"] = shareCode
        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp.requestAsync(
            EndUserApiUrls.ownerUserUnshareDeviceUrl(), HttpMethod.DELETE,
            Unit::class.java,
            null,
            options,
            callback
        )
    }

    /**
     * Same form as cancelShareByOwner. Only the URL differs, so the caller must pick the method
     * that matches its role in the share.
     */
    fun cancelShareByReceiver(shareCode: String, callback: QuecCallback<Unit>) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["shareCode"] = shareCode
        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp.requestAsync(
            EndUserApiUrls.shareUserUnshareDeviceUrl(), HttpMethod.DELETE,
            Unit::class.java,
            null,
            options,
            callback
        )
    }

    /**
     * Renames a shared device. Both deviceName and shareCode are always sent, with no empty check
     * on either.
     */
    fun changeShareDeviceName(
        deviceName: String,
        shareCode: String,
        callback: QuecCallback<Unit>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["deviceName"] = deviceName
        urlParams["shareCode"] = shareCode
        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp.requestAsync(
            EndUserApiUrls.changeShareDeviceNameUrl(), HttpMethod.PUT,
            Unit::class.java,
            null,
            options,
            callback
        )
    }

    /**
     * Lists the users a device is shared with. The reply is requested as a raw string so that
     * parseUserListResult can deserialize the generic list.
     */
    fun deviceShareUsers(
        deviceKey: String,
        productKey: String,
        callback: QuecCallback<List<QuecShareUserModel>>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["pk"] = productKey
        urlParams["dk"] = deviceKey

        val options = QuecRequestOption()
        // A GET request carries pk and dk in urlParams, not formBody.
        options.urlParams = urlParams
        QuecHttp.requestString(
            EndUserApiUrls.deviceShareUserListUrl(), HttpMethod.GET,
            null, options
        ) { result: QuecResult<String> ->
            parseUserListResult(
                callback,
                result
            )
        }
    }

    /**
     * Unlike the other methods, this passes the map in the argument slot where the others pass
     * null and gives no request options.
     */
    fun setSharePermCode(
        shareCode: String,
        permCode: String,
        callback: QuecCallback<Unit>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["shareCode"] = shareCode
        urlParams["permCode"] = permCode

        QuecHttp
            .requestAsync(EndUserApiUrls.setSharePermCodeUrl(), HttpMethod.PUT, Unit::class.java, urlParams, null, callback)
    }

    /**
     * The list of share codes itself is passed in the slot the other calls leave null. The raw
     * string reply is parsed into permission models by parsePermResult.
     */
    fun getSharePermCodes(
        shareCodeList: List<String>,
        callback: QuecCallback<List<QuecSharePermModel>>
    ) {
        QuecHttp
            .requestString(EndUserApiUrls.getSharePermCodeUrl(), HttpMethod.POST, shareCodeList, null) { result: QuecResult<String> ->
                parsePermResult(
                    callback,
                    result
                )
            }
    }

    /**
     * deviceName is optional: null or empty leaves it out. shareCode is always sent.
     */
    fun acceptShareDevice(
        shareCode: String, deviceName: String?,
        callback: QuecCallback<Unit>
    ) {
        // The map's value type allows null, but the check below only ever stores non-empty names.
        val urlParams: MutableMap<String, String?> = HashMap<String, String?>()
        if (deviceName != null && !deviceName.isEmpty()) {
            urlParams["deviceName"] = deviceName
        }
        urlParams["shareCode"] = shareCode

        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp
            .requestAsync(EndUserApiUrls.shareDeviceUrl(), HttpMethod.POST, Unit::class.java, null, options, callback)
    }

    /**
     * Sends sharingExpireAt unconditionally, including 0 or negative values, unlike the create
     * methods, which drop non-positive times.
     */
    fun setShareTime(
        shareCode: String,
        sharingExpireTime: Long,
        callback: QuecCallback<Unit>
    ) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["sharingExpireAt"] = sharingExpireTime.toString()
        urlParams["shareCode"] = shareCode

        val options = QuecRequestOption()
        options.formBody = urlParams
        QuecHttp
            .requestAsync(EndUserApiUrls.setShareTimeUrl(), HttpMethod.PUT, Unit::class.java, null, options, callback)
    }

    /**
     * Fetches device details for a shared device by shareCode. onDeviceInfoResult adjusts the
     * model before the caller sees it.
     */
    fun queryShareDeviceInfo(shareCode: String, callback: QuecCallback<QuecDeviceModel>) {
        val urlParams: MutableMap<String, String> = HashMap<String, String>()
        urlParams["shareCode"] = shareCode

        val options = QuecRequestOption()
        options.urlParams = urlParams
        QuecHttp
            .requestAsync(
                EndUserApiUrls.deviceInfoUrl(),
                HttpMethod.GET,
                QuecDeviceModel::class.java,
                null,
                options
            ) { result: QuecResult<QuecDeviceModel> -> onDeviceInfoResult(callback, result) }
    }

    /**
     * Mutates the received model in place and forwards the same result object. When data is null,
     * for example on failure, the result is passed on unchanged.
     */
    private fun onDeviceInfoResult(
        responseCallback: QuecCallback<QuecDeviceModel>,
        result: QuecResult<QuecDeviceModel>
    ) {
        val model = result.data
        if (model != null) {
            // A device reporting no capabilities falls back to bitmask 1
            if (model.capabilitiesBitmask == 0) {
                model.capabilitiesBitmask = 1
            }
            // The model is marked as shared because it was obtained through a share code.
            model.isShared = true
        }
        responseCallback.onResult(result)
    }

    /**
     * Turns the raw JSON string into a typed result. A failed request is rebuilt as a failure with
     * null data, keeping code, msg and subCode.
     */
    private fun parseUserListResult(
        responseCallback: QuecCallback<List<QuecShareUserModel>>,
        result: QuecResult<String>
    ) {
        if (result.isSuccess) {
            // The anonymous TypeToken subclass keeps the generic type List<QuecShareUserModel> at
            // runtime, which Gson needs to build typed list elements.
            val type: Type = object : TypeToken<QuecResult<List<QuecShareUserModel>>>() {
            }.type
            val listResult = GsonUtils.getGson2().fromJson<QuecResult<List<QuecShareUserModel>>>(
                result.data,
                type
            )
            // The transport succeeded, but the payload carries its own code. isSuccess is
            // therefore recomputed from successCode() instead of keeping the parsed value.
            listResult.isSuccess = listResult.successCode()
            responseCallback.onResult(listResult)
        } else {
            responseCallback.onResult(
                QuecResult(
                    false,
                    null,
                    result.code,
                    result.msg,
                    result.subCode
                )
            )
        }
    }

    /**
     * Same parsing flow as parseUserListResult, but for permission models. Transport failures are
     * again reduced to code, msg and subCode with null data.
     */
    private fun parsePermResult(
        responseCallback: QuecCallback<List<QuecSharePermModel>>,
        result: QuecResult<String>
    ) {
        if (result.isSuccess) {
            val type: Type = object : TypeToken<QuecResult<List<QuecSharePermModel>>>() {
            }.type
            val listResult = GsonUtils.getGson2().fromJson<QuecResult<List<QuecSharePermModel>>>(
                result.data,
                type
            )
            // As in the user list, success is taken from the payload's code, so a reply that
            // arrived but holds an error code is reported as a failure.
            listResult.isSuccess = listResult.successCode()
            responseCallback.onResult(listResult)
        } else {
            responseCallback.onResult(
                QuecResult(
                    false,
                    null,
                    result.code,
                    result.msg,
                    result.subCode
                )
            )
        }
    }
}
