/*
 * Binds JSON items to view templates and provides helpers for template expressions: a choice
 * between two values based on how true an input is, and a visibility string.
 * bindItemsWithViewModel stamps each item with its position and passes it to
 * bindObjectWithViewModel. That method evaluates viewModeKey on the item through the
 * DataBindingEngine, maps the result to a template id via viewModelDefinition, and binds the
 * matching viewDef template against a context of user, API data, params, the item and global info.
 * Every method first consults the shared companion perfEntry hook and returns the hook's result
 * when the hook reports that it handled the call.
 */
package com.dalveren.app.ui.home.native_home.compzip

import androidx.annotation.Keep
import com.appsflyer.internal.interfaces.IAFz3z
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.marketplacecomponents.context.GlobalInfoContext
import com.dalveren.app.ui.home.native_home.compzip.data.model.view.ComponentViewDef
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngineUtils
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import com.dalveren.marketplacecomponents.databinding.DataBindingEngine
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * viewDef holds the templates keyed by id, so a null viewDef makes every bind return an empty
 * array; data is exposed to bindings under the name API.
 */
@Keep
class ComponentUtils(
    val databindingEngine: DataBindingEngine,
    val viewDef: ComponentViewDef?,
    val data: JSONObject?,
) {

    /**
     * Returns a when expr counts as true, otherwise b. Null and types other than Boolean, String
     * or Number give b.
     */
    private fun <T> expressionInternal(expr: Any?, a: T, b: T): T {
        val entry = perfEntry
        if (entry != null) {
            val perf = ShPerfB.perf(arrayOf<Any?>(expr, a, b), this, entry, false, 28834, arrayOf<Class<*>>(Any::class.java, Any::class.java, Any::class.java), Any::class.java)
            // perf[0] says whether the hook handled the call, and perf[1] carries the value to
            // return in that case.
            if (perf[0] as Boolean) return perf[1] as T
        }

        if (expr == null) {
            return b
        }

        var result = false

        when (expr) {
            is Boolean -> {
                result = expr
            }
            is String -> {
                // The match ignores case, so "TRUE" picks a, while "yes" or "1" as strings pick b.
                result = expr.lowercase(Locale.ROOT) == "true"
            }
            is Number -> {
                // toInt truncates, so 0.9 becomes 0 and picks b, while 2 picks a.
                result = expr.toInt() > 0
            }
        }
        return if (!result) b else a
    }

    /**
     * With flipResultNum of 0 or less the value comes back unchanged. Otherwise "visible" becomes
     * "gone", "gone" becomes "visible", and any other string becomes "gone".
     */
    private fun isFlippedResult(originResult: String, flipResultNum: Int): String {
        if (perfEntry != null) {
            val perf = ShPerfB.perf(arrayOf<Any?>(originResult, flipResultNum), this, perfEntry, false, 28840, arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!), String::class.java)
            if (perf[0] as Boolean) return perf[1] as String
        }

        if (flipResultNum <= 0) {
            return originResult
        }
        if (originResult == "visible") {
            return "gone"
        }
        return if (originResult == "gone") "visible" else "gone"
    }

    /**
     * Returns an array holding at most one bound object. Any failure inside the try is logged and
     * leaves the array empty, because the put is the last step.
     */
    fun bindObjectWithViewModel(item: JSONObject, viewModelDefinition: JSONObject, viewModeKey: String): JSONArray {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(item, viewModelDefinition, viewModeKey), this, perfEntry, false, 28826, arrayOf<Class<*>>(JSONObject::class.java, JSONObject::class.java, String::class.java), JSONArray::class.java)) { return ShPerfC.perf(arrayOf<Any?>(item, viewModelDefinition, viewModeKey), this, perfEntry, false, 28826, arrayOf<Class<*>>(JSONObject::class.java, JSONObject::class.java, String::class.java), JSONArray::class.java) as JSONArray }
        val array = JSONArray()
        try {
            val viewVariants = viewDef ?: return array

            // A null evaluation result means no template can be chosen, so the item produces
            // nothing.
            val result = this.databindingEngine.evaluate(viewModeKey, item)
                ?: return array

            // The evaluated value, as a string, is the key into viewModelDefinition: a result of 2
            // looks up the key "2" and reads the template id stored there.
            val templateId = viewModelDefinition.optString(result.toString())
            // An id with no matching template throws here, and the catch below turns that into an
            // empty result for this item.
            val selectedTemplate = requireNotNull(viewVariants.templates[templateId])
            // These keys are the root names a template's bindings can refer to; the current item
            // is reachable as "_".
            val rawData: MutableMap<String, Any?> = mutableMapOf(
                "USER" to ShopeeApplication.get().component.userInfo(),
                "API" to data,
                "PARAMS" to NativeHomeParams.instance.getParams(),
                "_" to item,
                "GLOBAL" to GlobalInfoContext("zh-Hant"),
            )
            val output = databindingEngine.bind(selectedTemplate, rawData).toJsonObject()
            // Records the chosen template id on the output and replaces any "type" value the
            // binding produced.
            output.put("type", templateId)
            array.put(output)
        } catch (e: Throwable) {
            Logger.error(e.toString())
        }
        return array
    }

    fun bindItemsWithViewModel(items: JSONArray?, viewModelDefinition: JSONObject, viewModeKey: String): JSONArray {
        val model = ShPerfA.perf(arrayOf<Any?>(items, viewModelDefinition, viewModeKey), this, perfEntry, false, 28824, arrayOf<Class<*>>(JSONArray::class.java, JSONObject::class.java, String::class.java), JSONArray::class.java)
        if (model.on) return model.result as JSONArray

        // A null list yields an empty array rather than an error.
        if (items == null) {
            return JSONArray()
        }
        val array = JSONArray()
        for (i in 0 until items.length()) {
            try {
                val item =NativeHomeEngineUtils.copyJsonObject(items.getJSONObject(i))
                // INDEX is the item's position in the input list. Items that fail are skipped, so
                // output positions can drift from INDEX: if item 1 fails, output positions 0 and 1
                // hold the items with INDEX 0 and 2.
                item.put("INDEX", i)
                val resultArr = bindObjectWithViewModel(item, viewModelDefinition, viewModeKey)
                try {
                    if (resultArr.length() > 0) {
                        val result = resultArr.getJSONObject(0)
                        if (result != null) {
                            array.put(result)
                        }
                    }
                } catch (e: Throwable) {
                    // a bound item without a usable result is skipped
                }
            } catch (e: Throwable) {
                // an item that fails to bind is skipped
            }
        }
        return array
    }

    /**
     * The three expr overloads give callers a typed result from expressionInternal; each uses its
     * own hook id.
     */
    fun expr(expr: Any?, a: String?, b: String?): String? {
        val model = ShPerfA.perf(arrayOf<Any?>(expr, a, b), this, perfEntry, false, 28830, arrayOf<Class<*>>(Any::class.java, String::class.java, String::class.java), String::class.java)
        if (model.on) return model.result as String?

        return expressionInternal(expr, a, b) as String?
    }

    fun expr(expr: Any?, a: Number?, b: Number?): Number? {
        val entry = perfEntry
        if (entry != null) {
            val perf = ShPerfB.perf(arrayOf<Any?>(expr, a, b), this, entry, false, 28831, arrayOf<Class<*>>(Any::class.java, Number::class.java, Number::class.java), Number::class.java)
            if (perf[0] as Boolean) return perf[1] as Number?
        }

        return expressionInternal(expr, a, b) as Number?
    }

    fun expr(expr: Any?, a: Boolean?, b: Boolean?): Boolean? {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(expr, a, b), this, perfEntry, false, 28832, arrayOf<Class<*>>(Any::class.java, Boolean::class.java, Boolean::class.java), Boolean::class.java)) { return ShPerfC.perf(arrayOf<Any?>(expr, a, b), this, perfEntry, false, 28832, arrayOf<Class<*>>(Any::class.java, Boolean::class.java, Boolean::class.java), Boolean::class.java) as Boolean? }

        return expressionInternal(expr, a, b) as Boolean?
    }

    fun getVisibilityByValue(expr: Any?, flipResultNum: Int): String {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(expr, flipResultNum), this, perfEntry, false, 28838, arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!), String::class.java)) { return ShPerfC.perf(arrayOf<Any?>(expr, flipResultNum), this, perfEntry, false, 28838, arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!), String::class.java) as String }

        // Null, and below, any type other than Boolean or String such as a number, gives "gone"
        // without applying the flip.
        if (expr == null) {
            return "gone"
        }

        when (expr) {
            is Boolean -> {
                if (expr) {
                    return isFlippedResult("visible", flipResultNum)
                } else {
                    return isFlippedResult("gone", flipResultNum)
                }
            }
            is String -> {
                // Unlike expressionInternal, this compare is case-sensitive, so "True" falls
                // through to the pass-through branch.
                if (expr == "true") {
                    return isFlippedResult("visible", flipResultNum)
                } else if (expr == "false") {
                    return isFlippedResult("gone", flipResultNum)
                }
                // Other strings are treated as a visibility value already: "invisible" stays
                // "invisible" with flipResultNum 0 and becomes "gone" with 1.
                return isFlippedResult(expr, flipResultNum)
            }
            else -> {
                return "gone"
            }
        }
    }
    /**
     * perfEntry is static and shared by every ComponentUtils instance; while it is null, each
     * method runs its own code.
     */
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
