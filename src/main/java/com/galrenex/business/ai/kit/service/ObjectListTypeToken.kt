package com.galrenex.business.ai.kit.service

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

// Captures the generic type ArrayList<Any> for Gson deserialization.
class ObjectListTypeToken internal constructor() : TypeToken<ArrayList<Any>>() {
}
