/*
 * Backs a manual pairing screen. It fetches pairing product categories from the server into
 * resultLiveData, and it merges device scan results, keyed by MAC, into categoriesLiveData.
 * Loading is switched on before the request and off again in both callbacks.
 * ensureLocationPermission reports whether a permission request had to be started. clearCache
 * stops the scan that scanForDevices starts through the shared DeviceRepository.
 */
package com.galrenex.business.smart.config.device.config

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.guide.model.QuecCategoryModel
import app.permission2.PermissionManagerProvider
import com.galrenex.business.smart.config.device.model.DeviceRepository
import com.galrenex.business.smart.config.utils.DeviceUtil
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.device.pairing.DevicePairService
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import common.callback.ResultCallback
import kotlinx.coroutines.launch
import device.pairing.PairingDevice
import session.ServerUrls

class HandConfigViewModel : QuecBaseViewModel() {
    val categoriesLiveData: MutableLiveData<List<PairingDevice>> = MutableLiveData()

    val resultLiveData: MutableLiveData<QuecCategoryModel?> = MutableLiveData()
    fun loadPairingConfig() {
        val versionId: Long = QuecOemAppConfig.getConfigId()
        val host = ServerUrls.getUserDomain()
        setLoading(true)
        DevicePairService
            .getPairProducts(versionId, host!!, object : ResultCallback<QuecCategoryModel?> {
                override fun onSuccess(data: QuecCategoryModel?) {
                    setLoading(false)
                    // A null result clears loading but posts nothing, so observers keep their last
                    // value.
                    if (data != null) {
                        resultLiveData.postValue(data)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?, throwable: Exception?) {
                    // viewModelScope dispatches on the Android main thread, so the loading reset
                    // and the error display run there.
                    viewModelScope.launch {
                        setLoading(false)
                        showError(errorCode, errorMsg ?: "")
                    }
                }
            })
    }

    fun clearCache() {
        //停止扫描
        DeviceRepository.getInstance().stopScan()
    }


    fun ensureLocationPermission(activity: FragmentActivity): Boolean {
        val manager = PermissionManagerProvider
        val permissionToken = manager.getPermissionState(activity)
        // Returns false if permission is already held and true once a request has been started, so
        // true means the caller must wait before scanning.
        if (permissionToken.hasLocationPermissions()) {
            return false
        }
        //未授权
        PermissionManagerProvider.checkConfigPermission(activity, false, null, null)
        return true
    }

    fun scanForDevices(context: Context) {
        //先将已有数据的值缓存
        val value = categoriesLiveData.value
        // The scan callback changes this copy and posts the same list instance on each hit, never
        // the LiveData's current value.
        val list =
            if (value != null) ArrayList<PairingDevice>(value) else ArrayList<PairingDevice>()
        DeviceRepository.getInstance().startScan(context) { quecResult ->
            if (quecResult.isSuccess()) {
                val result = quecResult.data
                if (result != null) {
                    val mac: String = result.bleDevice.mac
                    // Example: with [A, B] cached, a result carrying B's MAC replaces B and posts
                    // [A, B'], while a new MAC C gives [A, B, C]; failed or empty results are
                    // ignored.
                    for (i in list.indices) {
                        if (mac == list[i].bleDevice.mac) {
                            //已有数据，覆盖数据
                            list[i] = result
                            categoriesLiveData.postValue(list)
                            // Leaves the lambda so the replaced device isn't appended as well.
                            return@startScan
                        }
                    }
                    list.add(result)
                    categoriesLiveData.postValue(list)
                }
            }
        }
    }

    fun resetLocalState() {
        DeviceUtil.fetchMqttUrl()
    }

    companion object
}
