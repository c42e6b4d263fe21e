/*
 * Backs a message list screen: each public method sends one request through MessageRepository and,
 * in the callback, either posts a value to one of the LiveData fields or reports the error through
 * the base class. Loading is raised before most requests and cleared first thing in each callback,
 * and most callbacks end by refreshing LoadingHelper. Values are delivered with postValue, so
 * callbacks may run on any thread. If two values are posted before the main thread takes them,
 * observers see only the later one.
 */
package com.galrenex.business.message.center.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.message.center.R;
import com.galrenex.business.message.center.model.MessageListData;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import message.LoadingHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import repository.MessageRepository;

public class MessageListViewModel extends QuecBaseViewModel {

    /**
     * Single repository instance used by every request below; each call takes a callback whose
     * result is checked with isSuccess before any data is read.
     */
    private MessageRepository messageRepository = new MessageRepository();
    /**
     * Set only by loadMessageList, and so also by loadMessagesByType, with the whole page response
     * on success.
     */
    public MutableLiveData<QuecPageResponse<MessageListData>> messagePageLiveData = new MutableLiveData<>();
    /**
     * Only ever posted true, by deleteMessage on success; a failed delete goes to showError and
     * leaves this value unchanged.
     */
    public MutableLiveData<Boolean> deleteSuccessLiveData = new MutableLiveData<>();
    /**
     * Posted by markMessagesRead with the caller's own list object, after matching items have been
     * removed from it.
     */
    public MutableLiveData<List<MessageListData>> messageListLiveData = new MutableLiveData<>();
    /**
     * Posted by searchMessages: an empty string when the response carries ids, otherwise the
     * searched text itself.
     */
    public MutableLiveData<String> toastMessageLiveData = new MutableLiveData<>();
    public MutableLiveData<List<DeviceModel>> deviceListLiveData = new MutableLiveData<>();
    /**
     * Filled by openMessageDevice only when the message lacks a gateway pk or dk.
     */
    public MutableLiveData<DeviceModel> deviceLiveData = new MutableLiveData<>();
    /**
     * Filled by openMessageDevice on the gateway path, carrying the device as JSON plus the
     * gateway extras.
     */
    public MutableLiveData<QuecDevicePanelInfo> panelInfoLiveData = new MutableLiveData<>();

    /**
     * 获取消息列表
     */
    public void loadMessageList(String msgId, String msgTime, String scene, String keyword, int itemType, int pageNo, boolean nextMsg, String startTime, String endTime) {
        // Paired with setLoading(false) at the top of the callback, which runs on both success and
        // failure.
        setLoading(true);
        messageRepository.getMessageList(msgId, msgTime, scene, keyword, itemType, pageNo, nextMsg, startTime, endTime, messageListDataQuecResult -> {
            setLoading(false);
            if (messageListDataQuecResult.isSuccess()) {
                messagePageLiveData.postValue(messageListDataQuecResult.getData());
            } else {
                handleError(messageListDataQuecResult.getCode(), "", true);
            }
            // Runs after either branch, so the helper refreshes even when the request failed.
            LoadingHelper.getInstance().refresh(QuecBaseApp.getInstance());
        });
    }

    /**
     * Only unread items of type ITEM_TYPE_DATA are sent; read items and other item types are
     * skipped. Their ids are joined with commas, so unread ids a and c give "a,c,", which is
     * trimmed to "a,c" below. If nothing qualifies, no request is made and nothing is posted. The
     * list must support Iterator.remove, because the success path removes items from it in place.
     */
    public void markMessagesRead(List<MessageListData> messages, String quecUid) {
        if (messages.isEmpty()) {
            return;
        }
        StringBuilder unReadMsgBuilder = new StringBuilder();
        for (MessageListData message : messages) {
            if (message.getItemType() == MessageListData.ITEM_TYPE_DATA && !message.isRead()) {
                unReadMsgBuilder.append(message.getId());
                unReadMsgBuilder.append(",");
            }
        }
        if (unReadMsgBuilder.length() > 0) {
            // 去掉末尾的逗号
            String result = unReadMsgBuilder.substring(0, unReadMsgBuilder.length() - 1);
            setLoading(true);
            messageRepository.readMessages(result, quecUid, failMarkReadIds -> {
                setLoading(false);
                if (failMarkReadIds.isSuccess()) {
                    // Every item in the whole list whose id equals a returned id is removed, not
                    // only the items that were sent. For example, list [a,b,c] with response [b]
                    // becomes [a,c]. Items with a null id are kept. Null or empty data removes
                    // nothing.
                    if (failMarkReadIds.getData() != null && failMarkReadIds.getData().length > 0) {
                        Iterator<MessageListData> iterator = messages.iterator();
                        while (iterator.hasNext()) {
                            MessageListData item = iterator.next();
                            String id = item.getId();
                            if (id == null)
                                continue;
                            for (String safeId : failMarkReadIds.getData()) {
                                if (id.equals(safeId)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // Posted on every success, including when nothing was removed.
                    messageListLiveData.postValue(messages);
                } else {
                    showError(failMarkReadIds.getCode(), "");
                }
                LoadingHelper.getInstance().refresh(QuecBaseApp.getInstance());
            });
        }
    }

    /**
     * 根据返回的消息id数量决定发送空字符串还是原消息
     */
    public void searchMessages(String msg) {
        // The id argument is empty, and msg goes in the slot that markMessagesRead fills with
        // quecUid.
        messageRepository.readMessages("", msg, response -> {
            setLoading(false);
            if (response.isSuccess()) {
                if (response.getData() != null && response.getData().length > 0) {
                    toastMessageLiveData.postValue("");
                } else {
                    toastMessageLiveData.postValue(msg);
                }
            } else {
                showError(response.getCode(), "");
            }
            LoadingHelper.getInstance().refresh(QuecBaseApp.getInstance());
        });
    }

    /**
     * 进入设备，需要先通过 网关pk、网关dk、设备pk、设备dk查设备
     */
    public void openMessageDevice(MessageListData data){
        // Loading is raised once for both paths and cleared in whichever callback runs. The
        // gateway path is taken only when both gateway pk and dk are non-empty; a message with
        // gateway pk "x" and an empty dk still looks the device up by pk and dk alone.
        setLoading(true);
        if (TextUtils.isEmpty(data.getGatewayPk()) || TextUtils.isEmpty(data.getGatewayDk())) {
            //无网关信息，直接通过设备pk、dk查询设备
            messageRepository.getDevice(data.getPk(), data.getDk(), result -> {
                setLoading(false);
                if(result.isSuccess()){
                    deviceLiveData.postValue(result.getData());
                }else {
                    // Only this code gets a fixed toast through ToastUtils2; every other failure
                    // code goes to showError.
                    if(result.getCode() == 5141){
                        // 设备不存在
                        ToastUtils2.show(getApp(), QuecBaseApp.getInstance().getString(R.string.quec_device_no_device));
                    }else {
                        showError(result.getCode(), "");
                    }
                }
            });
        }else {
            //有网关信息，通过网关查询设备
            messageRepository.getSubDevice(data.getGatewayPk(), data.getGatewayDk(), data.getPk(), data.getDk(), result -> {
                setLoading(false);
                if(result.isSuccess()){
                    DeviceModel model = result.getData();
                    // A success with null data skips this block and falls through to the postInfo
                    // message below instead of posting panel info.
                    if(model != null){
                        Map<String, Object> extraProps = new HashMap<>();
                        extraProps.put("gatewayPk", (data.getGatewayPk()));
                        extraProps.put("gatewayDk", data.getGatewayDk());
                        extraProps.put("haveMoreSetting", false);
                        // 进入面板，并携带信息
                        QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
                        // The device is stored as JSON text, so readers of panelInfoLiveData get a
                        // string, not the DeviceModel object.
                        panelInfo.setDevice(GsonUtils.INSTANCE.toJson(model));
                        panelInfo.setExtraProps(extraProps);
                        panelInfoLiveData.postValue(panelInfo);
                        // Returning here keeps the no-device message below from also being posted.
                        return;
                    }
                    postInfo(getApp().getString(R.string.quec_device_no_device));
                }else {
                    // Failures on this path go to handleResult with the whole result, not to
                    // showError with a code as on the direct path.
                    handleResult(result);
                }
            });
        }
    }


    /**
     * 拉取数据(根据类型看是哪一个请求)
     *
     * @param messageType 消息类型
     * @param pageNum     页码
     * @param pageSize    页面大小
     */
    public void loadMessagesByType(int messageType, int pageNum, int pageSize) {
        String itemType;

        // Maps types in reverse order: 1 gives "3", 2 gives "2", 3 gives "1", and any other value,
        // such as 0, gives null.
        switch (messageType) {
            case 1:
                itemType = "3";
                break;
            case 2:
                itemType = "2";
                break;
            case 3:
                itemType = "1";
                break;
            default:
                itemType = null;
        }

        // The mapped string fills loadMessageList's scene position; nextMsg is false and every
        // other string argument is null.
        loadMessageList(null, null, itemType, null, pageNum, pageSize, false, null, null);
    }

    /**
     * 删除消息
     *
     * @param messageID 消息id
     */
    public void deleteMessage(String messageID) {
        setLoading(true);
        messageRepository.deleteMessage(messageID, response -> {
            setLoading(false);
            if (response.isSuccess()) {
                deleteSuccessLiveData.postValue(true);
            } else {
                showError(response.getCode(), "");
            }
            LoadingHelper.getInstance().refresh(QuecBaseApp.getInstance());
        });
    }
}
