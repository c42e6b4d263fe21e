/*
 * Holds one optional authKey with value equality: instances are equal exactly when their authKey
 * values match, two nulls included.
 */
package com.galrenex.app.device.bean

/**
 * 设备绑定 authKey
 *
 */
class DeviceBindPkDkModel(
    private var authKey: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceBindPkDkModel) return false
        if (authKey != other.authKey) return false

        return true
    }

    /**
     * A null authKey hashes to 0, which agrees with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        return authKey?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "QuecDeviceBindPkDkModel(authKey=$authKey)"
    }


}
