/*
 * Holds only a nullable authStatus and is Serializable like the other log models.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecUploadLogModel(

    var authStatus: Long?,
    ) : QuecBaseModel , Serializable
