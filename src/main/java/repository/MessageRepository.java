/*
 * Builds the message center's cloud requests and hands each reply to the caller's QuecCallback,
 * keeping no state between calls. The list call collects its query in a map, drops blank filters
 * and turns the raw JSON reply into a page itself. The counts and device calls let QuecHttp parse
 * a typed model. Read and delete go through UserMessageService.
 */
package repository;

import android.text.TextUtils;

import com.galrenex.app.quecnetwork.v2.QuecHttp;
import com.galrenex.app.quecnetwork.v2.QuecRequestOption;
import com.galrenex.app.usersdk.service.ApiUrls;
import com.galrenex.app.usersdk.service.UserMessageService;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.message.center.api.model.MsgStatModel;
import com.galrenex.business.message.center.model.MessageListData;

import java.util.HashMap;
import java.util.Map;

import endpoints.EndUserApiUrls;
import http.HttpMethod;
import kotlin.Unit;

/**
 * The message center's cloud calls (service "msg"): the list of one first label, the counts,
 * mark read, delete, and the device a message is about.
 */
public class MessageRepository {

    public void getMessageList(String msgId, String msgTime, String firstLabel, String keyword, int page, int pageSize,
                               boolean nextMsg, String startTime, String endTime,
                               QuecCallback<QuecPageResponse<MessageListData>> callback) {
        // page and pageSize always go out; for example page 2 and pageSize 20 with every filter
        // blank sends only page=2 and pageSize=20.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // The single label is sent under the key firstLabelList.
        put(params, "firstLabelList", firstLabel);
        put(params, "msgId", msgId);
        put(params, "msgTime", msgTime);
        put(params, "keyword", keyword);
        put(params, "startTime", startTime);
        put(params, "endTime", endTime);
        // false is expressed by leaving nextMsg out, not by sending "false".
        if (nextMsg) {
            params.put("nextMsg", "true");
        }
        QuecRequestOption option = new QuecRequestOption();
        option.setUrlParams(params);
        // requestString is used so the data string can be parsed here by pageResultFromJson with
        // MessageListData as the item type.
        QuecHttp.INSTANCE.requestString(ApiUrls.INSTANCE.getMessageList(), HttpMethod.GET, null, option, result -> {
            if (result.isSuccess()) {
                callback.onResult(GsonUtils.INSTANCE.pageResultFromJson(result.getData(), MessageListData.class));
            } else {
                // On failure the caller gets a failed result with null data, keeping the server's
                // code, msg and subCode.
                callback.onResult(new QuecResult<>(false, null, result.getCode(), result.getMsg(), result.getSubCode()));
            }
        });
    }

    /**
     * No query is sent; QuecHttp parses the reply straight into MsgStatModel.
     */
    public void getMessageStats(QuecCallback<MsgStatModel> callback) {
        QuecHttp.INSTANCE.requestAsync(ApiUrls.INSTANCE.getMsgStatsNew(), HttpMethod.GET, MsgStatModel.class, null, null, callback);
    }

    /**
     * Marks the given messages read, or, with no ids, every message of the first label. The reply
     * holds the ids that could not be marked.
     */
    public void readMessages(String msgIds, String firstLabel, QuecCallback<String[]> callback) {
        // TextUtils.isEmpty treats null and "" alike, so firstLabel is passed only when there are
        // no ids, and it is passed as null once ids are given.
        UserMessageService.INSTANCE.markMessagesRead(msgIds, TextUtils.isEmpty(msgIds) ? firstLabel : null, null, callback);
    }

    public void deleteMessage(String msgId, QuecCallback<Unit> callback) {
        // The delete carries the current locale code from LocaleUtils.
        UserMessageService.INSTANCE.deleteMessage(msgId, LocaleUtils.INSTANCE.getLocaleCode(), callback);
    }

    public void getDevice(String pk, String dk, QuecCallback<DeviceModel> callback) {
        // pk and dk are put as given, without the blank check the list query applies.
        Map<String, String> params = new HashMap<>();
        params.put("pk", pk);
        params.put("dk", dk);
        QuecRequestOption option = new QuecRequestOption();
        option.setUrlParams(params);
        QuecHttp.INSTANCE.requestAsync(EndUserApiUrls.deviceInfoUrl(), HttpMethod.GET, DeviceModel.class, null, option, callback);
    }

    /** A device behind a gateway is looked up by its own keys as well. */
    public void getSubDevice(String gatewayPk, String gatewayDk, String pk, String dk, QuecCallback<DeviceModel> callback) {
        getDevice(pk, dk, callback);
    }

    /**
     * Skips null and empty values, so a filter the caller did not set never appears in the URL.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
