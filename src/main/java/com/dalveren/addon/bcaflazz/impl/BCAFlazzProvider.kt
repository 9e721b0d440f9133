/*
 * Sends card commands to a native library: dispatch wraps each command in a Runnable and hands it
 * to a background pool or executor, where handleCommand picks the matching native function by the
 * command's runtime type. Each native call returns a response with an errorCode. Zero becomes a
 * success BCAResult carrying the native data, and any other value becomes an error result. A
 * thrown Throwable becomes an error result with its message. Results reach the caller only through
 * the command's callback, and subclasses must implement sendAPDU.
 */
package com.dalveren.addon.bcaflazz.impl

import android.os.HandlerThread
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalveren.addon.bcaflazz.BCAFlazzService
import com.dalveren.addon.bcaflazz.proto.BCACommand
import com.dalveren.addon.bcaflazz.proto.BCAPayload
import com.dalveren.addon.bcaflazz.proto.BCAResult
import com.dalveren.addon.bcaflazz.proto.NativeBalanceResponse
import com.dalveren.addon.bcaflazz.proto.NativeConfigResponse
import com.dalveren.addon.bcaflazz.proto.NativeResponse
import com.dalveren.app.asm.anr.threadpool.ThreadPoolRunnables
import com.dalveren.app.asm.anr.threadpool.AnrThreadPool
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.modules.app.soloader.SoLoaderModule
import org.androidannotations.api.BackgroundExecutor

abstract class BCAFlazzProvider : BCAFlazzService {

    companion object {
        /**
         * Code in a companion init block runs once, when the class is first initialized, so the
         * library is requested before any instance can call the external functions. If the module
         * lookup returns null, nothing is loaded and later native calls throw, which
         * handleCommand's runCatching turns into error results.
         */
        init {
            // Loads the native BCAWrapper library through the service router, if the module is present
            ServiceRouter.instance.getService(SoLoaderModule::class.java)?.loadLibrary("BCAWrapper")
        }
    }

    init {
        Gson()
    }

    @Keep
    abstract fun sendAPDU(data: String): String

    /**
     * The external functions below are resolved in the loaded native library and each returns a
     * response object whose errorCode of 0 means success.
     */
    private external fun nativeGetBCAVersionDll(): NativeResponse

    private external fun nativeIsBCACardEligible(): NativeResponse

    private external fun nativeGetBCAConfig(): NativeConfigResponse

    private external fun nativeSetBCAConfig(data: String): NativeResponse

    private external fun nativeGetBCACardBalance(): NativeBalanceResponse

    private external fun nativeCreateBCADataSession1(
        seedData: String,
        userName: String,
        authCode: String
    ): NativeResponse

    private external fun nativeCreateBCADataSession2(data: String): NativeResponse

    private external fun nativeTopUpBCA1(
        seed: String,
        amount: String,
        tid: String,
        rrn: String,
        issuer: String,
        expiryTime: Long
    ): NativeResponse

    private external fun nativeTopUpBCA2(data: String): NativeResponse

    private external fun nativeReverseBCAData(tid: String, rrn: String): NativeResponse

    private external fun nativeGetLastBCATopUp(): NativeResponse

    private external fun nativeGetBCADataCardInfo(data: String, tid: String): NativeResponse

    private external fun nativeBCACheckMutation(): NativeResponse

    /**
     * Only one branch runs per call, chosen by the command's runtime type; a command of any other
     * type matches no branch and no callback fires. Each branch uses callback?.onResult, so with a
     * null callback the argument, including the native call, is never evaluated. runCatching
     * catches every Throwable, errors as well as exceptions, so failures reach the callback as
     * results instead of propagating.
     */
    fun handleCommand(command: BCACommand<*, *>, obj: BCAFlazzProvider) {
        if (command is BCACommand.GetVersion) {
            command.callback?.onResult(kotlin.runCatching {
                val result = nativeGetBCAVersionDll()
                // On failure this branch passes only the error code, while the other branches also
                // pass the native response text; errorCode 3, for example, gives
                // BCAResult.error(errorCode = 3).
                if (result.errorCode == 0)
                    BCAResult(0, BCACommand.GetVersion.Data(result.response), "")
                else
                    BCAResult.error(errorCode = result.errorCode)
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.IsCardEligible) {
            command.callback?.onResult(kotlin.runCatching {
                // Commands whose success data is just the response text go through toResult, which
                // wraps it in BasicData.
                toResult(nativeIsBCACardEligible())
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.GetConfig) {
            command.callback?.onResult(kotlin.runCatching {
                val result = nativeGetBCAConfig()
                if (result.errorCode == 0)
                    // A config success carries both the response text and the config field of the
                    // native response.
                    BCAResult(0, BCACommand.GetConfig.Data(result.response, result.config), "")
                else
                    BCAResult.error(result.response, result.errorCode)
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.SetConfig) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeSetBCAConfig(command.data.config))
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.GetCardBalance) {
            command.callback?.onResult(kotlin.runCatching {
                val result = nativeGetBCACardBalance()
                if (result.errorCode == 0)
                    // A balance success carries the response text, the card number and the balance
                    // together.
                    BCAResult(0, BCACommand.GetCardBalance.Data(result.response, result.cardNo, result.balance), "")
                else
                    BCAResult.error(result.response, result.errorCode)
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.CreateSession1) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeCreateBCADataSession1(command.data.seedData, command.data.userName, command.data.authCode))
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.CreateSession2) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeCreateBCADataSession2(command.data.payload))
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.TopUp1) {
            command.callback?.onResult(kotlin.runCatching {
                // Arguments pass straight through in the native signature's order; swapping two of
                // the String parameters would still compile but would send the wrong values.
                toResult(
                    nativeTopUpBCA1(
                            command.data.seed,
                            command.data.amount,
                            command.data.tid,
                            command.data.rrn,
                            command.data.issuer,
                            command.data.expiryTime
                    )
                )
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.TopUp2) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeTopUpBCA2(command.data.payload))
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.ReverseData) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeReverseBCAData(command.data.tid, command.data.rrn))
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.GetLastTopUp) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeGetLastBCATopUp())
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.GetDataCardInfo) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeGetBCADataCardInfo(command.data.cardData, command.data.tid))
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        } else if (command is BCACommand.CheckMutation) {
            command.callback?.onResult(kotlin.runCatching {
                toResult(nativeBCACheckMutation())
            }.getOrElse { ex: Throwable ->
                BCAResult.error(ex.message ?: "")
            })
        }
    }

    @Throws(JsonSyntaxException::class)
    override fun <T : BCAPayload, U : BCAPayload> dispatch(command: BCACommand<T, U>) {
        // The Runnable runs handleCommand later on a background thread, so callers get their
        // result from the callback, not from dispatch, which returns nothing.
        val runnable = Runnable { handleCommand(command, this@BCAFlazzProvider) }
        // The pool is used only when it is both enabled and available. Otherwise, or when posting
        // throws, the runnable goes to BackgroundExecutor instead.
        if (AnrThreadPool.isEnabled() && AnrThreadPool.isReady()) {
            try {
                // CatchingRunnable wraps the task before posting; the catch below only covers a
                // failure of post itself, not of the task when it runs.
                AnrThreadPool.handler.post(ThreadPoolRunnables.CatchingRunnable(runnable))
            } catch (th: Throwable) {
                th.message
                val handlerThread: HandlerThread = AnrThreadPool.handlerThread
                // When posting fails, the same runnable goes to BackgroundExecutor, so the command
                // is still run rather than dropped.
                BackgroundExecutor.execute(runnable)
            }
            // This return keeps the pool path from also reaching the executor call below, which
            // would run the command a second time.
            return
        }
        BackgroundExecutor.execute(runnable)
    }

    /**
     * Only an errorCode of exactly zero counts as success. For example, errorCode 0 with response
     * "OK" gives BCAResult(0, BasicData("OK"), ""), while errorCode 7 with response "fail" gives
     * BCAResult.error("fail", 7).
     */
    fun toResult(result: NativeResponse): BCAResult<BCACommand.BasicData> {
        return if (result.errorCode == 0) {
            BCAResult(0, BCACommand.BasicData(result.response), "")
        } else {
            BCAResult.error(result.response, result.errorCode)
        }
    }

}
