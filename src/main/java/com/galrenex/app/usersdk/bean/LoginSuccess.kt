package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * The data of a login reply: an access token and a refresh token, each with its expiry (epoch
 * seconds).
 */
class LoginSuccess : QuecBaseModel {
    data class LoginData(
        var accessToken: Token = Token(),
        var refreshToken: Token = Token(),
    ) : QuecBaseModel

    data class Token(
        var token: String = "",
        var expirationTime: Long = 0,
    ) : QuecBaseModel
}
