/*
 * Unpacks a device list and a single model property from the Intent that opened the screen, and
 * exposes them as LiveData for a view to observe. Nothing is posted until parseIntent runs. Each
 * extra is posted only when it is present, so a missing extra leaves its LiveData without a value.
 */
package com.galrenex.business.device.group.viewModel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.io.Serializable;
import java.util.List;

public class EvteMexStructViewModel extends QuecBaseViewModel {

    public MutableLiveData<List<DeviceModel>> deviceListLiveData;
    public MutableLiveData<ModelBasic> basicLiveData;
    {
        deviceListLiveData = new MutableLiveData<>();
        this.basicLiveData = new MutableLiveData<>();
    }

    public void parseIntent(Intent intent){
        Serializable serializableBasicExtra = intent.getSerializableExtra("module_basic_list");
        Serializable serializableDeviceExtra = intent.getSerializableExtra("devicelist");
        // The instanceof check also rejects null. The element type is not checked, so a list
        // holding other types fails only when an element is read.
        if (serializableDeviceExtra instanceof List){
            List<DeviceModel> mDeviceList = (List<DeviceModel>) serializableDeviceExtra;
            deviceListLiveData.postValue(mDeviceList);
        }

        if (serializableBasicExtra != null){
            // postValue lets this run off the main thread. The cast throws ClassCastException if
            // the extra is some other Serializable.
            basicLiveData.postValue((ModelBasic) serializableBasicExtra);
        }
    }
}
