package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel
import java.util.ArrayList

/**
 * 查询用户所有订单的返回结果
 */
data class QuecBizOrderList(var total: Int, var list: ArrayList<QuecBizOrderDetail>) : QuecBaseModel
