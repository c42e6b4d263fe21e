/*
 * Keeps the full generic type QuecResult<QuecAddCommonSceneIdModel> at runtime so Gson can
 * deserialize it.
 */
package com.galrenex.sdk.scene.repository

import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.scene.bean.QuecAddCommonSceneIdModel

class AddCommonSceneIdResultToken internal constructor() : TypeToken<QuecResult<QuecAddCommonSceneIdModel>>()
