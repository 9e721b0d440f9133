/*
 * Exposes card operations to JavaScript as a native module. Each bridge method wraps the incoming
 * promise in a resolver, decodes the JSON params into the action's request type where the action
 * takes one, and hands an action carrying a completion callback to one shared provider. The
 * provider answers through that callback, which passes the response to the resolver. Anything
 * thrown while decoding or dispatching becomes an error response instead of escaping to the
 * bridge. The provider reaches the activity only through a lambda, so it is handed no fixed
 * activity.
 */
package com.dalveren.android.nfc.bcaflazz

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.google.gson.Gson
import com.dalveren.addon.bcaflazz.impl.BCAFlazzProvider
import com.dalveren.addon.bcaflazz.proto.BCAFlazzAction
import com.dalveren.addon.bcaflazz.proto.BCAFlazzResponse
import com.dalveren.android.nfc.PromiseParamsParser
import com.dalveren.nfc.NfcCommandSendingHandler
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseLifecycleModule

/**
 * Exposed to JavaScript under this name. Because the class is internal, only code in the same
 * Kotlin module can construct it and supply the context and NFC command handler.
 */
@ReactModule(name = "GABcaFlazz")
internal class RNBCAFlazzModuleRN73(
  context: ReactApplicationContext,
  nfcCommandSendingHandler: NfcCommandSendingHandler,
) : ReactBaseLifecycleModule<ReactModuleHelper>(context) {
  /**
   * Built once per module instance and shared by every bridge method. Passing { currentActivity }
   * rather than an activity value means the provider sees whichever activity is current each time
   * it evaluates the lambda.
   */
  private val bcaFlazzProvider: BCAFlazzProvider =
    BCAFlazzProviderImpl({ currentActivity }, nfcCommandSendingHandler)

  @ReactMethod
  fun checkBCAMutation(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    // runCatching covers only what happens synchronously inside dispatch. A response delivered
    // later through the callback runs outside it.
    runCatching {
      bcaFlazzProvider.dispatch(BCAFlazzAction.CheckBCAMutation {
        this.resolve(it)
      })
    }.onFailure {
      // When the thrown error has a null message, orEmpty turns it into an empty string, so the
      // caller still gets a response built by BCAFlazzResponse.error.
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun createBCADataSession1(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      // The whole params string is decoded as the request. Malformed JSON makes fromJson throw
      // before dispatch, so the provider never receives the action and onFailure answers with the
      // parse error's message.
      val input = gson.fromJson(params, BCAFlazzAction.CreateBCADataSession1.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.CreateBCADataSession1(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun createBCADataSession2(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      val input = gson.fromJson(params, BCAFlazzAction.CreateBCADataSession2.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.CreateBCADataSession2(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun getBCACardBalance(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      // As with checkBCAMutation, params only feeds the resolver, because this action takes no
      // request.
      bcaFlazzProvider.dispatch(BCAFlazzAction.GetBCACardBalance {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun getBCAConfig(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      bcaFlazzProvider.dispatch(BCAFlazzAction.GetBCAConfig {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun getBCADataCardInfo(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      val input = gson.fromJson(params, BCAFlazzAction.GetBCADataCardInfo.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.GetBCADataCardInfo(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun getBCAVersionDll(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      bcaFlazzProvider.dispatch(BCAFlazzAction.GetBCAVersionDll {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun getLastBCATopUp(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      bcaFlazzProvider.dispatch(BCAFlazzAction.GetLastBCATopUp {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun isBCACardEligible(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      bcaFlazzProvider.dispatch(BCAFlazzAction.IsBCACardEligible {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun reverseBCAData(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      // The same decode-then-dispatch pattern applies here. Gson fills only the fields this
      // request type declares and ignores any others present in params.
      val input = gson.fromJson(params, BCAFlazzAction.ReverseBCAData.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.ReverseBCAData(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun setBCAConfig(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      val input = gson.fromJson(params, BCAFlazzAction.SetBCAConfig.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.SetBCAConfig(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun topUpBCA1(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      // The request is decoded fresh on every call. The first and second top-up steps use separate
      // request types and separate actions, and this method does not itself link one call to the
      // next.
      val input = gson.fromJson(params, BCAFlazzAction.TopUpBCA1.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.TopUpBCA1(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  @ReactMethod
  fun topUpBCA2(params: String, promise: Promise?): Unit = with(PromiseParamsParser.createResolver(
    params, "params", promise)) {
    runCatching {
      val input = gson.fromJson(params, BCAFlazzAction.TopUpBCA2.Request::class.java)
      bcaFlazzProvider.dispatch(BCAFlazzAction.TopUpBCA2(input) {
        this.resolve(it)
      })
    }.onFailure {
      this.resolve(BCAFlazzResponse.error(it.message.orEmpty()))
    }
  }

  /**
   * Returns a new helper each time and does not use activityHelper.
   */
  override fun initHelper(activityHelper: com.dalveren.react.sdk.activity.ReactActivityHelper?) = ReactModuleHelper()

  companion object {
    // Returned by getName and must stay equal to the name in the ReactModule annotation.
    const val NAME: String = "GABcaFlazz"
    // Lives in the companion, so a single Gson instance is reused by every decoding method across
    // all instances of this module.
    private val gson = Gson()
  }

  override fun getName(): String = NAME
}
