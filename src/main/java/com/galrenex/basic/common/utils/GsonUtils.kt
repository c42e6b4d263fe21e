/*
 * Central JSON conversion over one shared Gson, obtained through getGson2: a Gson stored under
 * "delegateGson" in gsonCache wins; otherwise a default one is created and cached on first use.
 * The paired names (toJson and toJson2, fromJson and fromJson2, fromJsonList and listFromJson) run
 * the same code. resultFromJson and pageResultFromJson build the full generic type at run time, so
 * Gson parses the inner items as T. They turn empty or unparsable JSON into a failed QuecResult
 * instead of throwing.
 */
package com.galrenex.basic.common.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import logger.Logger2

object GsonUtils {
    /** The object itself, for callers that reach it as GsonUtils.instance. */
    @JvmField
    val instance: GsonUtils = this

    /**
     * This is read on every access, so a delegate Gson stored later takes effect on the next call.
     */
    val gson: Gson
        get() = getGson2()

    private val gsonCache: MutableMap<String, Gson> = ConcurrentHashMap()

    /**
     * Null fields are written as JSON null, and characters such as < and = are left unescaped.
     */
    private fun createGson(): Gson {
        return GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    }

    fun <T> listFromJson(gsonString: String?, clazz: Class<T>): MutableList<T> {
        val beanList: MutableList<T> = ArrayList()
        gsonString?.let {
            // Null or blank input gives an empty list. Any other input must be a JSON array, and
            // each element is parsed separately as clazz.
            if (!it.isBlank()) {
                for (element in JsonParser.parseString(it).asJsonArray) {
                    beanList.add(getGson2()!!.fromJson(element, clazz))
                }
            }
        }
        return beanList
    }

    fun <T> resultFromJson(json: String?, type: Class<T>): QuecResult<T> {
        if (TextUtils.isEmpty(json)) {
            return QuecResult<T>(Exception("json empty!"))
        }

        // Builds the type QuecResult<type>; for example, type Device gives QuecResult<Device>, so
        // the payload becomes Device objects instead of Gson's default maps.
        val paramType = parameterizedType(QuecResult::class.java, type)
        var result: QuecResult<T>
        try {
            result = fromJsonWithType<QuecResult<T>>(getGson2()!!, json, paramType)
        } catch (e: Exception) {
            Logger2.w("QuecGsonUtil", e.message)
            result = QuecResult<T>(Exception("gson parse error"))
        }

        // Runs for parsed and failed results alike, setting the success flag from the result's own
        // successCode().
        result.setSuccess(result.successCode())
        return result
    }

    fun <T> mapFromJson(
        gsonString: String?,
        keyType: Type,
        valueType: Type
    ): Map<String, T> {
        // Unlike the result parsers, this method does not catch parse errors, so they reach the
        // caller.
        val map: Map<String, T> =
            getGson2()!!.fromJson(gsonString, mapType(keyType, valueType))
        return map
    }

    fun getGson2(): Gson {
        var gson = gsonCache["delegateGson"]
        if (gson != null) return gson
        gson = gsonCache["defaultGson"]
        if (gson == null) {
            gson = createGson()
            gsonCache["defaultGson"] = gson
        }
        return gson
    }

    fun toJson2(src: Any?): String {
        return getGson2().toJson(src)
    }

    fun <T> fromJson2(src: String?, clazz: Class<T>): T {
        return getGson2().fromJson(src, clazz)
    }

    fun toJson(src: Any?): String = toJson2(src)

    fun toJsonString(src: Any?): String = toJson2(src)

    fun <T> fromJson(src: String?, clazz: Class<T>): T = fromJson2(src, clazz)

    fun <T> fromJsonList(gsonString: String?, clazz: Class<T>): MutableList<T> = listFromJson(gsonString, clazz)

    fun mapType(keyType: Type, valueType: Type): Type {
        // Gives the runtime type java.util.Map<keyType, valueType> that Gson needs to fill a map
        // with typed keys and values.
        return TypeToken.getParameterized(MutableMap::class.java, keyType, valueType).type
    }

    fun <T> fromJsonWithType(gson: Gson, json: String?, type: Type): T {
        return gson.fromJson<T>(json, type)
    }

    fun parameterizedType(rawType: Type, vararg typeArguments: Type?): Type {
        return TypeToken.getParameterized(rawType, *typeArguments).type
    }

    /** parse list page response  */
    fun <T> pageResultFromJson(
        json: String?,
        type: Class<T>
    ): QuecResult<QuecPageResponse<T>> {
        if (TextUtils.isEmpty(json)) {
            return QuecResult<QuecPageResponse<T>>(Exception("json empty!"))
        }

        // The type is built from the inside out: QuecPageResponse<type> first, then QuecResult of
        // that.
        val paramType = parameterizedType(
            QuecResult::class.java,
            parameterizedType(QuecPageResponse::class.java, type)
        )
        var result: QuecResult<QuecPageResponse<T>>
        try {
            result = fromJsonWithType<QuecResult<QuecPageResponse<T>>>(
                getGson2(),
                json, paramType
            )
        } catch (e: Exception) {
            Logger2.w("QuecGsonUtil", e.message)
            result = QuecResult<QuecPageResponse<T>>(Exception("gson parse error"))
        }

        result.setSuccess(result.successCode())
        return result
    }
}
