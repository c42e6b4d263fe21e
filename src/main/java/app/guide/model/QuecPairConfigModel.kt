/*
 * Serializable data class holding an app id with update, status and mode numbers.
 */
package app.guide.model

import java.io.Serializable

data class QuecPairConfigModel(
    val appId: Long,
    val gmtUpdate: Long,
    val status: Int,
    val mode: Int,
) : Serializable
