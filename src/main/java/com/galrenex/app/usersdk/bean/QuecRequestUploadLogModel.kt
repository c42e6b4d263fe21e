/*
 * Holds nullable authStatus and authType values and is Serializable, so it can pass through Java
 * serialization.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecRequestUploadLogModel(

    var authStatus: Long?,

    var authType: Long?,


    ) : QuecBaseModel , Serializable
