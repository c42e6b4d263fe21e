/*
 * Exposes the user's message push settings and the voice and SMS push status to observers through
 * LiveData. fetchPushSetting loads settings from UserMessageService, and savePushSetting writes
 * them and then calls fetchPushSetting again, so the loading flag set on save is cleared by that
 * fetch. queryPushStatus runs in QuecScope and queries a channel only when findCallSetting or
 * findSmsSetting returns a config. Those lookups read OEM business flags and user-center config.
 * Failures go to handleResult or showError, and every path calls setLoading(false).
 */
package com.galrenex.business.personal.center.viewModel

import androidx.lifecycle.MutableLiveData
import com.galrenex.app.quecnetwork.v2.HttpError
import com.galrenex.app.usersdk.bean.QuecPushSettingModel
import com.galrenex.app.usersdk.service.UserMessageService
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.QuecUserCenterSubModel
import com.galrenex.sdk.add.values.push.QuecAddValuesPushSdk
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class PushSettingViewModel : QuecBaseViewModel() {
    private val pushSettingLiveData = MutableLiveData<QuecPushSettingModel>()

    val pushSettings: MutableLiveData<QuecPushSettingModel>
        get() = pushSettingLiveData

    private val callPushStatusLiveData = MutableLiveData<Boolean>()
    val callPushStatus: MutableLiveData<Boolean> get() = callPushStatusLiveData

    private val smsPushStatusLiveData = MutableLiveData<Boolean>()
    val smsPushStatus: MutableLiveData<Boolean> get() = smsPushStatusLiveData

    fun fetchPushSetting() {
        setLoading(true)
        UserMessageService.getMsgPushSetting {
            if (it.isSuccess) {
                pushSettingLiveData.postValue(it.data)
            } else {
                handleResult(it)
            }
            // Runs on both success and failure, so loading is cleared 200 ms after any response.
            ThreadUtils.postDelayed(200) {
                setLoading(false)
            }
        }
    }

    fun queryPushStatus() {
        setLoading(true)
        val merchantNo = QuecOemAppConfig.business.merchantNo

        // HttpError is caught below; any other failure reaches onFail, which also calls
        // setLoading(false).
        QuecScope.safeLaunch(block = {
            try {
                // With no call config, callPushStatus is never posted, so observers keep the
                // earlier value, which starts as null; the SMS check below follows the same rule.
                if (findCallSetting() != null) {
                    callPushStatusLiveData.postValue(
                        QuecAddValuesPushSdk.queryPushStatus(
                            merchantNo,
                            "VOICE"
                        )
                    )
                }
                if (findSmsSetting() != null) {
                    smsPushStatusLiveData.postValue(
                        QuecAddValuesPushSdk.queryPushStatus(
                            merchantNo, "SMS"
                        )
                    )
                }
            } catch (throwable: HttpError) {
                // The error is shown through ThreadUtils.postMain rather than directly from the
                // launched block.
                ThreadUtils.postMain {
                    showError(throwable.code, throwable.message)
                }
            } finally {
                setLoading(false)
            }
        }, onFail = {
            setLoading(false)
        })
    }

    fun findSmsSetting(): QuecUserCenterSubModel? {
        var targetSmsConfig: QuecUserCenterSubModel? = null
        // Returns null whenever isShowSmsPush is false. A dedicated sms entry wins over the list,
        // and with a null list the loop sees an empty list and returns null. Otherwise the first
        // config whose identifier is "user_center_sms" is returned, so any later duplicates are
        // ignored.
        if (QuecOemAppConfig.business.isShowSmsPush) {
            // 查找短信推送配置
            if (QuecOemAppConfig.userCenter.sms != null) {
                targetSmsConfig = QuecOemAppConfig.userCenter.sms
            } else {
                val configs: List<QuecUserCenterSubModel> =
                    if (QuecOemAppConfig.userCenter.settings?.configs != null)
                        QuecOemAppConfig.userCenter.settings?.configs
                            ?: emptyList() else emptyList()
                for (config in configs) {
                    if (config.identifier == "user_center_sms") {
                        targetSmsConfig = config
                        break
                    }
                }
            }
        }
        return targetSmsConfig
    }

    fun findCallSetting(): QuecUserCenterSubModel? {
        var targetCallConfig: QuecUserCenterSubModel? = null
        // Same lookup as findSmsSetting, gated by isShowPhonePush and matching "user_center_call".
        if (QuecOemAppConfig.business.isShowPhonePush) {
            // 查找电话推送配置
            if (QuecOemAppConfig.userCenter.call != null) {
                targetCallConfig = QuecOemAppConfig.userCenter.call
            } else {
                val configs: List<QuecUserCenterSubModel> =
                    if (QuecOemAppConfig.userCenter.settings?.configs != null)
                        QuecOemAppConfig.userCenter.settings?.configs
                            ?: emptyList() else emptyList()
                for (config in configs) {
                    if (config.identifier == "user_center_call") {
                        targetCallConfig = config
                        break
                    }
                }
            }
        }
        return targetCallConfig
    }

    fun savePushSetting(pushSettingModel: QuecPushSettingModel) {
        setLoading(true)
        UserMessageService.setMsgPushSetting(
            pushSettingModel
        ) { result ->
            if (result.isSuccess) {
                // Loading is left on here because fetchPushSetting sets it again and clears it
                // once the refreshed settings arrive.
                fetchPushSetting()
            } else {
                setLoading(false)
                handleResult(result)
            }
        }
    }
}
