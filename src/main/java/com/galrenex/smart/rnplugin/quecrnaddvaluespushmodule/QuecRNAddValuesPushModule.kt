/*
 * Exposes the add-values push SDK to React Native JavaScript as a native module. Each bridge
 * method takes JS arguments, calls the shared SDK object with a merchant number and client app id
 * read from QuecOemAppConfig, and turns the returned entities into bridge maps and arrays. Most
 * calls run inside launchWithPromise, which launches the work on QuecScope and sends any thrown
 * failure to RejectWithErrorHandler, which rejects the JS promise. Every success path settles its
 * promise through a resolve overload, so JS receives an object whose data key holds the payload,
 * or 0 when there is none. The three rule methods hand their work to small function classes that
 * call back into the module's internal suspend functions.
 */
package com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.add.values.push.AddValuesPushApi
import com.galrenex.sdk.add.values.push.QuecAddValuesPushSdk
import com.galrenex.sdk.add.values.push.entry.QuecBizOrderDetail
import kotlinx.coroutines.CoroutineScope
import logger.Logger2
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecException
import com.galrenex.sdk.add.values.push.entry.QuecRuleListReq
import com.galrenex.sdk.add.values.push.entry.QuecUserRuleRelationReq
import com.galrenex.ui.config.R

/**
 * The name given here is the key JS uses to find this module, and it must equal what getName
 * returns; both read TAG.
 */
@ReactModule(name = QuecRNAddValuesPushModule.TAG)
class QuecRNAddValuesPushModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * Read once when the module is built and passed to every SDK call that takes a merchant number,
   * so later config changes reach getConstants but not these calls.
   */
  private val merchantNo: String = QuecOemAppConfig.business.merchantNo
  private val bssClientAppId: String = QuecOemAppConfig.business.bssClientAppId
  /**
   * The SDK object is assigned rather than constructed, so every module instance shares the same
   * SDK state, including the client app id and environment set on it.
   */
  private val api: AddValuesPushApi = QuecAddValuesPushSdk

  init {
    // Runs before JS can call any bridge method, so every SDK request is made after the client app
    // id has been set.
    api.setBssClientAppId(bssClientAppId)
  }

  override fun getName(): String {
    return TAG
  }

  companion object {
    const val TAG = "QuecRNAddValuesPushModule"
  }

  /**
   * Unlike the cached fields above, this reads QuecOemAppConfig afresh each time React asks for
   * the module's constants.
   */
  override fun getConstants(): MutableMap<String, Any> {
    // 返回原生常量，统一从 QuecOemAppConfig 获取，JS 侧可直接读取
    val constants: MutableMap<String, Any> = HashMap()
    constants["merchantNo"] = QuecOemAppConfig.business.merchantNo
    constants["merchantSecret"] = QuecOemAppConfig.business.merchantSecret
    constants["bssClientAppId"] = QuecOemAppConfig.business.bssClientAppId
    constants["wxAppId"] = QuecOemAppConfig.thirdPlatform.wxAppId
    return constants
  }

  @ReactMethod
  fun setEnvType(envType: String) {
    // 包装：切换环境
    api.setEnvironment(envType)
  }

  @ReactMethod
  fun queryPackage(type: String, cb: Promise) {
    // Everything inside the block runs on QuecScope, so the bridge thread returns at once and the
    // promise is settled later by resolve or by the failure handler.
    launchWithPromise(cb) {
      val ret = api.queryAddValuesPackages(merchantNo, bssClientAppId, type)
      val array: WritableArray = Arguments.createArray()
      ret.forEach {
        val map = Arguments.createMap().apply {
          // The id arrives from the SDK as a Long and is narrowed to Int for the bridge, the
          // reverse of the toLong widening in calculatePrice and createBizOrder.
          putInt("packageVersionId", it.packageVersionId.toInt())
          putString("packageCode", it.packageCode)
          putString("packageName", it.packageName)
          putString("packageDesc", it.packageDesc)
          putDouble("packagePrice", it.packagePrice)
          putString("packageCurrencyCode", it.packageCurrencyCode)
          putString("packagePeriodTxt", it.packagePeriodTxt)
          val channelList = it.channelList
          // When the SDK gives no channels, the channelList key is left out of the map, so JS sees
          // it as undefined rather than as an empty array.
          if (!channelList.isNullOrEmpty()) {
            val channels: WritableArray = Arguments.createArray()
            channelList.forEach { c ->
              val m = Arguments.createMap().apply {
                putString("channelCode", c.channelCode)
                putString("payChannel", c.payChannel)
                putString("extJson", c.extJson)
              }
              channels.pushMap(m)
            }
            putArray("channelList", channels)
          }
        }
        array.pushMap(map)
      }
      resolve(cb, array)
    }
  }

  @ReactMethod
  fun calculatePrice(packageVersionId: Int, size: Int, cb: Promise) {
    launchWithPromise(cb) {
      // The JS number comes in as Int and is widened to Long for the SDK; size is passed through
      // as it is.
      val ret = api.queryPriceInfo(merchantNo, packageVersionId.toLong(), size)
      val map = Arguments.createMap().apply {
        putInt("packageVersionId", ret.packageVersionId.toInt())
        putDouble("price", ret.price)
        putString("packageCurrencyCode", ret.packageCurrencyCode)
      }
      resolve(cb, map)
    }
  }

  @ReactMethod
  fun createBizOrder(packageVersionId: Int, size: Int, cb: Promise) {
    launchWithPromise(cb) {
      val token = api.queryPackageToken(merchantNo, packageVersionId.toLong(), size)
      // The token returned by the SDK is handed to JS under the orderNo key.
      val map = Arguments.createMap().apply { putString("orderNo", token) }
      resolve(cb, map)
    }
  }

  @ReactMethod
  fun cancelBizOrder(orderNo: String, cb: Promise) {
    launchWithPromise(cb) {
      api.cancelOrder(orderNo, merchantNo)
      resolve(cb)
    }
  }

  @ReactMethod
  fun deleteBizOrder(orderNo: String, cb: Promise) {
    launchWithPromise(cb) {
      api.confirmOrder(orderNo, merchantNo)
      resolve(cb)
    }
  }

  @ReactMethod
  fun getProductRuleList(params: ReadableMap, cb: Promise) {
    launchWithPromise(cb, ProductRuleListCoroutine(params, this, cb))
  }

  @ReactMethod
  fun getUserRuleRelation(
    params: ReadableMap,
    cb: Promise
  ) {
    launchWithPromise(cb, UserRuleRelationCoroutine(params, this, cb))
  }

  @ReactMethod
  fun addUserRuleRelation(
    type: String,
    pk: String,
    dk: String,
    actionIdList: ReadableArray,
    cb: Promise
  ) {
    launchWithPromise(cb, AddUserRuleRelationCoroutine(actionIdList, this, type, pk, dk, cb))
  }

  @ReactMethod
  fun payWithWxMini(orderNo: String, title: String, mode: Int, cb: Promise) {
    launchWithPromise(cb) {
      // With no foreground activity this throws, and since the message is not empty the handler
      // rejects the promise with this exception unchanged.
      val activity = currentActivity ?: throw IllegalStateException("Activity is null")
      val wxAppId = QuecOemAppConfig.thirdPlatform.wxAppId
      api.startPay(activity, orderNo, wxAppId, title, mode)
      resolve(cb)
    }
  }

  @ReactMethod
  fun queryBizOrderPage(pageNum: Int, size: Int, cb: Promise) {
    launchWithPromise(cb) {
      // A null page throws here, and that failure goes to the rejection handler like any other.
      val page = api.queryBizOrderList(merchantNo, pageNum, size)!!
      val ret = Arguments.createMap().apply { putInt("total", page.total) }
      val rows = page.list.map { detail -> detailToMap(detail) }
      // makeNativeArray builds one bridge array from the list of maps made by detailToMap, so rows
      // keeps the SDK's order.
      ret.putArray("rows", Arguments.makeNativeArray(rows))
      resolve(cb, ret)
    }
  }

  @ReactMethod
  fun addPushReceiver(type: String, receiver: String, name: String, smsCode: String, internationalCode: String, cb: Promise) {
    launchWithPromise(cb) {
      api.bindReceiver(type, receiver, name, smsCode, internationalCode)
      resolve(cb)
    }
  }

  @ReactMethod
  fun getPushReceiverList(type: String, cb: Promise) {
    launchWithPromise(cb) {
      val list = api.queryPushReceivers(type)
      val array = Arguments.createArray()
      list.forEach {
        val map = Arguments.createMap().apply {
          putString("receiver", it.receiver)
          putString("name", it.name)
          putBoolean("isOneself", it.isOneself)
        }
        array.pushMap(map)
      }
      resolve(cb, array)
    }
  }

  @ReactMethod
  fun deletePushReceiver(type: String, receiver: String, cb: Promise) {
    launchWithPromise(cb) {
      api.deletePushReceiver(type, receiver)
      resolve(cb)
    }
  }

  @ReactMethod
  fun queryPushStatus(resourceType: String, cb: Promise) {
    launchWithPromise(cb) {
      val isEnable = api.queryPushStatus(merchantNo, resourceType)
      val result = Arguments.createMap().apply { putBoolean("isOpen", isEnable) }
      resolve(cb, result)
    }
  }

  @ReactMethod
  fun startCheckPayResult(orderNo: String, timeout: Int, cb: Promise) {
    // This call does not go through launchWithPromise, so the promise is settled only by resolve
    // inside this callback. The JS result nests the SDK's result and message under info and puts
    // the callback's boolean under event.
    api.startCheckPayResult(orderNo, merchantNo, timeout) { result, tag ->
      val payResultMap = Arguments.createMap().apply {
        // The result value is sent as its string form rather than as a number.
        putString("result", result.result.toString())
        putString("message", result.message)
      }
      val ret = Arguments.createMap().apply {
        putMap("info", payResultMap)
        putBoolean("event", tag)
      }
      resolve(cb, ret)
    }
  }

  @ReactMethod
  fun stopCheckPayResult() {
    api.release()
  }

  @ReactMethod
  fun payWithAlipayQr(orderNo: String, title: String, cb: Promise) {
    launchWithPromise(cb) {
      val activity = currentActivity ?: throw IllegalStateException("Activity is null")
      api.startAlipay(activity, orderNo, title)
      resolve(cb)
    }
  }

  @ReactMethod
  fun getPayAppInfo(cb: Promise) {
    launchWithPromise(cb) {
      // The installed-app check needs an activity, so a missing one throws and rejects the promise
      // in the same way as the pay methods.
      val activity = currentActivity ?: throw IllegalStateException("Activity is null")
      val data = api.queryPayAppInfo(activity)
      val result = Arguments.createMap().apply {
        putBoolean("isInstallWx", data.isInstallWx)
        putBoolean("isInstallAlipay", data.isInstallAlipay)
      }
      resolve(cb, result)
    }
  }

  @ReactMethod
  fun queryBizOrderDetail(orderNo: String, cb: Promise) {
    launchWithPromise(cb) {
      resolve(cb, detailToMap(api.queryBizOrderDetail(orderNo, merchantNo)))
    }
  }

  /**
   * Builds the JS form of one order; both queryBizOrderPage and queryBizOrderDetail use it.
   */
  private fun detailToMap(ret: QuecBizOrderDetail): WritableMap {
    val map = Arguments.createMap()
    map.putString("orderNo", ret.orderNo)
    // Long timestamps become Double because the bridge map is given them through putDouble. A
    // Double holds whole numbers exactly only up to 2^53 (9,007,199,254,740,992), so larger values
    // would lose precision.
    map.putDouble("bizTimeExpire", ret.bizTimeExpire.toDouble())
    map.putString("orderStatus", ret.orderStatus)
    map.putString("payStatus", ret.payStatus)
    map.putDouble("orderPrice", ret.orderPrice)
    map.putDouble("duePayPrice", ret.duePayPrice)
    map.putDouble("payPrice", ret.payPrice)
    map.putDouble("orderingTime", ret.orderingTime.toDouble())
    map.putDouble("payTime", ret.payTime.toDouble())
    map.putBoolean("refundFlag", ret.refundFlag)
    map.putDouble("refundPrice", ret.refundPrice)
    map.putString("refundReason", ret.refundReason)
    map.putString("channelCode", ret.channelCode)
    // The salePackage key is added only when the order carries a package; otherwise JS sees it as
    // undefined.
    ret.salePackage?.let {
      val packageMap = Arguments.createMap().apply {
        // Here the id goes out as Double, unlike queryPackage and calculatePrice, which send it as
        // Int.
        putDouble("packageVersionId", it.packageVersionId.toDouble())
        putString("packageCode", it.packageCode)
        putString("packageName", it.packageName)
        putString("packageDesc", it.packageDesc)
        putDouble("packagePrice", it.packagePrice)
        putString("packageCurrencyCode", it.packageCurrencyCode)
        putInt("quantity", it.quantity)
        putString("packagePeriodTxt", it.packagePeriodTxt)
        putString("packageType", it.packageType)
      }
      val channelList = it.channelList
      // Like queryPackage, an empty or null channel list leaves the channelList key off the
      // package map.
      if (!channelList.isNullOrEmpty()) {
        val channels: WritableArray = Arguments.createArray()
        channelList.forEach { c ->
          val m = Arguments.createMap().apply {
            putString("channelCode", c.channelCode)
            putString("payChannel", c.payChannel)
            putString("extJson", c.extJson)
          }
          channels.pushMap(m)
        }
        packageMap.putArray("channelList", channels)
      }
      map.putMap("salePackage", packageMap)
    }
    return map
  }

  /**
   * Launches [block] on the common scope; failures go to a handler bound to [promise].
   */
  private fun launchWithPromise(promise: Promise, block: suspend CoroutineScope.() -> Unit) {
    // The same handler class is used for every launch, so all async bridge methods reject in the
    // same way.
    QuecScope.safeLaunch(onFail = RejectWithErrorHandler(promise), block = block)
  }

  internal fun resolve(cb: Promise) {
    // Calls with no payload resolve to an object whose data key is 0, so JS can read data the same
    // way for every method.
    val result = Arguments.createMap().apply { putInt("data", 0) }
    cb.resolve(result)
  }

  internal fun resolve(cb: Promise, ret: ReadableMap) {
    val result = Arguments.createMap().apply { putMap("data", ret) }
    cb.resolve(result)
  }

  internal fun resolve(cb: Promise, ret: ReadableArray) {
    val result = Arguments.createMap().apply { putArray("data", ret) }
    cb.resolve(result)
  }




    internal suspend fun loadProductRuleList(params: ReadableMap, cb: Promise) {
        val deviceList = arrayListOf<QuecRuleListReq>()
        // A missing devices array leaves the request list empty, and the SDK is still queried with
        // it.
        val deviceArr = params.getArray("devices")
        deviceArr?.let {
            for (i in 0 until deviceArr.size()) {
                val deviceMap = deviceArr.getMap(i)
                // A missing key becomes an empty string rather than null. For example, an entry of
                // {productKey: "A"} produces a request with pk "A" and dk "".
                val pk = deviceMap.getString("productKey") ?: ""
                val dk = deviceMap.getString("deviceKey") ?: ""
                deviceList.add(QuecRuleListReq(pk, dk))
            }
        }

        // run makes the SDK's result list the receiver, so forEach below walks each returned
        // product, and the promise is resolved once all are converted.
        api.queryProductRules(deviceList).run {
            var products = Arguments.createArray()
            forEach {
                val map = Arguments.createMap()
                map.putString("productKey", it.productKey)
                val actionList = Arguments.createArray()
                it.rules.forEach { rule ->
                    val ruleList = Arguments.createMap()
                    ruleList.putString("actionId", rule.actionId)
                    ruleList.putString("title", rule.title)
                    actionList.pushMap(ruleList)
                }
                map.putArray("rules", actionList)
                products.pushMap(map)
            }
            resolve(cb, products)
        }
    }

    internal suspend fun reportUserRuleRelation(
        actionIdList: ReadableArray,
        type: String,
        pk: String,
        dk: String,
        cb: Promise
    ) {
        val list = mutableListOf<String>()
        // Copies the bridge array in index order into a plain Kotlin list for the SDK.
        for (i in 0 until actionIdList.size()) {
            list.add(actionIdList.getString(i))
        }
        // The SDK result is not sent to JS; once the report returns without throwing, the promise
        // resolves with data 0.
        api.reportPushAction(type, pk, dk, list).run {
            resolve(cb)
        }
    }


    internal suspend fun loadUserRuleRelation(params: ReadableMap, cb: Promise) {
        val deviceList: MutableList<QuecUserRuleRelationReq.DeviceParams> =
            mutableListOf<QuecUserRuleRelationReq.DeviceParams>()
        // This request reads deviceList with pk and dk keys, while loadProductRuleList reads
        // devices with productKey and deviceKey, so JS must send the shape each method expects.
        val deviceArr = params.getArray("deviceList")
        deviceArr?.let {
            for (i in 0 until deviceArr.size()) {
                val deviceMap = deviceArr.getMap(i)
                val pk = deviceMap.getString("pk") ?: ""
                val dk = deviceMap.getString("dk") ?: ""
                deviceList.add(QuecUserRuleRelationReq.DeviceParams(pk, dk))
            }
        }
        // A missing type becomes an empty string, and one request carries all devices together
        // with that type.
        val red = QuecUserRuleRelationReq(deviceList, params.getString("type") ?: "")

        api.queryUserRuleRelations(red).run {
            var relations = Arguments.createArray()
            forEach {
                val map = Arguments.createMap()
                map.putString("pk", it.pk)
                map.putString("dk", it.dk)
                val ids = Arguments.createArray()
                it.actionIdList.forEach { id ->
                    ids.pushString(id)
                }
                map.putArray("actionIdList", ids)
                relations.pushMap(map)
            }
            resolve(cb, relations)
        }
    }

    /**
     * A plain function class with the shape of safeLaunch's onFail, so each launch gets a handler
     * bound to its own promise.
     */
    internal class RejectWithErrorHandler(private val promise: Promise) :
        Function1<Exception, Unit> {
        override fun invoke(error: Exception) {
            try {
                // 消息为空或无法解析主机时，给出默认错误提示
                if (error.message.isNullOrEmpty() || error.message?.contains("Unable to resolve host") == true) {
                    val context = QuecBaseApp.getInstance()
                    val errorTips = context.getString(R.string.quec_error_code_default)
                    when (error) {
                        is QuecError -> {
                            // QuecError takes the code first and the message second, while
                            // QuecException below takes the message first, so the argument orders
                            // differ on purpose.
                            val quecError = QuecError(error.code, errorTips, error.subCode)
                            promise.reject(quecError)
                        }
                        is QuecException -> {
                            val quecException =
                                QuecException(errorTips, error.code, error.subCode)
                            promise.reject(quecException)
                        }
                        else -> {
                            // Any other exception type loses its class and is rejected as a plain
                            // Error that carries only the default text.
                            promise.reject(Error(errorTips))
                        }
                    }
                } else {
                    promise.reject(error)
                }
            } catch (e: Exception) {
                // Any exception thrown while building or sending the rejection is logged and
                // swallowed, so the handler itself never throws back into the scope.
                Logger2.e("QuecRNAddValuesPushModule", e)
            }
        }
    }
}

/** Runs the module's product rule query for one JS call; the call's promise is settled by it. */
internal class ProductRuleListCoroutine(
  private val params: ReadableMap,
  private val module: QuecRNAddValuesPushModule,
  private val cb: Promise
) : suspend (CoroutineScope) -> Unit {
  /**
   * The class has the same function type as launchWithPromise's block, so an instance can be
   * passed where a lambda would be; invoke forwards to the module.
   */
  override suspend fun invoke(scope: CoroutineScope) = module.loadProductRuleList(params, cb)
}

/** Runs the module's rule relation query for one JS call. */
internal class UserRuleRelationCoroutine(
  private val params: ReadableMap,
  private val module: QuecRNAddValuesPushModule,
  private val cb: Promise
) : suspend (CoroutineScope) -> Unit {
  /**
   * Forwards to loadUserRuleRelation, so a throw there reaches the module's rejection handler
   * through launchWithPromise.
   */
  override suspend fun invoke(scope: CoroutineScope) = module.loadUserRuleRelation(params, cb)
}

/** Reports the rules a user picked for a device for one JS call. */
internal class AddUserRuleRelationCoroutine(
  private val actionIdList: ReadableArray,
  private val module: QuecRNAddValuesPushModule,
  private val type: String,
  private val pk: String,
  private val dk: String,
  private val cb: Promise
) : suspend (CoroutineScope) -> Unit {
  /**
   * Keeps the JS arguments captured in the instance and passes them on in the order
   * reportUserRuleRelation declares.
   */
  override suspend fun invoke(scope: CoroutineScope) = module.reportUserRuleRelation(actionIdList, type, pk, dk, cb)
}
