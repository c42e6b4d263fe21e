/*
 * Fetches a family's devices page by page and converts each page of QuecDeviceModel into
 * DeviceModel for the caller. Without a name filter it goes through
 * QuecFamilyService.getRoomDeviceList; with one, through getFamilyDeviceList. Each public fetch
 * method sends its request and routes the asynchronous reply to its own private handler. Both
 * handlers map items with DeviceModel.transform, rebuild the page with QuecPageResponse.transform,
 * and pass either that page or the failure's error instance to the callback.
 */
package device.list

import app.smarthome.family.QuecFamilyService
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceListParamsModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.device.list.api.model.DeviceModel

object FamilyDeviceListFetcher {

    fun fetchFamilyDevices(
        fid: String?,
        page: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<DeviceModel>>
    ) {
        // A null fid is sent as an empty string rather than rejected, so the service decides what
        // an empty family id returns.
        QuecFamilyService.getRoomDeviceList(fid ?: "", page, pageSize, true) { result ->
            onFamilyDeviceResult(callback, result)
        }
    }

    fun fetchFamilyDevicesByName(
        fid: String?,
        deviceName: String?,
        page: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<DeviceModel>>
    ) {
        // The arguments are positional and follow the constructor order. fid falls back to an
        // empty string as above, while deviceName is passed on even when null.
        val param = QuecFamilyDeviceListParamsModel(
            fid ?: "",
            true,
            deviceName,
            page,
            pageSize,
            true
        )
        QuecFamilyService.getFamilyDeviceList(param) { result ->
            onFamilyDeviceByNameResult(callback, result)
        }
    }

    /**
     * This handler takes the reply of the unfiltered room listing; a failure is forwarded as its
     * error instance without reading data.
     */
    private fun onFamilyDeviceResult(
        callback: QuecCallback<QuecPageResponse<DeviceModel>>,
        result: QuecResult<QuecPageResponse<QuecDeviceModel>>
    ) {
        if (result.isSuccess) {
            val originData = result.data
            val originList = originData.list

            val transformedList = originList.map { item ->
                DeviceModel.transform(item)
            }

            val transformedData = QuecPageResponse.transform(originData, transformedList)

            callback.onResult(
                QuecResult(
                    true,
                    transformedData
                )
            )
        } else {
            callback.onResult(result.newErrorInstance())
        }
    }

    /**
     * Performs the same conversion as onFamilyDeviceResult step for step. Any change to page
     * conversion has to be repeated here and in DeviceListFetcher to keep the three results
     * consistent.
     */
    private fun onFamilyDeviceByNameResult(
        callback: QuecCallback<QuecPageResponse<DeviceModel>>,
        result: QuecResult<QuecPageResponse<QuecDeviceModel>>
    ) {
        if (result.isSuccess) {
            val originData = result.data
            val originList = originData.list

            val transformedList = originList.map { item ->
                DeviceModel.transform(item)
            }

            val transformedData = QuecPageResponse.transform(originData, transformedList)

            callback.onResult(
                QuecResult(
                    true,
                    transformedData
                )
            )
        } else {
            callback.onResult(result.newErrorInstance())
        }
    }
}
