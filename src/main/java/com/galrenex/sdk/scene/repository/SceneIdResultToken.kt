/*
 * Gson type token for QuecResult<QuecAddCommonSceneIdModel>; its internal constructor limits
 * creation to this module.
 */
package com.galrenex.sdk.scene.repository

import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.scene.bean.QuecAddCommonSceneIdModel

class SceneIdResultToken internal constructor() : TypeToken<QuecResult<QuecAddCommonSceneIdModel>>()
