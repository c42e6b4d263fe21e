/*
 * Holds one metadata name-value pair; both strings default to empty when not passed to the
 * constructor.
 */
package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel

import java.io.Serializable

data class QuecAppMetaList(
    val metadataFieldName: String = "",
    val metadataValue: String = "",
) : QuecBaseModel, Serializable
