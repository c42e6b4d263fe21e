/*
 * Carries the authorization and redirect addresses for Android and iOS. No field has a default,
 * and the class implements Java Serializable.
 */
package com.galrenex.oem.config.common

import java.io.Serializable

data class QuecAlexaConfig(
    val androidAuthorizationURI: String,
    val iosAuthorizationURI: String,
    val androidRedirectURL: String,
    val iosRedirectURL: String
) : Serializable
