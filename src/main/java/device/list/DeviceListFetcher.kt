/*
 * Queries the user's devices page by page, filtered by device name, and hands the caller a page of
 * DeviceModel instead of QuecDeviceModel. fetchDeviceList builds the query and calls
 * QuecDeviceService.queryUserDeviceList. Its asynchronous reply goes to onDeviceListResult, which
 * converts the items and rewraps the page. A failed reply reaches the callback as an error
 * instance, so the callback receives either the converted page or the error.
 */
package device.list

import com.galrenex.app.device.bean.QuecDeviceListParamsModel
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.device.list.api.model.DeviceModel

/**
 * 按设备名分页查询设备列表，并把结果转换为 DeviceModel
 */
object DeviceListFetcher {

    fun fetchDeviceList(
        deviceName: String?,
        page: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<DeviceModel>>
    ) {
        // page and pageSize are passed through unchecked, so the caller must use whatever page
        // numbering the service expects.
        val param = QuecDeviceListParamsModel().apply {
            this.deviceName = deviceName
            this.pageNumber = page
            this.pageSize = pageSize
        }
        QuecDeviceService.queryUserDeviceList(param) { result ->
            onDeviceListResult(callback, result)
        }
    }

    private fun onDeviceListResult(
        callback: QuecCallback<QuecPageResponse<DeviceModel>>,
        result: QuecResult<QuecPageResponse<QuecDeviceModel>>
    ) {
        // result.data is read only on success; the failure branch never touches it.
        if (result.isSuccess) {
            val originData = result.data
            val originList = originData.list

            val transformedList = originList.map { item ->
                DeviceModel.transform(item)
            }

            // The new page is built from originData and the converted list. For example, a page
            // holding three QuecDeviceModel items becomes a page of three DeviceModel items.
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
