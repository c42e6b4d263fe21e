/*
 * Wraps a list of app metadata name-value pairs, empty by default.
 */
package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel

import java.io.Serializable

data class QuecAppMeta(
    val metadatas: List<QuecAppMetaList> = ArrayList(),
) : QuecBaseModel, Serializable
