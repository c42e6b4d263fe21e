package com.galrenex.sdk.ota.upgrade.v2

import KeyValueStore.PreferenceHelper
import ota.OtaState

/**
 * What outlives an upgrade run, keyed by "productKey_deviceKey": the family of a device whose Bluetooth upgrade
 * was under way (saved, so the next check can report it cancelled); the state of an upgrade the cloud runs.
 */
internal object OtaRecordStore {

    private fun familyKey(pk: String, dk: String) = "ota_ble_family_${pk}_$dk"

    fun saveBleUpdateState(pk: String, dk: String, familyId: String, updating: Boolean) {
        if (updating) {
            PreferenceHelper.getInstance().put(familyKey(pk, dk), familyId)
        } else {
            PreferenceHelper.getInstance().remove(familyKey(pk, dk))
        }
    }

    fun getDeviceFamilyId(pk: String, dk: String): String? =
        PreferenceHelper.getInstance().getString(familyKey(pk, dk), "")

    fun queryOtaState(pk: String, dk: String): OtaState? = OtaManager.findState(pk, dk)
}
