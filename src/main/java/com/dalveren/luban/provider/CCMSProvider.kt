/*
 * Declares the configuration source this library reads: typed lookups by module name and key,
 * whole-module maps, and update listeners per module. Every default body ignores its arguments and
 * returns null, false, 0 or an empty map. Real values therefore exist only when an implementation
 * overrides these methods.
 */
package com.dalveren.luban.provider

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.lang.reflect.Type

@Keep
interface CCMSProvider {

    @Keep
    fun getCCMSModuleName(): String? {
        return null
    }

    @Keep
    fun getToggleModuleName(): String? {
        return null
    }

    /**
     * The default body does not read defaluVal; an implementation decides whether it is returned
     * when a key is absent.
     */
    @Keep
    fun getBooleanConfig(moduleName: String?, key: String, defaluVal: Boolean): Boolean {
        return false
    }

    @Keep
    fun getIntConfig(moduleName: String?, key: String, defaluVal: Int): Int {
        return 0
    }

    @Keep
    fun getJsonConfig(moduleName: String?, key: String, defaultValue: String?): JsonObject? {
        return null
    }

    /**
     * This overload takes the default as a JsonObject instead of a String, and the declared type of the
     * argument picks which overload is called.
     */
    @Keep
    fun getJsonConfig(moduleName: String?, key: String, defaultValue: JsonObject?): JsonObject? {
        return null
    }

    @Keep
    fun getJsonArrayConfig(moduleName: String?, key: String, defaultValue: String?): JsonArray? {
        return null
    }

    @Keep
    fun getTypeConfig(moduleName: String?, key: String, type: Type, defaultValue: Any?): Any? {
        return null
    }

    @Keep
    fun <T : Any> getCustomizeConfig(moduleName: String?, key: String, defaultValue: T?): T? {
        return null
    }

    @Keep
    fun getStringConfig(moduleName: String?, key: String, defaultValue: String?): String? {
        return null
    }

    @Keep
    fun addUpdateListener(moduleName: String, updateListener: ICcmsUpdateListener) {
    }

    @Keep
    fun removeUpdateListener(moduleName: String, updateListener: ICcmsUpdateListener) {
    }

    @Keep
    fun getModuleConfigs(moduleName: String): Map<String, String> {
        return emptyMap()
    }

    /**
     * As a fun interface it can be given as a Kotlin lambda to addUpdateListener; onModuleUpdate
     * receives the module name and a list of keys.
     */
    @Keep
    fun interface ICcmsUpdateListener {
        @Keep
        fun onModuleUpdate(moduleName: String, keySet: List<String>)
    }
}
