/*
 * GroupCreateActivity observes createFailLiveData with this handler, which shows the failed create
 * result's msg as a short toast.
 */
package com.galrenex.business.group.ui

import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.sdk.group.bean.QuecGroupCreateResultBean

// 错误结果回调处理：显示失败消息
internal object ShowErrorToast : (QuecResult<QuecGroupCreateResultBean>) -> Unit {
    override fun invoke(r: QuecResult<QuecGroupCreateResultBean>) {
        ToastUtils2.showShortText(r.msg)
    }
}
