/*
 * A Gson type token for parsing a QuecResult that wraps a nullable list of QuecGroupShareInfoBean.
 */
package com.galrenex.sdk.group.repository

import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.group.bean.QuecGroupShareInfoBean

internal class GroupShareInfoListType : TypeToken<QuecResult<List<QuecGroupShareInfoBean>?>?>()
