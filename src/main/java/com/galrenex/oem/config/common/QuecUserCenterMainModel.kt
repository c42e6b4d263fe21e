/*
 * Describes one titled user-center section with a string identifier and its non-null list of
 * sub-model entries.
 */
package com.galrenex.oem.config.common

data class QuecUserCenterMainModel(
    val identifier: String,
    val title: String,
    val configs: List<QuecUserCenterSubModel>
)
