/*
 * Backs the screen for editing newly added Matter devices. initFromBundle reads the family id, the
 * search zoom id and a serialized DeviceBean list, converts the list to DeviceInfo items, posts
 * them, and then starts loadDevices to fetch the family's rooms. renameDevice and bindDevices call
 * DeviceRepository and report back through the adapter or through failureDeviceList. Each
 * repository call turns the loading state on before it starts and off in its callback.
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

/**
 * Matter设备编辑页面ViewModel
 */
public class EditMatterDeviceViewModel extends QuecBaseViewModel {

    public String familyId;
    public String searchZoomId;
    public List<DeviceBean> deviceList;
    public final MutableLiveData<List<DeviceInfo>> deviceInfoList = new MutableLiveData<>();
    public MutableLiveData<List<RoomModel>> roomListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<FailureDevice>> failureDeviceList = new MutableLiveData<>();
    public boolean replaceExisting = false;


    private final DeviceRepository deviceRepository = DeviceRepository.getInstance();

    public void loadDevices() {
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        setLoading(true);
        // Only one page is requested: page 1 with a page size of 999, so every room the family has
        // up to that count arrives in a single response.
        deviceRepository.getRoomPage(familyId, 1, 999, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                roomListLiveData.postValue(result.getData().getList());
            } else {
                // An empty message is passed, so the error shown depends on the result code alone.
                showError(result.getCode(), "");
            }
        });
    }

    public void refreshRoomList(EditDeviceAdapter adapter, List<RoomModel> userRooms) {

        // Rooms reach the adapter only once a non-empty device list has been posted; with no
        // devices the adapter is left as it was.
        if(null != deviceInfoList && deviceInfoList.getValue().size() != 0){
            adapter.setRooms(userRooms);
            adapter.notifyDataSetChanged();
        }


    }

    public void renameDevice(DeviceInfo device, String name, int position, EditDeviceAdapter adapter) {
        setLoading(true);
        // The new name is sent through confirmBinding together with the device's pk and dk. On
        // success the local item is updated and only its row is redrawn, so position must still
        // point at this device when the callback arrives.
        deviceRepository.confirmBinding(name, device.getPk(), device.getDk(),
                result -> {
                    setLoading(false);
                    if (result.isSuccess()) {
                        device.setDeviceName(name);
                        adapter.notifyItemChanged(position);
                    } else {
                        showError(result.getCode(), "");
                    }
                });
    }

    public void initFromBundle(Bundle bundle) {

            if (bundle != null) {
                familyId = bundle.getString("familyId", "");
                searchZoomId = bundle.getString("search_zoom_id", "");

                List<DeviceInfo> deviceInfos = new ArrayList<>();

                // The "data" extra must be a serialized List of DeviceBean. If it is absent,
                // nothing is posted and rooms are never requested.
                deviceList = (List<DeviceBean>) bundle.getSerializable("data");

                if(deviceList != null){

                  deviceInfos.addAll(DeviceUtil.toDeviceInfos(familyId, searchZoomId, deviceList));

                  // postValue delivers on the main thread later, so getValue may still return the
                  // older list right after this call.
                  deviceInfoList.postValue(deviceInfos);

                  loadDevices();
                }
            }
    }

    public void bindDevices(List<DeviceInfo> deviceInfos) {

            setLoading(true);

        // replaceExisting is read at call time. Failed devices are posted only when the request
        // itself succeeds; on failure the loading state is cleared and nothing else changes.
        deviceRepository.saveDeviceInfo(replaceExisting,deviceInfos,result -> {
            setLoading(false);
            if (result.isSuccess()) {
                failureDeviceList.postValue(result.getData());

            }
        });

    }
}
