/*
 * Holds the state of the device edit page. It turns the launch extras into a DeviceInfo list,
 * loads the family's rooms and saves the edited list through DeviceRepository. Results are
 * published through LiveData fields that the activity observes, and setLoading brackets each
 * repository call.
 */
package com.galrenex.business.smart.config.device.edit;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.DeviceInfo;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.smart.config.device.adapter.EditDeviceAdapter;
import com.galrenex.business.smart.config.device.bean.FailureDevice;
import com.galrenex.business.smart.config.device.model.DeviceRepository;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class EditDeviceViewModel extends QuecBaseViewModel {

    private final DeviceRepository repository = DeviceRepository.getInstance();

    public String searchZoomId;

    public final MutableLiveData<List<DeviceInfo>> devicesLiveData = new MutableLiveData<>();
    public List<DeviceBean> deviceBeans;
    public MutableLiveData<List<RoomModel>> roomsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<FailureDevice>> failureLiveData = new MutableLiveData<>();
    public boolean familyMode = false;
    public String familyId;

    /**
     * The caller must set familyMode beforehand. On success the returned list of failed devices is
     * posted, and it may be empty; on failure only the loading state is cleared.
     */
    public void saveDevices(List<DeviceInfo> devices) {
        setLoading(true);
        repository.saveDeviceInfo(familyMode, devices, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                failureLiveData.postValue(result.getData());
            }

        });
    }

    public void loadRooms() {
        // Without a family id no rooms are requested, so room selection has nothing to list.
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        setLoading(true);
        // Fetches page 1 with a page size of 999 in a single request; on error the result code is
        // shown with an empty message.
        repository.getRoomPage(familyId, 1, 999, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                roomsLiveData.postValue(result.getData().getList());
            } else {
                showError(result.getCode(), "");
            }
        });
    }

    public void initFromBundle(Bundle bundle) {
        // Missing string extras default to empty strings, and devices and rooms load only when the
        // data extra holds a DeviceBean list.
        if (bundle != null) {
            familyId = bundle.getString("familyId", "");
            searchZoomId = bundle.getString("search_zoom_id", "");
            List<DeviceInfo> devices = new ArrayList<>();
            this.deviceBeans = (List<DeviceBean>) bundle.getSerializable("data");
            if (null != deviceBeans) {
                devices.addAll(DeviceUtil.toDeviceInfos(familyId, searchZoomId, deviceBeans));
                devicesLiveData.postValue(devices);
                this.loadRooms();
            }
        }
    }

    public void updateRoomsInAdapter(EditDeviceAdapter adapter, List<RoomModel> roomList) {
        List<DeviceInfo> devices = devicesLiveData.getValue();
        // Rooms are applied only while a device list is held; a rooms update that arrives while
        // that list is null or empty is dropped.
        if (null == devices || 0 == devices.size()) {
            return;
        }
        adapter.setRooms(roomList);
        adapter.notifyDataSetChanged();
    }

}
