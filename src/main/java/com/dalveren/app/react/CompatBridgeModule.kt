/*
 * Lets JavaScript in this React context call methods of native modules registered in a different
 * React context, which it takes from the application's React Native host. Each entry point waits
 * for that other context and looks the module up by name through a reflection cache of its
 * @ReactMethod methods and getConstants. It then converts the JS arguments, appends callback or
 * promise wrappers and invokes the method by name. The two async entry points queue the call on
 * the other context's native modules thread, while syncCall invokes it on the calling thread and
 * returns a converted map. oldReactContext and the module cache are shared across all calls.
 */
package com.dalveren.app.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReactModuleWithSpec
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
import com.facebook.shopee.react.bridge.WritableNativeMap
import com.dalveren.app.apm.nonfatal.NonFatalReporter
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.react.compat.CallbackWrapper
import com.dalveren.app.react.compat.PromiseWrapper
import com.dalveren.app.react.compat.ResultConverter
import com.dalveren.app.react.compat.ValueConverter
import com.dalveren.app.tracking.splogger.helper.SpLogger
import com.dalveren.leego.js.core.util.DebugUtil
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

@ReactModule(name = CompatBridgeModule.NAME)
class CompatBridgeModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "CompatBridgeModule"
    }

    /**
     * checkRNContext fetches this lazily and never clears it once set, so later calls keep using
     * the first context found.
     */
    private var oldReactContext: ReactContext? = null

    /**
     * Polls up to five times at two-second intervals, which blocks the calling thread for up to
     * about ten seconds, the JS thread included when syncCall is the caller. It returns at once
     * when the context is already set.
     */
    private fun checkRNContext(module: String?, method: String?) {
        var index = 0
        while (oldReactContext == null && index < 5) {
            try {
                Thread.sleep(2000)
            } catch (t: Exception) {
                t.message
            }
            oldReactContext = ReactApplicationManager.getInstance().component.reactNativeHost.currentReactContext
            index++
        }
        // When the context is still null, this only reports and logs. Callers go on, getMoudle
        // returns null, and each entry point takes its not-found path.
        if (oldReactContext == null) {
            val e = Exception(
                "${method},${module}, Failed to call CompatBridgeModule old RN context is null"
            )
            NonFatalReporter.report(
                ApmReporter.getInstance(),
                e,
                "00000004"
            )
            SpLogger.instance
                .logError(e)
        }
    }

    /**
     * Holders are keyed by module name. A failed lookup is not stored, so it is retried on the
     * next call.
     */
    private val moudleCache = ConcurrentHashMap<String, ModuleHolder>()

    /**
     * Holds the reflection handle for one native module: its instance and its callable methods,
     * keyed by name only. Methods that share a name overwrite each other, and whichever was
     * recorded last is kept.
     */
    class ModuleHolder {
        var nativeModule: NativeModule? = null
        val methods = ConcurrentHashMap<String, Method>()
        // Throws when the method name is unknown. args is changed in place, so the caller's array
        // holds the converted numbers afterwards.
        operator fun invoke(methodName: String, args: Array<Any?>): Any? {
            val m = methods[methodName]
            if (nativeModule == null || m == null) {
                throw Exception("invoke Method $methodName not found")
            }
            // Number 自动转型
            for (i in m.parameterTypes.indices) {
                when (m.parameterTypes[i]) {
                    Int::class.javaPrimitiveType -> {
                        args[i] = (args[i] as Double).toInt()
                    }

                    Float::class.javaPrimitiveType -> {
                        args[i] = (args[i] as Double).toFloat()
                    }

                    else -> Unit
                }
            }
            var tempArgs = args
            // Example: a two-parameter method given three args whose last is a Callback is called
            // with the first two. Any other size mismatch reaches Method.invoke unchanged.
            val extraParams = args.size - m.parameterTypes.size
            // if there is one extra callback in args, remove it
            if (args.isNotEmpty() && extraParams == 1 && args.last() is Callback) {
                tempArgs = args.sliceArray(0 until args.lastIndex)
            }
            return m.invoke(nativeModule, *tempArgs)
        }
    }

    /**
     * Builds and caches a ModuleHolder for the named module in oldReactContext. Returns null when
     * the context or the module is missing, or when reflection throws.
     */
    private fun getMoudle(module: String): ModuleHolder? {
        val cache = moudleCache[module]
        if (cache != null) {
            return cache
        }
        try {
            var nativeModule = oldReactContext?.catalystInstance?.getNativeModule(module)
            if (nativeModule == null) {
                return null
            }

            val holder = ModuleHolder()
            holder.nativeModule = nativeModule

            // When the direct superclass is a ReactModuleWithSpec type, its declared methods are
            // scanned instead of the concrete class's. declaredMethods leaves out inherited
            // methods either way.
            var clzz: Class<out NativeModule?> = nativeModule.javaClass
            val superClass = clzz.superclass as Class<out NativeModule?>
            if (ReactModuleWithSpec::class.java.isAssignableFrom(superClass)) {
                clzz = superClass
            }

            clzz.declaredMethods.forEach { m ->
                if (m.getAnnotation(ReactMethod::class.java) != null || m.name == "getConstants") {
                    m.isAccessible = true
                    holder.methods[m.name] = m
                }
            }
            // putIfAbsent makes concurrent first lookups agree on a single cached holder.
            return moudleCache.putIfAbsent(module, holder) ?: holder
        } catch (t: Throwable) {
            t.localizedMessage
            return null
        }
    }

    @ReactMethod
    fun asyncCall(
        module: String,
        method: String,
        args: ReadableArray,
        onSuccess: Callback?,
        onFail: Callback?
    ) {
        // This runs before the onSuccess check, so even a call that is rejected for a missing
        // callback can wait on the context.
        checkRNContext(module, method)
        val moudle = getMoudle(module)
        if (onSuccess == null) {
            onFail?.invoke("asyncCall onSuccess callback is required")
            return
        }
        if (moudle?.nativeModule == null) {
            onFail?.invoke("asyncCall $module  not found ")
            return
        }
        val len = args.size()
        var methodArgs = args.toArrayList()
        // Argument layout is the converted JS args, then the success wrapper, then the fail
        // wrapper if one was given. For example, two JS args with onFail give four slots.
        val newArgs = arrayOfNulls<Any>(len + if (onFail == null) 1 else 2)

        for (i in 0 until len) {
            newArgs[i] = ValueConverter.convert(methodArgs[i])
        }
        newArgs[len] = CallbackWrapper(onSuccess, reactApplicationContext)
        if (onFail != null) {
            newArgs[len + 1] = CallbackWrapper(onFail, reactApplicationContext)
        }

        // The reflective call runs on the other context's native modules queue. Failures there,
        // including the method-not-found exception, reach onFail with the exception message.
        oldReactContext?.runOnNativeModulesQueueThread(Runnable {
            try {
                moudle.invoke(method, newArgs)
            } catch (e: Exception) {
                e.message
                onFail?.invoke(e.message)
            }
        })
    }

    @ReactMethod
    fun asyncCallReturnPromise(
        module: String,
        method: String,
        args: ReadableArray,
        promise: Promise
    ) {
        if (DebugUtil.isDebuggable()) {
            args.toString()
        }
        checkRNContext(module, method)
        val moudle = getMoudle(module)
        if (moudle?.nativeModule == null) {
            promise.reject("-1", "Cannot found module")
            return
        }

        val len = args.size()
        // The PromiseWrapper takes the last slot, after the converted JS args.
        val newArgs = arrayOfNulls<Any>(len + 1)
        newArgs[len] = PromiseWrapper(promise)
        val methodArgs = args.toArrayList()
        for (i in 0 until len) {
            newArgs[i] = ValueConverter.convert(methodArgs[i])
        }
        oldReactContext?.runOnNativeModulesQueueThread(Runnable {
            try {
                moudle.invoke(method, newArgs)
            } catch (e: Exception) {
                e.message
                promise.reject("asyncCallRNFail ", e.message)
            }
        })
    }

    /**
     * Runs synchronously on the JS thread and returns the converted result. The method is invoked
     * directly on this thread rather than queued, and no callback is appended to its arguments.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun syncCall(
        module: String,
        method: String,
        args: ReadableArray,
        onFail: Callback
    ): WritableMap {
        if (DebugUtil.isDebuggable()) {
            args.toString()
        }
        checkRNContext(module, method)
        val moudle = getMoudle(module)
        if (moudle?.nativeModule != null) {
            val len = args.size()
            val methodArgs = args.toArrayList()
            val newArgs = arrayOfNulls<Any>(len)
            for (i in 0 until len) {
                newArgs[i] = ValueConverter.convert(methodArgs[i])
            }
            try {
                val result = moudle.invoke(method, newArgs)
                val resultConverter = ResultConverter.convertResult(result)
                return resultConverter
            } catch (e: Exception) {
                e.message
                onFail.invoke("callNative fail $module : $method ${e.message}")
            }
        } else {
            onFail.invoke("callNative not fund $module : $method")
        }
        // Both failure paths end here, so JS gets an empty map as well as the onFail call.
        return WritableNativeMap()
    }

    override fun getName(): String = NAME
}
