package com.galrenex.business.home.page.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyModeConfigModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import KeyValueStore.PreferenceHelper;
import home.config.FamilyManager;

/**
 * The home tab: whether family mode is on (the family home or the device home is shown), and in
 * family mode whether the app may locate the phone (the location prompt, until it is answered).
 */
public class HomeViewModel extends QuecBaseViewModel {
    public final MutableLiveData<QuecFamilyModeConfigModel> familyModeData = new MutableLiveData<>();
    /** True shows the location prompt, false closes it (location granted or the prompt declined). */
    public final MutableLiveData<Boolean> locationDialogVisible = new MutableLiveData<>();
    /** Whether the app holds the location permission. */
    public boolean locationTitle;
    /** Whether the phone's location service is on. */
    public boolean locationContent;
    public boolean systemLocationRequested;
    public boolean appLocationRequested;
    private Context context;

    public void initData(Context context) {
        this.context = context.getApplicationContext();
        loadData();
    }

    public void loadData() {
        FamilyManager.getInstance().getFamilyModeConfig(result -> {
            if (result.isSuccess()) {
                hideErrorView();
                familyModeData.postValue(result.getData());
            } else {
                handleError(result.getCode(), result.getMsg(), true);
            }
        });
    }

    /** In family mode the location prompt shows once, until it is answered. */
    public void onFamilyStateChanged() {
        QuecFamilyModeConfigModel model = familyModeData.getValue();
        if (model != null && model.getEnabledFamilyMode()
                && !PreferenceHelper.getInstance().get("is_refuse_permission", false)) {
            checkLocation();
        }
    }

    /** Back from the settings screens: the prompt follows what the user changed there. */
    public void refreshState() {
        if (Boolean.TRUE.equals(locationDialogVisible.getValue())) {
            checkLocation();
        }
    }

    public void refreshLocation(Context context) {
        locationTitle = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationContent = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void checkLocation() {
        refreshLocation(context);
        locationDialogVisible.postValue(!(locationTitle && locationContent));
    }
}
