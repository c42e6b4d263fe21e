package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel

import java.io.Serializable

/**
 * Open-source license entry. Serializable, so it can travel as an Intent or Bundle extra.
 */
data class License(
    val license: String,    //许可证
    val licenseDisplay: String, //许可证名称
    val licenseFamilyName: String,  //许可证系列
    val licenses: List<Any>,
    val ownership: String,  //拥有权
    val spdxId: String
): QuecBaseModel, Serializable
