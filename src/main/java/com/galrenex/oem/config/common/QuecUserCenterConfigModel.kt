/*
 * Groups user-center sections by key. Some keys hold a main model that carries its own list of sub
 * models, while others hold a single sub model directly.
 */
package com.galrenex.oem.config.common

/**
 * Every property is nullable and defaults to null, so an instance can be built with only some
 * sections set, and callers must check each one for null. The field setting holds a sub model
 * while settings holds a main model, so they are separate entries.
 */
data class QuecUserCenterConfigModel(
    val header: QuecUserCenterMainModel? = null,
    val service: QuecUserCenterMainModel? = null,
    val function: QuecUserCenterMainModel? = null,
    val other: QuecUserCenterMainModel? = null,
    val call: QuecUserCenterSubModel? = null,
    val sms: QuecUserCenterSubModel? = null,
    val device: QuecUserCenterSubModel? = null,
    val message: QuecUserCenterSubModel? = null,
    val setting: QuecUserCenterSubModel? = null,
    val aboutMe: QuecUserCenterSubModel? = null,
    val help: QuecUserCenterSubModel? = null,
    val feedback: QuecUserCenterSubModel? = null,
    val storeQuery: QuecUserCenterSubModel? = null,
    val settings: QuecUserCenterMainModel? = null,
    val thirdVoice: QuecUserCenterMainModel? = null,
    val electronicFence: QuecUserCenterSubModel? = null,
    val thirdVoiceAlexa: QuecUserCenterSubModel? = null,
    val thirdVoiceGoogleAssistant: QuecUserCenterSubModel? = null,
)
