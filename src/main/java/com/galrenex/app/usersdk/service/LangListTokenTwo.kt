/*
 * Preserves the nullable LangBean list result type so Gson can deserialize into it.
 */
package com.galrenex.app.usersdk.service

import com.google.gson.reflect.TypeToken
import com.galrenex.app.usersdk.bean.LangBean
import com.galrenex.basic.common.entity.QuecResult

class LangListTokenTwo :TypeToken<QuecResult<List<LangBean>?>>(){
}
