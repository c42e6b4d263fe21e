/*
 * Loads a product's TSL property list by running two independent requests and merging their
 * results into one callback. load() starts the standard-property request through IDevService and
 * the business-attribute request through GroupApi. Each completion stores its data or error in the
 * loader's fields and then calls checkDone. checkDone reports the first recorded error once, or,
 * after both requests have succeeded, combines the two result lists with TslPropertyConverter and
 * delivers them through onSuccess. The counters and lists belong to one instance and are never
 * reset.
 */
package app.devicecache

import app.family.callback2.ResponseCallback
import app.group.service.GroupApi
import logger.Logger2
import com.galrenex.app.device.bean.BusinessValue
import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.app.device.bean.QuecProductTSLInfoModel
import com.galrenex.app.device.bean.QuecProductTSLPropertyModel
import com.galrenex.app.device.deviceservice.IDevService
import com.galrenex.app.device.utils.ServiceLocator
import com.galrenex.app.device.utils.TslJsonParser
import com.galrenex.app.device.utils.TslModelMerger
import com.galrenex.app.device.utils.TslPropertyConverter
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecError
import tsl.TslLoadCallback
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class TslCacheLoader protected constructor(builder: Builder) {

    /**
     * Counts the requests that reached checkDone with no error recorded; success is delivered only
     * when this reaches exactly 2.
     */
    private val runState = AtomicInteger(0)
    /**
     * Gates failure reporting: only the caller that moves this from 0 invokes onError, so a second
     * failing or later-finishing request stays silent.
     */
    private val doneCount = AtomicInteger(0)
    /**
     * Holds the standard property models parsed from the product TSL response, filled by that
     * request before it calls checkDone.
     */
    private val gdList: MutableList<ModelBasic<*>> = ArrayList()
    /**
     * Holds the business values from the GroupApi response, which are merged with gdList once both
     * requests succeed.
     */
    private val modelBasics: MutableList<BusinessValue> = ArrayList()
    private val productKey: String? = builder.getProductKey()
    private val deviceKey = builder.getDeviceKey()
    private val callback: TslLoadCallback? = builder.getCallback()
    private val gdid = builder.getGdid()
    private val codeList = builder.getCodeList()
    /**
     * Holds the error from the business-attribute request; checkDone checks it only after
     * gdcodeError.
     */
    private var error: Throwable? = null
    /**
     * Holds the error from the product TSL request, including non-200 codes and parse failures; it
     * wins over error when both are set.
     */
    private var gdcodeError: Throwable? = null

    companion object

    /**
     * 请求业务属性
     */
    private fun fetchBusinessAttributes() {
        GroupApi.getProductTsl(gdid ?: "", codeList ?: "") { quecResult ->
            if (quecResult.isSuccess) {
                Logger2.log("deviceModelRequest", "queryBusinessAttributesWithCache onSuccess")
                (quecResult.data as QuecProductTSLInfoModel).customizeTslInfo
                    ?.let { bvs -> modelBasics.addAll(bvs) }
            } else {
                // The failure is stored rather than reported here, so checkDone decides whether it
                // is the first outcome to report.
                error = QuecError(quecResult.code, quecResult.msg, quecResult.subCode)
            }

            checkDone() // 结束时机
        }
    }

    /**
     * 请求标准属性
     */
    private fun fetchProductTsl() {
        ServiceLocator.getInstance().getService(IDevService::class.java)
            .queryProductTSLWithCache(QuecBaseApp.getInstance(), productKey, object : ResponseCallback {
                override fun onError(throwable: Throwable) {
                    gdcodeError = throwable
                    checkDone() // 结束时机
                }

                override fun onSuccess(body: String) {
                    try {
                        val json = JSONObject(body)
                        // A response code other than 200 is recorded as a product TSL error.
                        if (json.optInt("code") == 200) {
                            // A missing or empty data object, or an empty properties array, adds
                            // nothing to gdList but still counts as success.
                            json.optJSONObject("data")?.takeIf { it.length() > 0 }?.let { data ->
                                TslModelMerger.loadProductTsl(getProductKey())
                                TslJsonParser.parseModelList(data.optJSONArray("properties"))
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.also { gdList.addAll(it) }
                            }
                        } else {
                            gdcodeError = Throwable(json.optString("msg"))
                        }
                    } catch (e: Exception) {
                        Logger2.log("DeviceServiceImp----getProductTslcache", e.toString())
                        // Any parse exception becomes a product TSL error, so checkDone still runs
                        // and reports failure instead of waiting for data that never arrives.
                        gdcodeError = Throwable("")
                    }

                    checkDone() // 结束时机
                }
            })
    }

    /**
     * 检查结束 fetchProductTsl/fetchBusinessAttributes 都执行到 checkDone
     */
    private fun checkDone() {
        // Example: if the business request succeeds first (runState 1) and the TSL request then
        // fails, this branch sees doneCount 0 and calls onError. If the failure comes first, the
        // later success lands here with doneCount 1 and returns quietly. The callback must have
        // been set, since a null callback throws here.
        if (gdcodeError != null) {
            if (doneCount.getAndIncrement() == 0) {
                callback!!.onError(gdcodeError)
            }
            return
        }

        if (error != null) {
            if (doneCount.getAndIncrement() == 0) {
                callback!!.onError(error)
            }
            return
        }

        // This is reached only while no error is recorded; when both requests succeed, the first
        // caller gets 1 and returns, and the second gets 2 and merges.
        val finishCount = runState.incrementAndGet()
        if (finishCount == 2) {
            // 所有结果返回，合并两部分的TSL属性
            var modelList: MutableList<QuecProductTSLPropertyModel<*>> = ArrayList()
            try {
                // If the conversion throws, the exception is logged and onSuccess still receives
                // an empty list.
                modelList = TslPropertyConverter.buildPropertyModels(gdList, modelBasics)
            } catch (e: Exception) {
                Logger2.log("DeviceServiceImp----getProductTslcache", e.toString())
            }

            // Gives the callback a fresh ArrayList copy of the merged models.
            callback!!.onSuccess(ArrayList(modelList))
        }
    }

    /**
     * Both requests start at once and may finish in either order. Because the counters are never
     * reset, a second call would push runState to 3 and 4 and never deliver success again.
     */
    fun load() {
        fetchProductTsl()
        fetchBusinessAttributes()
    }

    protected fun getProductKey(): String? = productKey

    /** Builder.  */
    class Builder {
        private var productKey: String? = null
        private var deviceKey: String? = null

        private var callback: TslLoadCallback? = null

        private var gdid: String? = null

        private var codeList: String? = null

        /**
         * 设置产品Key
         *
         * @param pk 产品key
         * @return Builder
         */
        fun withProductKey(pk: String?): Builder {
            productKey = pk
            return this
        }

        /**
         * 返回产品Key
         *
         * @return 产品Key
         */
        fun getProductKey(): String? {
            return productKey
        }

        fun withGdid(gdid: String): Builder {
            this.gdid = gdid
            return this
        }

        fun getCodeList(): String? {
            return codeList
        }

        fun withCodeList(codeList: String?): Builder {
            this.codeList = codeList
            return this
        }

        /**
         * 生成TslCacheLoader实例
         *
         * @return TslCacheLoader对象
         */
        fun build(): TslCacheLoader {
            // The loader copies every value in its constructor, so changing this Builder
            // afterwards does not affect the built instance.
            return TslCacheLoader(this)
        }

        /**
         * 设置设备Key
         *
         * @param deviceKey 设备key
         * @return Builder
         */
        fun withDeviceKey(deviceKey: String?): Builder {
            this.deviceKey = deviceKey
            return this
        }

        /**
         * 返回设备Key
         *
         * @return 设备Key
         */
        fun getDeviceKey(): String? {
            return deviceKey
        }

        /**
         * 返回回调
         *
         * @return TslLoadCallback
         */
        fun getCallback(): TslLoadCallback? {
            return callback
        }

        /**
         * 设置回调函数
         *
         * @param callback TslLoadCallback
         * @return Builder
         */
        fun withCallback(callback: TslLoadCallback?): Builder {
            this.callback = callback
            return this
        }

        fun getGdid(): String? {
            return gdid
        }
    }
}
