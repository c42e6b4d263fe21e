/*
 * Gson type token for deserializing a stored list of SsidBean entries.
 */
package com.galrenex.business.smart.config.device.netConfig

import com.google.gson.reflect.TypeToken
import com.galrenex.business.smart.config.device.bean.SsidBean

internal class SsidListType : TypeToken<List<SsidBean>>()
