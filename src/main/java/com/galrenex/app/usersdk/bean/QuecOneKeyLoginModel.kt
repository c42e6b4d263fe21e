/*
 * Holds one-key login fields; only loginToken is non-nullable, so every instance must be built
 * with one.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecOneKeyLoginModel(
    var appid: String?,
    var appSecret: String?,
    var loginToken: String,
    var msgid: String?,
    var strictcheck: String?,
    var systemtime: String?,
    var version: String?
) : QuecBaseModel
