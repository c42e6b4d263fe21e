/*
 * Keeps the generic type QuecResult<List<QuecSceneLogItemModel>> at runtime so Gson can parse
 * scene log lists.
 */
package com.galrenex.sdk.scene.repository

import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.scene.bean.QuecSceneLogItemModel

class SceneLogListResultToken internal constructor() : TypeToken<QuecResult<List<QuecSceneLogItemModel>>>()
