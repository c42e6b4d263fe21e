/*
 * Shows a centred popup listing one device's quick-operation rows and turns taps and value edits
 * on them into OperationListener callbacks. The constructor only stores the ids and rows.
 * onViewCreated binds the layout, builds the adapter, loads the rows and then wires the listeners,
 * so refreshData and both update methods rely on that having run. Each callback carries the
 * groupId and deviceId held when the event happens. With no listener set, events are dropped.
 */
package com.galrenex.business.device.list.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.adapter.DeviceListQuickAdapter;
import com.galrenex.business.device.list.databinding.QuecDeviceListQuickDevicePopBinding;
import com.galrenex.business.device.list.view.NonScrollableLinearManager;

import java.util.List;

import devicelist.DeviceListItem2;
import razerdp.basepopup.BasePopupWindow;

public class QuickDevicePopup extends BasePopupWindow implements OnItemChildClickListener, DeviceListQuickAdapter.OnValueChangeListener {
    private QuecDeviceListQuickDevicePopBinding binding;
    private DeviceListQuickAdapter adapter;
    /**
     * Replaced as a whole by the update methods; this class never edits the list in place.
     */
    private List<DeviceListItem2> items;
    private OperationListener listener;
    /**
     * Both ids are attached to each listener callback; updateItems changes only groupId, so
     * deviceId stays as set by the constructor or the last updateDevice.
     */
    private String groupId;
    private String deviceId;

    public QuickDevicePopup(Context context,String deviceId, String groupId, List<DeviceListItem2> items) {
        super(context);
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.items = items;
        setContentView(R.layout.quec_device_list_quick_device_pop);
        setKeyboardAdaptive(true);
        setPopupGravity(Gravity.CENTER);
    }

    /**
     * Hands the current list to the adapter in place of what it showed; adapter stays null until
     * onViewCreated has built it.
     */
    private void refreshData() {
        adapter.setNewInstance(items);
    }

    private void initRecyclerView() {
        // Starts with no data; refreshData fills it right after this in onViewCreated.
        adapter = new DeviceListQuickAdapter(getContext(), null);
        binding.rvQuickList.setLayoutManager(new NonScrollableLinearManager(getContext()));
        binding.rvQuickList.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setOnValueChangeListener(this);
        // The close icon only dismisses the popup; the listener is not told.
        binding.ivClose.setOnClickListener(v-> {
            this.dismiss();
        });
    }

    public void updateDevice(String groupId, String deviceId, List<DeviceListItem2> items) {
        this.items = items;
        this.groupId = groupId;
        this.deviceId = deviceId;
        refreshData();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike updateDevice, leaves deviceId unchanged, so later callbacks pair the new group with
     * the previous device.
     */
    public void updateItems(String groupId, List<DeviceListItem2> items) {
        this.items = items;
        this.groupId = groupId;
        refreshData();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Focus is cleared on every child tap, before the type check, even when the tap is then
        // ignored.
        this.adapter.clearAllFocus();
        DeviceListItem2 item = (DeviceListItem2)adapter.getData().get(position);
        // Only item types 1, 2 and 3 are handled, each through specific child view ids; any other
        // type or view does nothing beyond clearing focus.
        switch (item.getItemType()) {
            // Only this case is throttled; a filtered tap returns before the minus or plus button
            // is checked.
            case 1: {
                // Ignore taps that follow the previous one too quickly
                if (FastClickFilter.INSTANCE.isFastClick()) return;
                if (view.getId() == R.id.ib_number_minus) {
                    if(listener != null) {
                        listener.onNumberMinus(groupId, deviceId, item.getFunctionBean());
                    }
                } else if (view.getId() == R.id.ib_number_plus) {
                    if(listener != null) {
                        listener.onNumberPlus(groupId, deviceId, item.getFunctionBean());
                    }
                }
                break;
            }
            case 2: {
                if (view.getId() == R.id.ll_bool_switch) {
                    if(listener != null) {
                        listener.onSwitchChanged(groupId, deviceId, item.getFunctionBean());
                    }
                }
                break;
            }
            case 3: {
                if (view.getId() == R.id.v_enum_commonly) {
                    if(listener != null) {
                        listener.onCommonlyClicked(groupId, deviceId, item.getFunctionBean());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecDeviceListQuickDevicePopBinding.bind(contentView);
        // Order matters: the adapter must exist before refreshData fills it and before
        // initListeners registers on it.
        initRecyclerView();
        refreshData();
        initListeners();
    }

    @Override
    public void onValueChanged(String functionId, QuickOperationSettingsBean.CommonFunctionsBean item) {
        if(listener != null) {
            listener.onCommonFunction(groupId, deviceId, functionId, item);
        }
    }

    public interface OperationListener {
        void onSwitchChanged(String groupId, String deviceId, QuickOperationSettingsBean.CommonFunctionsBean model);
        void onNumberMinus(String groupId, String deviceId, QuickOperationSettingsBean.CommonFunctionsBean model);
        void onNumberPlus(String groupId, String deviceId, QuickOperationSettingsBean.CommonFunctionsBean model);
        void onCommonlyClicked(String groupId, String deviceId, QuickOperationSettingsBean.CommonFunctionsBean model);
        void onCommonFunction(String groupId, String deviceId, String functionId, QuickOperationSettingsBean.CommonFunctionsBean item);
    }
}
