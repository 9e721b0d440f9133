/*
 * Turns a page's skeleton JSON into a PageSkeleton: a root style plus one Skeleton per entry, with
 * every style and data value computed against a data source built from env, page params and the
 * festival skin navbar. parsePageSkeleton first needs loadSo to report success, then checks that
 * the JSON's schema equals the page URL. It runs each style or data object through extractGXExpMap
 * and then traverseExpMap. Separately, the object keeps per-page maps of root views and virtual
 * views. Callers fill these with addRoot and addVV and empty them by page id, by ref or through
 * getViewFromSkeleton.
 */
package com.dalveren.leego.skeleton

import android.content.Context
import android.text.TextUtils
import com.getkeepsafe.relinker.ReLinker
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.js.core.util.HMLog
import com.dalveren.leego.utils.JSONUtils
import org.json.JSONArray
import org.json.JSONObject

object SkeletonManager {

    const val TAG = "SkeletonManager"

    private const val SKELETON_ROOT_CLASSES_NAME = "View"

    private const val SKELETON_VV_CLASSES_NAME = "VirtualView"

    /**
     * Two levels keyed by page id and then by skeleton ref; removeViewByPageId drops a page's
     * whole inner map at once.
     */
    private val skeletonVVMap = mutableMapOf<Long, MutableMap<String, Any>>()

    /**
     * Holds one root view per page id; a second addRoot for the same page replaces the first.
     */
    private val rootViewMap = mutableMapOf<Long, Any>()

    /**
     * Once set, loadSo returns true at once, even when given a null context.
     */
    private var hasLoadSo = false

    /**
     * Mirrors the JSON shape recursively: nested objects become maps, arrays become lists of maps,
     * and any other leaf is wrapped by the two nested calls. A null object yields an empty map, so
     * a non-object array element becomes an empty map. For example, {"w":1,"c":{"x":"a"}} gives a
     * wrapped "w" and a nested map under "c".
     */
    private fun extractGXExpMap(json: JSONObject?): Map<String, Any> {
        if (null == json) return mutableMapOf()
        val map = mutableMapOf<String, Any>()
        json.keys().forEach {
            val value = json.opt(it)
            if (null == value) {
                HMLog.e(TAG, "extractGXExpMap $it value is null")
                return@forEach
            }
            if (value is JSONObject) {
                val resultMap = extractGXExpMap(value)
                map[it] = resultMap
            } else if (value is JSONArray) {
                val arrayList = arrayListOf<Map<String, Any>>()
                for (index in 0 until value.length()) {
                    arrayList.add(extractGXExpMap(value.optJSONObject(index)))
                }
                map[it] = arrayList
            } else {
                map[it] = com.alibaba.gaiax.template.a(com.alibaba.gaiax.adapter.a(value))
            }
        }
        return map
    }

    /**
     * 构建一个完整的、可用于模板表达式执行的数据源。
     * @param env 环境变量
     * @param pageParams 页面参数
     * @return 一个填充好的 JSONObject 数据源
     */
    private fun prepareDataSource(env: Map<String, *>?, pageParams: Map<String, *>?): JSONObject {
        // Builds {"dre":{"env":…,"pageParams":…,"theme":{"festivalSkinConfig":{"navbar":…}}}}.
        // Each section is present only when its input is non-null, so expressions that read a
        // missing section find nothing there.
        val dataSource = JSONObject()
        if (null != env) {
            val resultEnv = JSONObject()
            env.forEach {
                resultEnv.put(it.key, it.value)
            }
            dataSource.put("env", resultEnv)
        }
        if (null != pageParams) {
            dataSource.put("pageParams", JSONObject(pageParams))
        }
        if (null != DREAdapter.festivalSkinProvider?.festivalSkinConfig?.navbar) {
            val themeObj = JSONObject()
            val festivalSkinConfigObj = JSONObject()
            festivalSkinConfigObj.put("navbar", DREAdapter.festivalSkinProvider!!.festivalSkinConfig!!.navbar!!.JSON)
            themeObj.put("festivalSkinConfig", festivalSkinConfigObj)
            dataSource.put("theme", themeObj)
        }
        return JSONObject().put("dre", dataSource)
    }

    /**
     * 对解析后的表达式Map进行求值
     * @param map 从 extractGXExpMap 得到的结果
     * @param templateData prepareDataSource 构建的数据源
     * @return 包含最终静态值的JSONObject
     */
    private fun traverseExpMap(map: Map<String, *>?, templateData: JSONObject): JSONObject? {
        // Walks the shape that extractGXExpMap produced. Maps recurse, lists become JSONArrays of
        // recursed objects, and a wrapped leaf stores whatever the nested call returns for
        // templateData. Values of any other type match no branch and are dropped.
        val result = JSONObject()
        if (null == map) return null
        map.forEach { (key, value) ->
            if (value == null) return@forEach
            when (value) {
                is Map<*, *> -> {
                    result.put(key, traverseExpMap(value as Map<String, *>, templateData))
                }
                is ArrayList<*> -> {
                    val jsonArray = JSONArray()
                    for (expMap in value) {
                        jsonArray.put(traverseExpMap(expMap as Map<String, Any>, templateData))
                    }
                    result.put(key, jsonArray)
                }
                is com.alibaba.gaiax.template.a -> {
                    val expMap = value as com.alibaba.gaiax.template.a
                    val expValue = expMap.a?.a(templateData)
                    // A null result leaves the key out of the output rather than storing JSON
                    // null.
                    if (null != expValue) {
                        result.put(key, expValue)
                    } else {
                        HMLog.e(TAG, "traverseExpMap $key exp value is null")
                    }
                }
            }
        }
        return result
    }

    /**
     * The inner map is created on first use for a page; adding the same ref again replaces the
     * earlier view.
     */
    fun addVV(pageId: Long, skeletonRef: String, skeletonVV: Any) {
        if (null == skeletonVVMap[pageId]) {
            skeletonVVMap[pageId] = mutableMapOf()
        }
        skeletonVVMap[pageId]?.set(skeletonRef, skeletonVV)
    }

    /**
     * Hands a registered view back by removing it, so a second request for the same view returns
     * null. For example, "VirtualView" with parameters[0] = {"ref":"r1","pageId":7} removes and
     * returns view r1 of page 7. A missing pageId reads as 0. Any parse error is logged and
     * reported, and null is returned.
     */
    fun getViewFromSkeleton(instanceClassName: String, parameters: Array<Any?>): Any? {
        if (parameters.isEmpty()) return null
        try {
            return when {
                // The "ref" and "pageId" tests are substring checks on the raw string made before
                // any parsing, so a string that merely contains them still reaches the JSON
                // parser.
                SKELETON_VV_CLASSES_NAME == instanceClassName && parameters[0] is String && (parameters[0] as String).contains(
                    "ref"
                ) -> {
                    val paramsStr = parameters[0] as String
                    val paramsJson = JSONObject(paramsStr)
                    val skeletonId = paramsJson.optString("ref")
                    val pageId = paramsJson.optLong("pageId")
                    removeVV(pageId, skeletonId)
                }
                SKELETON_ROOT_CLASSES_NAME == instanceClassName && parameters[0] is String && (parameters[0] as String).contains(
                    "pageId"
                ) -> {
                    val paramsStr = parameters[0] as String
                    val paramsJson = JSONObject(paramsStr)
                    val pageId = paramsJson.optLong("pageId")
                    removeRoot(pageId)
                }
                else -> null
            }
        } catch (e: Exception) {
            // 处理JSON解析异常或其他异常
            HMLog.e(TAG, "getViewFromSkeleton", e)
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            return null
        }
    }

    /**
     * With a null context and no earlier load, nothing is attempted and false is returned.
     */
    fun loadSo(mContext: Context?): Boolean {
        if (hasLoadSo) return true
        mContext?.let {
            try {
                ReLinker.loadLibrary(it, "GXAnalyzeAndroid")
            } catch (e: Exception) {
                HMLog.e(TAG, "parsePageSkeleton jsonException ", e)
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            }
            hasLoadSo = true
            return true
        }
        return false
    }

    /**
     * Returns null when the JSON is empty, the library is not loaded, the schema is absent or
     * differs from pageUrl, the skeletons array is missing or empty, or any exception is thrown.
     */
    fun parsePageSkeleton(
        mContext: Context?,
        pageUrl: String,
        skeletonJsonData: String?,
        env: Map<String, *>?,
        pageParams: Map<String, *>?
    ): PageSkeleton? {
        if (TextUtils.isEmpty(skeletonJsonData)) return null
        try {
            if (loadSo(mContext).not()) return null
            val jsonRootObject = JSONObject(skeletonJsonData!!)
            val schema = jsonRootObject.opt("schema")
            if (null == schema) return null
            // schema is typed Any, so only a String equal to pageUrl passes; a number or object
            // schema never matches.
            if (pageUrl != schema) return null
            val templateData = prepareDataSource(env, pageParams)
            val pageSkeleton = PageSkeleton()
            val rootStyleJson = jsonRootObject.optJSONObject("rootStyle")
            // A missing or empty rootStyle falls back to a full-size white root that does not
            // shrink.
            pageSkeleton.rootStyle = if (null != rootStyleJson && rootStyleJson.length() != 0) {
                val result = traverseExpMap(extractGXExpMap(rootStyleJson), templateData)
                JSONUtils.json2Map(result)
            } else {
                mutableMapOf<String, Any>().apply {
                    put("width", "100%")
                    put("height", "100%")
                    put("backgroundColor", "#FFFFFF")
                    put("flexShrink", 0)
                }
            }

            pageSkeleton.skeletons = mutableListOf()
            val skeletonsArray = jsonRootObject.optJSONArray("skeletons")
            // The root style is already computed by this point, but an empty skeleton list still
            // makes the whole result null.
            if (null == skeletonsArray || skeletonsArray.length() == 0) return null
            for (i in 0 until skeletonsArray.length()) {
                val skeletonObj = skeletonsArray.optJSONObject(i)
                // optInt yields 0 when "type" is absent or not numeric.
                val skeletonType = skeletonObj.optInt("type")

                // A missing style becomes an empty map: extractGXExpMap(null) is empty, so
                // traverseExpMap returns an empty object.
                val cacheStyle = JSONUtils.json2Map(
                        traverseExpMap(extractGXExpMap(skeletonObj.optJSONObject("style")), templateData)
                    )
                val skeletonRef = skeletonObj.optString("ref")
                // Entries without a data object are skipped rather than failing the whole page.
                val dataJson = skeletonObj.optJSONObject("data") ?: continue
                val data = traverseExpMap(extractGXExpMap(dataJson), templateData)
                if (null == data) {
                    continue
                }
                HMLog.e(TAG, "traverseExpMap $data")
                // templateType is the "type" read from the computed data, or an empty string when
                // absent.
                val templateType = data.optString("type")
                val skeleton = Skeleton(skeletonRef, cacheStyle, templateType, skeletonType, data)
                pageSkeleton.skeletons.add(skeleton)
            }
            return pageSkeleton
        } catch (e: Exception) {
            // 处理JSON解析异常或其他异常
            HMLog.e(TAG, "parsePageSkeleton jsonException ", e)
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            return null
        }
    }

    /**
     * Clears both the root view and every virtual view registered for the page.
     */
    fun removeViewByPageId(pageId: Long) {
        removeRoot(pageId)
        skeletonVVMap.remove(pageId)
    }

    fun addRoot(pageId: Long, rootView: Any) {
        rootViewMap[pageId] = rootView
    }

    fun removeRoot(pageId: Long): Any? {
        return rootViewMap.remove(pageId)
    }

    fun removeVV(pageId: Long, skeletonRef: String): Any? {
        return skeletonVVMap[pageId]?.remove(skeletonRef)
    }

    /**
     * Reading either field before it is assigned throws UninitializedPropertyAccessException;
     * parsePageSkeleton sets both before it returns a result.
     */
    class PageSkeleton {
        lateinit var rootStyle: MutableMap<String, Any>
        lateinit var skeletons: MutableList<Skeleton>
    }

    /**
     * viewType takes the entry's integer "type", while templateType takes the string "type" inside
     * its computed data.
     */
    class Skeleton(
        val skeletonRef: String = "",
        val style: Map<String, Any>,
        val templateType: String = "",
        val viewType: Int = 0,
        val data: JSONObject
    )
}
