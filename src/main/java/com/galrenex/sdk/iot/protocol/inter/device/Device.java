/*
 * Wraps either a device model or a bare product key and device key as a device whose identity is
 * that key pair. When built from a model, getPk and getDk read through to the model, so later
 * changes to its keys show here. Otherwise they return the values the constructor stored. equals
 * and hashCode both use getKey, so two instances with the same keys match in hash-based sets and
 * maps.
 */
package com.galrenex.sdk.iot.protocol.inter.device;

import app.matter.DeviceInfo2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galrenex.basic.common.entity.QuecDeviceModel;

public class Device extends QuecDeviceModel {
    String MATTER_TAG = "matter";
    QuecDeviceModel deviceModel;
    // These two are kept out of JSON, which holds the model's own fields of the same names.
    transient int deviceType;
    public transient DeviceInfo2 matterMeta;


    public Device(QuecDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        this.setProductKey(this.deviceModel.getPk());
        this.setDeviceKey(this.deviceModel.getDk());
        getExtras().putAll(this.deviceModel.getExtras());
        if (deviceModel.getExtras().containsKey("matter")) {
            // The "matter" extra must hold a DeviceInfo2, or this cast throws ClassCastException.
            matterMeta = (DeviceInfo2) deviceModel.getExtras().get("matter");
        }
    }

    public Device(String productKey, String deviceKey) {
        this.setProductKey(productKey);
        this.setDeviceKey(deviceKey);
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public String getDk() {
        if (deviceModel != null) {
            return deviceModel.getDk();
        } else {
            return super.getDk();
        }


    }

    @Override
    public String getPk() {
        if (deviceModel != null) {
            return deviceModel.getPk();
        } else {
            return super.getPk();

        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (TextUtils.isEmpty(getKey())) {
            return super.equals(o);
        }
        if (o != null && o instanceof Device) {
            // Only another Device can be equal, so a plain model with the same keys never matches.
            return ((Device) o).getKey().equals(this.getKey());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        if (TextUtils.isEmpty(getKey())) {
            return super.hashCode();
        } else {
            return getKey().hashCode();
        }

    }

    public String getKey() {
        // For product key "pk1" and device key "dk1" the key is "pk1_dk1".
        return getPk() + "_" + getDk();
    }

}
