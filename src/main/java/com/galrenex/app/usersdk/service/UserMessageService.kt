/*
 * Wraps the message-center and push endpoints. Each public function turns its arguments into
 * parameters or a body, sends one request through QuecHttp, and passes the outcome to the caller's
 * QuecCallback. The message list and push-setting reads first pass the response through a private
 * handler that parses JSON, and any error keeps the server's code. The object holds no state of
 * its own, though addPushToken first records the token through UserService.
 */
package com.galrenex.app.usersdk.service

import com.galrenex.app.usersdk.service.ApiUrls
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.app.usersdk.bean.MsgPushSettingModel
import com.galrenex.app.usersdk.bean.QuecPushSettingModel
import com.galrenex.app.usersdk.bean.QuecUserMessageListModel
import com.galrenex.app.usersdk.bean.QuecUserMessageStatsModel
import com.galrenex.app.usersdk.bean.ReadMsgBean
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.LocaleUtils
import http.HttpMethod

/**
 * 消息中心
 */
object  UserMessageService {
    /**
     * 删除消息
     * */
    fun deleteMessage(msgId: String?, language: String?,callback: QuecCallback<Unit>) {
        // Null or empty arguments are left out of the form rather than sent as empty values.
        val params = HashMap<String, String>()
        if (!msgId.isNullOrEmpty()) {
            params["msgId"] = msgId
        }
        if (!language.isNullOrEmpty()) {
            params["language"] = language
        }
        // The parameters travel as a form body on the DELETE, with no JSON body.
        QuecHttp.requestAsync(
            ApiUrls.getUserDeleteMessage(),
            HttpMethod.DELETE,
            Unit::class.java,
            body = null,
            option = QuecRequestOption().apply { formBody = params },
            callback = callback
        )
    }

    /**
     *标记已读
     * */
    fun markMessagesRead(
        msgIdList: String?,
        firstLabelList: String?,
        secondaryLabelList: String?,
        callback: QuecCallback<Array<String>>
    ) {
        // Empty pieces are dropped but the rest are not trimmed: "a,,b" gives [a, b], "a, b" gives
        // [a, " b"], and null gives an empty list.
        val msgIds = msgIdList?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
        // Label pieces must be plain integers: " 2" or "a" fails the call with code -1.
        val firstList: List<Int>
        val secondList: List<Int>
        // Both lists are vals declared outside the try, and the catch returns, so each is assigned
        // exactly once before use.
        try {
            firstList = firstLabelList?.split(",")?.filter { it.isNotBlank() }?.map { it.toInt() } ?: emptyList()
            secondList = secondaryLabelList?.split(",")?.filter { it.isNotBlank() }?.map { it.toInt() } ?: emptyList()
        } catch (e: NumberFormatException) {
            // Parsing failed, so no request is sent and the caller gets a failure with code -1 and
            // no data.
            callback.onResult(QuecResult<Array<String>>(false, null, -1))
            return
        }

        // A null argument becomes an empty list here, so the body always carries all three fields.
        val data = ReadMsgBean(
            msgIdList = msgIds,
            firstLabelList = firstList,
            secondaryLabelList = secondList
        )
        // On success the response is read as an array of strings.
        QuecHttp.requestAsync(
            ApiUrls.getUser_read_messageV2(),
            HttpMethod.POST,
            Array<String>::class.java,
            body = data,
            callback = callback
        )
    }

    /**
     * 获取消息列表
     * */
    fun getMessageList2(
        pageNumber: Int,
        pageSize: Int,
        firstLabelList: String?,
        secondaryLabelList: String?,
        isRead: Boolean,
        deviceKey: String?,
        productKey: String?,
        callback: QuecCallback<QuecPageResponse<QuecUserMessageListModel>>
    ) {
        // The page, pageSize and isRead values are always sent; pk and dk are only sent when
        // non-empty. For example, isRead=false is sent as "false".
        val params = HashMap<String, String>()
        if (!productKey.isNullOrEmpty()) {
            params["pk"] = productKey
        }
        if (!deviceKey.isNullOrEmpty()) {
            params["dk"] = deviceKey
        }
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["isRead"] = isRead.toString()
        if (!firstLabelList.isNullOrEmpty()) {
            // The label strings pass through unparsed, unlike markMessagesRead, which converts
            // them to integers.
            params["firstLabelList"] = firstLabelList
        }
        if (!secondaryLabelList.isNullOrEmpty()) {
            params["secondaryLabelList"] = secondaryLabelList
        }

        // The request asks for the raw string, so the handler can parse the paged structure
        // itself.
        QuecHttp.requestString(
            ApiUrls.getMessageList(),
            HttpMethod.GET,
            body = null,
            option = QuecRequestOption().apply { urlParams = params },
            callback = { result ->
                handleMessageListResult(callback,result)
            }
        )
    }

    // 将返回的JSON字符串解析为分页消息列表
    private fun handleMessageListResult(callback: QuecCallback<QuecPageResponse<QuecUserMessageListModel>>,result: QuecResult<*>){
        // On success data is cast to String, which holds because the request came through
        // requestString.
        if (result.isSuccess){
            val response = GsonUtils.pageResultFromJson(
                json = result.data as String,
                QuecUserMessageListModel::class.java
            )
            // The parsed page result goes straight to the caller.
            callback.onResult(response)
        }else{
            // The failure is rebuilt under the page type, keeping the code, msg and subCode.
            callback.onResult(QuecResult<QuecPageResponse<QuecUserMessageListModel>>(
                false,
                null,
                result.code,
                result.msg,
                result.subCode
            ))
        }
    }

    /**
     * 获取消息中心未读消息数和最后一条消息信息
     * */
    fun getMessageStats(callback: QuecCallback<QuecUserMessageStatsModel>) {
        // The stats model is deserialized directly, with no extra handling.
        QuecHttp.requestAsync(
            ApiUrls.getMsgStatsNew(),
            HttpMethod.GET,
            QuecUserMessageStatsModel::class.java,
            body = null,
            callback = callback
        )
    }

    /**
     * 获取消息中心推送设置
     * */
    fun getMsgPushSetting(callback: QuecCallback<QuecPushSettingModel>) {
        // The response is read as MsgPushSettingModel, whose msgPushSetting field carries the
        // settings as a JSON string that the handler decodes.
        QuecHttp.requestAsync(
            ApiUrls.getGetMsgPushSettingUrl(),
            HttpMethod.GET,
            MsgPushSettingModel::class.java,
            body = null,
            callback = { result ->
                handleMsgPushSettingResult(callback, result)
            }
        )
    }

    // 将推送设置中的JSON字符串解析为设置对象
    private fun handleMsgPushSettingResult(
        callback: QuecCallback<QuecPushSettingModel>,
        result: QuecResult<MsgPushSettingModel>
    ) {
        if (result.isSuccess) {
            // 解析嵌套的JSON字符串
            val pushSettingData = result.data?.msgPushSetting?.let { jsonString ->
                com.galrenex.basic.common.utils.GsonUtils.fromJson2(jsonString, QuecPushSettingModel::class.java)
            }

            // Missing data, a null field or a failed parse all end in failure with code -1, even
            // though the HTTP call succeeded.
            if (pushSettingData != null) {
                callback.onResult(QuecResult<QuecPushSettingModel>(true, pushSettingData))
            } else {
                callback.onResult(QuecResult<QuecPushSettingModel>(false, null, -1))
            }
        } else {
            // The server error is retyped to the settings model type.
            callback.onResult(result.newErrorInstance<QuecPushSettingModel>())
        }
    }

    /**
     * 设置消息中心推送设置
     * */
    fun setMsgPushSetting(config: QuecPushSettingModel, callback: QuecCallback<Unit>) {
        // The whole config object is sent as the POST body.
        QuecHttp.requestAsync(
            ApiUrls.getSetMsgPushSettingUrl(),
            HttpMethod.POST,
            Unit::class.java,
            body = config,
            callback = callback
        )
    }

    /**
     * 移除推送Token
     * */
    fun removePushToken(pushToken: String, callback: QuecCallback<Unit>) {
        // The token goes in the URL query under the name deviceId.
        QuecHttp.requestAsync(
            ApiUrls.getRemovePushTokenUrl(),
            HttpMethod.DELETE,
            Unit::class.java,
            body = null,
            option = QuecRequestOption().apply { urlParams = mapOf("deviceId" to pushToken) },
            callback = callback
        )
    }

    /**
     * 添加推送Token
     * */
    fun addPushToken(pushToken: String, callback: QuecCallback<Unit>) {
        // The token is recorded before the request, so it stays set even if the server call fails.
        UserService.setCurrentToken(pushToken)
        val params = HashMap<String, String>()
        // The current locale code is sent along as the device language.
        val language = LocaleUtils.getLocaleCode()
        params["deviceId"] = pushToken
        params["deviceLanguage"] = language
        // Unlike deleteMessage, the map is sent as the request body, not as form fields.
        QuecHttp.requestAsync(
            ApiUrls.getAddPushTokenUrl(),
            HttpMethod.POST,
            Unit::class.java,
            body = params,
            callback = callback
        )
    }
}
