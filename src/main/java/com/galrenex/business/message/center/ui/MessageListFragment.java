/*
 * Shows one category of messages, chosen by an integer argument, in a swipeable list that loads 20
 * rows per page from the view model and groups the rows under date headers. Refresh, load-more,
 * error-view retry, onResume and a successful delete all request a page through
 * loadMessagesByType, and the messagePageLiveData observer merges each response into the adapter
 * data, rebuilds the header rows and updates the mark-read button. A tap marks the row read and
 * then routes it to an execute, automation log, alarm panel or device, while read results come
 * back through messageListLiveData and toastMessageLiveData. The page counter is shared by every
 * loader, the response observer and showRefresh, which steps it back for a later page.
 */
package com.galrenex.business.message.center.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import automation.AutomationLogManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import click.DebouncedClickListener;

import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.message.center.R;
import com.galrenex.business.message.center.api.model.MsgStatModel;
import com.galrenex.business.message.center.databinding.QuecMessageCenterFragmentMessageListBinding;
import com.galrenex.business.message.center.model.MessageListData;
import com.galrenex.business.message.center.viewModel.MessageListViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import execute.ExecuteManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.refresh.RefreshUtils;

import session.DeviceSession;

import message.LoadingHelper;

public class MessageListFragment extends QuecBaseVMFragment<QuecMessageCenterFragmentMessageListBinding, MessageListViewModel> {

    /**
     * The adapter's data list holds both date header rows and message rows after each rebuild, so
     * row positions from the recycler index straight into it.
     */
    private MessageListAdapter adapter;
    /**
     * Copied from showRefresh's flag while on the first page; when it is true, the next page
     * response asks the view model to hide the error view.
     */
    private boolean refreshing;
    /**
     * Built in the constructor so the field can be final; requireContext is only called when a
     * menu is created, which is after the fragment is attached.
     */
    private final SwipeMenuCreator swipeMenuCreator;
    /**
     * Replaced in initView by the fragment argument; the values 1, 2 and 3 choose the unread-stat
     * bucket and the read type in markReadByType.
     */
    private int messageType = 1;
    private final OnItemMenuClickListener menuClickListener;
    /**
     * Page 1 means the first page: its response replaces the list, while any higher page appends
     * to it.
     */
    private int page = 1;
    /**
     * Optional; it is told the unread flag each time updateReadAllButton runs.
     */
    private ReadStateListener readStateListener;

    public MessageListFragment() {
        // Each row gets a single right-side delete item, 240 px wide and full height, so menu
        // position 0 is always that item.
        this.swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            rightMenu.addMenuItem(new SwipeMenuItem(requireContext())
                    .setBackground(R.drawable.quec_message_center_selector_delete)
                    .setImage(R.mipmap.quec_message_center_delete)
                    .setText(R.string.quec_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(240)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        };
        this.menuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int i) {
                // The menu is closed first so the row slides back even when the click does not
                // lead to a delete.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                List<MessageListData> data = adapter.getData();
                // The row position is used as an index into adapter data, which also contains
                // header rows; those rows have their swipe menu disabled in the page observer.
                MessageListData messageListData = data.get(i);
                // Only the first right-side item deletes; the outcome arrives later through
                // deleteSuccessLiveData.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                    viewModel.deleteMessage(messageListData.getId());
                }
            }
        };
    }

    /**
     * The type is stored under "KEY_MESSAGE_TYPE". initView reads it from getArguments() without a
     * null check, so the fragment needs to be created here.
     */
    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_MESSAGE_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected Class<MessageListViewModel> getViewModelClass() {
        return MessageListViewModel.class;
    }

    @NonNull
    @Override
    public QuecMessageCenterFragmentMessageListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecMessageCenterFragmentMessageListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@Nullable Bundle extras) {
        // The swipe creator and the menu click listener are both attached before setAdapter is
        // called below.
        messageType = getArguments().getInt("KEY_MESSAGE_TYPE");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageListAdapter();
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        binding.recyclerView.setOnItemClickListener(new com.yanzhenjie.recyclerview.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<MessageListData> data = adapter.getData();
                MessageListData model = data.get(position);
                // Header rows carry only a date, so tapping one does nothing.
                if (model == null || model.getItemType() == MessageListData.ITEM_TYPE_TIME) {
                    return;
                }
                // The row is marked read before routing, so it is marked even when a later branch
                // returns without opening anything.
                markSingleRead(model);
                // Routing order: execute id first, then an automation log (which needs both the
                // automation id and the log id), then voice or SMS alarms, then a device found by
                // pk or dk.
                if (model.getExecuteId() != null) {
                    ExecuteManager.getInstance().openExecute(getContext(), model.getExecuteId());
                } else if (!TextUtils.isEmpty(model.getAutomationId()) && !TextUtils.isEmpty(model.getLogId())) {
                    // The log id is parsed as a long; a non-numeric value throws
                    // NumberFormatException.
                    AutomationLogManager.getInstance().openLog(getContext(), Long.parseLong(model.getLogId()));
                } else if (model.isVoiceAlarmMsg() || model.isSmsAlarmMsg()) {
                    QuecUserCenterSubModel call = QuecOemAppConfig.userCenter.getCall();
                    QuecUserCenterSubModel sms = QuecOemAppConfig.userCenter.getSms();
                    // Alarm messages need the OEM call or SMS config; when both are missing, the
                    // tap only marks the row read.
                    if (call == null && sms == null) {
                        return;
                    }
                    QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
                    // The call config's panel id is used whenever that config exists, even for an
                    // SMS alarm.
                    if (call != null) {
                        panelInfo.setPanelId(GsonUtils.instance.toJson2(call.getPanelId()));
                    } else {
                        panelInfo.setPanelId(GsonUtils.instance.toJson2(sms.getPanelId()));
                    }
                    Map<String, Object> params = new HashMap<>();
                    String routerName = "";
                    // The router name comes from the matching config's params, with a fixed
                    // default when the config or its params are missing. For example, a voice
                    // alarm whose call config has no params gets "PhonePushService". A config that
                    // returns an empty name stops the tap here.
                    if (model.isVoiceAlarmMsg()) {
                        if (call != null && call.getParams() != null) {
                            routerName = call.getParams().getRouterName();
                        } else {
                            routerName = "PhonePushService";
                        }
                    } else if (model.isSmsAlarmMsg()) {
                        if (sms != null && sms.getParams() != null) {
                            routerName = sms.getParams().getRouterName();
                        } else {
                            routerName = "SmsPushService";
                        }
                    }
                    if (TextUtils.isEmpty(routerName)) {
                        return;
                    }
                    // The router name travels to the panel as the extra property "RoutName".
                    params.put("RoutName", routerName);
                    panelInfo.setExtraProps(params);
                    DeviceSession.getInstance().openPanel(requireActivity(), panelInfo);
                } else if (!TextUtils.isEmpty(model.getPk()) || !TextUtils.isEmpty(model.getDk())) {
                    // The view model resolves the device; its result arrives through
                    // deviceLiveData or panelInfoLiveData.
                    viewModel.openMessageDevice(model);
                }
            }
        });
        binding.recyclerView.setOnItemMenuClickListener(menuClickListener);
        binding.recyclerView.setAdapter(adapter);
        // Both pull gestures start disabled; only the listener is registered here.
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                viewModel.loadMessagesByType(messageType, page, 20);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request; if showRefresh is then called with a
                // page above 1, it steps the page back.
                page++;
                viewModel.loadMessagesByType(messageType, page, 20);
            }
        });
        binding.rlMarkRead.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // An empty list sends markReadByType down the searchMessages path rather than
                // marking individual rows.
                markReadByType(new ArrayList<>());
            }
        });
        binding.deviceErrorView.setOnErrorViewListener(() -> {
            // Retrying from the error view always reloads the first page.
            page = 1;
            viewModel.loadMessagesByType(messageType, page, 20);
        });
    }

    @Override
    public void observeData() {
        viewModel.messagePageLiveData.observe(this, new Observer<QuecPageResponse<MessageListData>>() {
            @Override
            public void onChanged(QuecPageResponse<MessageListData> messagePageListResponse) {
                if (messagePageListResponse == null) {
                    return;
                }
                List<MessageListData> models = messagePageListResponse.getList();
                // The response's hasMore flag is passed to RefreshUtils together with the refresh
                // layout.
                RefreshUtils.startOrFinish(binding.smartRefreshLayout, messagePageListResponse.hasMore());
                if (refreshing) {
                    viewModel.hideErrorView();
                }
                // The no-data view shows only when this response is empty and no rows are loaded.
                if ((models == null || models.isEmpty()) && (page == 1 || adapter.getData().isEmpty())) {
                    binding.tvMarkRead.setVisibility(View.GONE);
                    binding.smartRefreshLayout.setVisibility(View.GONE);
                    binding.layoutNoData.noDataView.setVisibility(View.VISIBLE);
                } else {
                    binding.tvMarkRead.setVisibility(View.VISIBLE);
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                    binding.layoutNoData.noDataView.setVisibility(View.GONE);
                }
                // On later pages, the new models are appended after the previously rebuilt list,
                // headers included; the loops below regroup them.
                if (page == 1) {
                    adapter.getData().clear();
                }
                if (models != null) {
                    adapter.getData().addAll(models);
                }

                List<MessageListData> data = adapter.getData();
                List<MessageListData> messageListData = new ArrayList<>();
                boolean hasUnread = false;
                if (data != null && data.size() > 0) {
                    for (MessageListData model : data) {
                        // Only rows of type 0 get their time and date recomputed from addTime;
                        // header rows and rows already set to ITEM_TYPE_DATA keep their previous
                        // values.
                        if (model.getItemType() != 0) {
                            continue;
                        }
                        String date = MessageListData.timeStamp2Date(model.getAddTime());
                        String time = MessageListData.subTime(date);
                        date = MessageListData.subData(date);
                        model.setTime(time);
                        model.setDate(date);
                    }
                    // Rebuild the list with a header item before each new date
                    String date = "";
                    // Old headers are skipped and new ones are made, so none are duplicated.
                    // Example: the list [header Mon, a(Mon), b(Tue)] becomes [header Mon, a,
                    // header Tue, b], because the old Mon header matches the date just opened and
                    // is then skipped. Every row must have a non-null date.
                    for (int i = 0; i < data.size(); i++) {
                        MessageListData model = data.get(i);
                        if (!model.getDate().equals(date)) {
                            date = model.getDate();
                            MessageListData headerModel = new MessageListData();
                            headerModel.setItemType(MessageListData.ITEM_TYPE_TIME);
                            headerModel.setDate(date);
                            messageListData.add(headerModel);
                        }
                        if (model.getItemType() == MessageListData.ITEM_TYPE_TIME) {
                            continue;
                        }
                        model.setItemType(MessageListData.ITEM_TYPE_DATA);
                        messageListData.add(model);
                    }
                }
                // Swipe flags are set by position in the rebuilt list, so they line up with what
                // the adapter will show. Only message rows count toward hasUnread.
                for (int i = 0; i < messageListData.size(); i++) {
                    MessageListData model = messageListData.get(i);
                    if (model.getItemType() == MessageListData.ITEM_TYPE_TIME) {
                        binding.recyclerView.setSwipeItemMenuEnabled(i, false);
                    } else {
                        binding.recyclerView.setSwipeItemMenuEnabled(i, true);
                        if (!model.isRead()) {
                            hasUnread = true;
                        }
                    }
                }
                // Here the button reflects only the rows that are loaded, while fetchStat below
                // uses the server's unread counts.
                adapter.setList(messageListData);
                updateReadAllButton(hasUnread);
            }
        });
        viewModel.deleteSuccessLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // On true, the first page is reloaded so that positions and headers are rebuilt
                // without the deleted row.
                if (aBoolean) {
                    ToastUtils2.showShort(requireContext(), getString(R.string.quec_del_success));
                    page = 1;
                    viewModel.loadMessagesByType(messageType, page, 20);
                }
            }
        });
        viewModel.messageListLiveData.observe(this, new Observer<List<MessageListData>>() {
            @Override
            public void onChanged(List<MessageListData> messageWrappers) {
                // Each adapter row whose id matches one in this list is marked read locally, with
                // no reload.
                markItemsRead(messageWrappers);
            }
        });
        viewModel.toastMessageLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The string decides the path: an empty value reloads the first page, and anything
                // else marks every loaded row read.
                markAllRead(s);
            }
        });
        viewModel.deviceLiveData.observe(this, new Observer<DeviceModel>() {
            @Override
            public void onChanged(DeviceModel deviceModel) {
                DeviceListManager.getInstance().onDeviceClick(requireActivity(), deviceModel);
            }
        });

        viewModel.panelInfoLiveData.observe(this, new Observer<QuecDevicePanelInfo>() {
            @Override
            public void onChanged(QuecDevicePanelInfo info) {
                DeviceSession.getInstance().openPanel(getContext(), info);
            }
        });
        // Requested each time observeData runs. The unread count is picked by type: 1 uses device,
        // 2 smart and 3 system. Other types leave the button unchanged.
        LoadingHelper.getInstance().fetchStat(requireContext(), result -> {
            if (result.isSuccess()) {
                MsgStatModel data = result.getData();
                if (data == null) {
                    return;
                }
                if (messageType == 1) {
                    updateReadAllButton(data.getDevice().getUnRead() > 0);
                } else if (messageType == 2) {
                    updateReadAllButton(data.getSmart().getUnRead() > 0);
                } else if (messageType == 3) {
                    updateReadAllButton(data.getSystem().getUnRead() > 0);
                }
            }
        });
    }

    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only while on the first page, so coming back to a list that has more
        // pages keeps them.
        if (page == 1) {
            viewModel.loadMessagesByType(messageType, 1, 20);
        }

    }

    public void setReadStateListener(ReadStateListener listener) {
        this.readStateListener = listener;
    }

    /**
     * Unread rows give color W1 and an enabled mark-all control; otherwise color W3 and a disabled
     * control. With no context, the listener is not notified either.
     */
    private void updateReadAllButton(boolean hasUnread) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (hasUnread) {
            binding.tvMarkRead.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.W1));
            binding.rlMarkRead.setEnabled(true);
        } else {
            binding.tvMarkRead.setTextColor(context.getResources().getColor(com.galrenex.ui.config.R.color.W3));
            binding.rlMarkRead.setEnabled(false);
        }
        ReadStateListener listener = readStateListener;
        if (listener != null) {
            listener.onReadStateChanged(hasUnread);
        }
    }

    /**
     * Ids are matched with a nested scan; the flag passed on is true when any message row is still
     * unread after the update.
     */
    private void markItemsRead(List<MessageListData> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<MessageListData> data = adapter.getData();
        boolean unreadStateChanged = false;
        for (int i = 0; i < data.size(); i++) {
            MessageListData model = data.get(i);
            for (int j = 0; j < messages.size(); j++) {
                if (TextUtils.equals(messages.get(j).getId(), model.getId())) {
                    model.setRead(true);
                    break;
                }
            }
            if (model.getItemType() == MessageListData.ITEM_TYPE_DATA && !model.isRead()) {
                unreadStateChanged = true;
            }
            data.set(i, model);
        }
        adapter.setList(data);
        updateReadAllButton(unreadStateChanged);
    }

    @Override
    public void showRefresh(boolean visible) {
        // The refresh or load animation is ended first in every case.
        RefreshUtils.finishRefreshOrLoad(binding.smartRefreshLayout);
        // For a later page, the page is stepped back and the views stay as they are. For example,
        // if page 3 was requested, the page drops to 2, and the next load-more asks for 3 again.
        if (page > 1){
            page--;
            return;
        }
        refreshing = visible;
        if (visible) {
            binding.deviceErrorView.setVisibility(View.VISIBLE);
            binding.smartRefreshLayout.setVisibility(View.GONE);
            binding.rlMarkRead.setVisibility(View.GONE);
            binding.layoutNoData.noDataView.setVisibility(View.GONE);
        } else {
            binding.deviceErrorView.setVisibility(View.GONE);
            binding.smartRefreshLayout.setVisibility(View.VISIBLE);
            binding.rlMarkRead.setVisibility(View.VISIBLE);
            // The empty state is judged from the last response's list, not from the adapter's
            // rows.
            QuecPageResponse<MessageListData> models = viewModel.messagePageLiveData.getValue();
            boolean isEmptyData = models == null || models.getList() == null || models.getList().isEmpty();
            binding.layoutNoData.noDataView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A non-empty message marks every adapter row read, header rows included, then shows the "all
     * read" toast.
     */
    private void markAllRead(String toastMessage) {
        if (TextUtils.isEmpty(toastMessage)) {
            page = 1;
            viewModel.loadMessagesByType(messageType, page, 20);
            return;
        }
        List<MessageListData> list = adapter.getData();
        for (MessageListData model : list) {
            model.setRead(true);
        }
        adapter.setList(list);
        ToastUtils2.showShort(requireContext(), getString(R.string.quec_message_all_readed));
        updateReadAllButton(false);
    }

    private void markSingleRead(@NonNull MessageListData model) {
        List<MessageListData> wrappers = new ArrayList<>();
        wrappers.add(model);
        markReadByType(wrappers);
    }

    /**
     * Type 1 maps to "3", 2 to "2" and 3 to "1"; any other type passes null. An empty or null list
     * calls searchMessages, and otherwise the given rows are sent to markMessagesRead.
     */
    private void markReadByType(List<MessageListData> wrappers) {
        // Map the message type to its read type
        String type = null;
        switch (messageType) {
            case 1:
                type = "3";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "1";
                break;
        }
        if (wrappers == null || wrappers.isEmpty()) {
            viewModel.searchMessages(type);
        } else {
            viewModel.markMessagesRead(wrappers, type);
        }
    }

    /**
     * Package-private callback, fired from updateReadAllButton with the same flag that sets the
     * button's state.
     */
    interface ReadStateListener {
        void onReadStateChanged(boolean hasUnread);
    }

}
