/*
 * A Gson type token for parsing a QuecResult that wraps a nullable mutable list of
 * QuecGroupDeviceCheckBean.
 */
package com.galrenex.sdk.group.repository

import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean

internal class GroupDeviceCheckListType : TypeToken<QuecResult<MutableList<QuecGroupDeviceCheckBean>?>?>()
