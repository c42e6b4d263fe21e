/*
 * Builds request bodies or query parameters for master/slave device association calls and hands
 * each one to QuecHttp.requestAsync, which reports the result through the caller's QuecCallback.
 * Three of the four functions read the current family id from FamilyUtils; the config lookup uses
 * only the product key. The functions share no state and can be called in any order.
 */
package com.galrenex.app.device.deviceservice

import endpoints.EndUserApiUrls
import http.HttpMethod
import com.galrenex.app.device.bean.DeviceAssociationBean
import com.galrenex.app.device.bean.DeviceDisassociationBean
import com.galrenex.app.device.bean.QuecDeviceAssociationConfig
import com.galrenex.app.device.bean.QuecDeviceAssociationModel
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.utils.FamilyUtils

/**
 * A stateless singleton, so callers invoke its functions directly without creating an instance.
 */
object DeviceAssociationService {

    fun removeAssociation(
        model: QuecDeviceModel,
        callback: QuecCallback<Unit>
    ) {
        val bean = DeviceDisassociationBean()
        // The family id is assigned as returned, even when null or empty, whereas
        // getAssociationInfo leaves fid out in that case.
        bean.fid = FamilyUtils.getFamilyId()
        bean.deviceKey = model.getDeviceKey()
        bean.productKey = model.getProductKey()

        // The request uses DELETE with the bean as its body, expects a Unit response and passes no
        // request option.
        QuecHttp.requestAsync(EndUserApiUrls.disassociationUrl(),
            HttpMethod.DELETE,
            Unit::class.java,
            bean,
            null,
            callback
        )
    }

    fun addAssociation(
        list: List<QuecDeviceModel>,
        masterDevice: QuecDeviceModel,
        callback: QuecCallback<Unit>
    ) {
        val bean = DeviceAssociationBean()
        bean.fid = FamilyUtils.getFamilyId()
        // The MasterDTO must be created before the setters below run, since they are called on it.
        bean.master = DeviceAssociationBean.MasterDTO()
        bean.master.setDeviceKey(masterDevice.getDeviceKey())
        bean.master.setProductKey(masterDevice.getProductKey())

        // A fresh slave list gets one SlaveDTO per input device, in input order; an empty input
        // list sends an empty slave list.
        bean.slave = mutableListOf()
        list.forEach{
            val slaveDTO = DeviceAssociationBean.SlaveDTO()
            slaveDTO.deviceKey = it.getDeviceKey()
            slaveDTO.productKey = it.getProductKey()
            bean.slave.add(slaveDTO)
        }
        QuecHttp.requestAsync(EndUserApiUrls.associationUrl(),
            HttpMethod.POST,
            Unit::class.java,
            bean,
            null,
            callback
        )
    }

    fun getAssociationInfo(
        masterDevice: QuecDeviceModel,
        code: String?,
        callback: QuecCallback<QuecDeviceAssociationModel>
    ) {
        val familyId = FamilyUtils.getFamilyId()
        val params: MutableMap<String, String> = HashMap()
        params["productKey"] = masterDevice.getProductKey()
        params["deviceKey"] = masterDevice.getDeviceKey()
        // codeList is sent only when code is neither null nor empty, so passing null or "" leaves
        // the key out entirely.
        if (!code.isNullOrEmpty()) {
            params["codeList"] = code
        }
        if (!familyId.isNullOrEmpty()) {
            params["fid"] = familyId
        }
        // A GET request with no body; the filters travel as URL parameters through
        // QuecRequestOption.urlParams.
        QuecHttp.requestAsync(EndUserApiUrls.getDeviceAssociationInfoUrl(),
            HttpMethod.GET,
            QuecDeviceAssociationModel::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = params
            },
            callback
        )
    }

    /**
     * 子设备关联配置
     */
    fun getAssociationConfig(productKey: String, callback: QuecCallback<QuecDeviceAssociationConfig>) {
        // Only productKey is sent here; no family id is added.
        val params: MutableMap<String, String> = HashMap()
        params["productKey"] = productKey
        QuecHttp.requestAsync(EndUserApiUrls.associationConfigsUrl(),
            HttpMethod.GET,
            QuecDeviceAssociationConfig::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = params
            },
            callback
        )
    }
}
