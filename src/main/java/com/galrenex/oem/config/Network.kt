/*
 * Groups network settings for three regions, each defaulting to its own freshly constructed model.
 */
package com.galrenex.oem.config

import com.galrenex.oem.config.common.QuecOemNetworkConfigModel

data class Network(
    var china: QuecOemNetworkConfigModel = QuecOemNetworkConfigModel(),
    var europe: QuecOemNetworkConfigModel = QuecOemNetworkConfigModel(),
    var northAmerica: QuecOemNetworkConfigModel = QuecOemNetworkConfigModel(),
)
