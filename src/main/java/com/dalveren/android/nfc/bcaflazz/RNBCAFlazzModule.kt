/*
 * Exposes BCA Flazz card operations to JavaScript as React Native bridge methods. Each method
 * first wraps its promise in a resolver. It then builds a typed request, parsing the JSON params
 * string with a shared Gson when the request takes Params, and hands it to the provider, whose
 * completion callback resolves that resolver with the response. Anything thrown while parsing or
 * dispatching is turned into an error response on the same resolver, so a failure there still
 * settles the promise. Operations that come in numbered pairs (session 1/2, top-up 1/2) are
 * dispatched independently here, and no order between them is enforced by this class.
 */
package com.dalveren.android.nfc.bcaflazz

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.dalveren.addon.bcaflazz.impl.BCAFlazzProvider
import com.dalveren.addon.bcaflazz.proto.BCAFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.CheckBCAMutationRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.CreateDataSession1Request
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.CreateDataSession2Request
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.GetCardBalanceRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.GetConfigRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.GetDataCardInfoRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.GetVersionDllRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.GetLastTopUpRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.IsCardEligibleRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.ReverseDataRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.SetConfigRequest
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.TopUpBca1Request
import com.dalveren.addon.bcaflazz.proto.BCAFlazzRequest.TopUpBca2Request
import com.dalveren.android.nfc.ReactBridgeHelper
import com.dalveren.nfc.NfcCommandSendingHandler
import com.dalveren.react.sdk.activity.ReactActivity
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseHelper

/**
 * The annotation and getName both read NAME, so the JavaScript lookup key is defined in one place.
 */
@ReactModule(name = RNBCAFlazzModule.NAME)
class RNBCAFlazzModule(
    context: ReactApplicationContext,
    nfcCommandSendingHandler: NfcCommandSendingHandler
) : ReactBaseLifecycleModule<ReactBaseHelper>(context) {

    companion object {
        /**
         * Key JavaScript uses to find this module among native modules; changing it changes the
         * name every JS caller must use.
         */
        const val NAME = "GABcaFlazz"

        /**
         * One Gson instance shared by all calls; Gson instances are thread-safe, so concurrent
         * bridge calls can parse with it.
         */
        private val gson = Gson()
    }

    /**
     * The lambda rereads currentActivity each time the provider invokes it, so the provider sees
     * whichever activity is attached at that moment rather than the one, possibly null, present
     * when the module was constructed.
     */
    private val bcaFlazzProvider: BCAFlazzProvider = BCAFlazzProviderImpl({ currentActivity }, nfcCommandSendingHandler)

    /**
     * Pattern shared by every bridge method below: the resolver is created before anything can
     * fail, so both the success callback and the failure branch settle the same promise, and the
     * callback forwards the provider's response unchanged.
     */
    @ReactMethod
    fun checkBCAMutation(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            bcaFlazzProvider.dispatch(CheckBCAMutationRequest {
                resolver.resolve(it)
            })
        }.getOrElse {
            // getOrElse receives any Throwable raised while the block runs, including from
            // dispatch itself; a null message becomes an empty string, so the error response is
            // always built from a non-null text.
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun createBCADataSession1(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // fromJson maps the JSON string onto the request's Params class. Malformed input
            // throws here and is reported through the error branch instead of escaping the bridge
            // call; for example, params "{" never reaches the provider and the promise gets
            // BCAFlazzResponse.error with Gson's message.
            bcaFlazzProvider.dispatch(CreateDataSession1Request(gson.fromJson(params, CreateDataSession1Request.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun createBCADataSession2(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // Second session step; it is parsed and dispatched the same way as step 1, whether or
            // not step 1 ran before it.
            bcaFlazzProvider.dispatch(CreateDataSession2Request(gson.fromJson(params, CreateDataSession2Request.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun getBCACardBalance(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // Only the callback goes into this request; no fields are parsed from params for it.
            bcaFlazzProvider.dispatch(GetCardBalanceRequest {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun getBCAConfig(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            bcaFlazzProvider.dispatch(GetConfigRequest {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun getBCADataCardInfo(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // Same parse-then-dispatch flow as the session steps, with this request's own Params
            // class deciding which JSON fields are read.
            bcaFlazzProvider.dispatch(GetDataCardInfoRequest(gson.fromJson(params, GetDataCardInfoRequest.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun getBCAVersionDll(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            bcaFlazzProvider.dispatch(GetVersionDllRequest {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun getLastBCATopUp(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            bcaFlazzProvider.dispatch(GetLastTopUpRequest {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun isBCACardEligible(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            bcaFlazzProvider.dispatch(IsCardEligibleRequest {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun reverseBCAData(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // If the reversal params fail to parse, no reverse request is dispatched, and the
            // caller only sees the error response.
            bcaFlazzProvider.dispatch(ReverseDataRequest(gson.fromJson(params, ReverseDataRequest.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun setBCAConfig(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // The new configuration is taken entirely from the parsed params; a parse failure
            // leaves the provider without a set-config request for this call.
            bcaFlazzProvider.dispatch(SetConfigRequest(gson.fromJson(params, SetConfigRequest.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun topUpBCA1(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // A parse failure here means the request never reaches the provider, so nothing is
            // sent to the card through the NFC handler for that call.
            bcaFlazzProvider.dispatch(TopUpBca1Request(gson.fromJson(params, TopUpBca1Request.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    @ReactMethod
    fun topUpBCA2(params: String, promise: Promise?) {
        val resolver = ReactBridgeHelper.createResolver(params, "params", promise)
        runCatching {
            // Second top-up step, parsed into its own Params class and dispatched independently of
            // topUpBCA1.
            bcaFlazzProvider.dispatch(TopUpBca2Request(gson.fromJson(params, TopUpBca2Request.Params::class.java)) {
                resolver.resolve(it)
            })
        }.getOrElse {
            resolver.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
        }
    }

    /**
     * React Native registers the module under this value, so it has to match NAME in the
     * annotation.
     */
    override fun getName(): String = NAME

    /**
     * Returns a new plain ReactBaseHelper for any activity, including null; the activity argument
     * is not passed to it.
     */
    override fun initHelper(activity: ReactActivity?): ReactBaseHelper = ReactBaseHelper()
}
