package com.dalveren.addon.bcaflazz.proto

/** The data of a Flazz card command or of its result. */
interface BCAPayload

/** A command's result: errorCode 0 with its data, or an error code and message. */
class BCAResult<out U : BCAPayload>(val errorCode: Int, val data: U?, val message: String) {
    companion object {
        const val ERROR = 1

        fun <U : BCAPayload> error(message: String = "", errorCode: Int = ERROR): BCAResult<U> =
            BCAResult(errorCode, null, message)
    }
}

/** What the card's native library answers. */
open class NativeResponse(val errorCode: Int, val response: String)

class NativeConfigResponse(errorCode: Int, response: String, val config: String?) : NativeResponse(errorCode, response)

class NativeBalanceResponse(errorCode: Int, response: String, val cardNo: String?, val balance: Long) :
    NativeResponse(errorCode, response)

/** A command to the card, with its input and the callback that takes its result. */
sealed class BCACommand<T : BCAPayload, U : BCAPayload>(val data: T, val callback: Callback<U>?) {

    fun interface Callback<U : BCAPayload> {
        fun onResult(result: BCAResult<U>)
    }

    /** The input of a command that takes none. */
    object NoInput : BCAPayload

    /** The native library's answer as it is. */
    open class BasicData(val response: String) : BCAPayload

    open class GetVersion(callback: Callback<Data>?) : BCACommand<NoInput, GetVersion.Data>(NoInput, callback) {
        class Data(response: String) : BasicData(response)
    }

    open class IsCardEligible(callback: Callback<BasicData>?) : BCACommand<NoInput, BasicData>(NoInput, callback)

    open class GetConfig(callback: Callback<Data>?) : BCACommand<NoInput, GetConfig.Data>(NoInput, callback) {
        class Data(response: String, val config: String?) : BasicData(response)
    }

    open class SetConfig(data: Input, callback: Callback<BasicData>?) : BCACommand<SetConfig.Input, BasicData>(data, callback) {
        open class Input(val config: String) : BCAPayload
    }

    open class GetCardBalance(callback: Callback<Data>?) : BCACommand<NoInput, GetCardBalance.Data>(NoInput, callback) {
        class Data(response: String, val cardNo: String?, val balance: Long) : BasicData(response)
    }

    open class CreateSession1(data: Input, callback: Callback<BasicData>?) :
        BCACommand<CreateSession1.Input, BasicData>(data, callback) {
        open class Input(val seedData: String, val userName: String, val authCode: String) : BCAPayload
    }

    open class CreateSession2(data: Input, callback: Callback<BasicData>?) :
        BCACommand<CreateSession2.Input, BasicData>(data, callback) {
        open class Input(val payload: String) : BCAPayload
    }

    open class TopUp1(data: Input, callback: Callback<BasicData>?) : BCACommand<TopUp1.Input, BasicData>(data, callback) {
        open class Input(val seed: String, val amount: String, val tid: String, val rrn: String, val issuer: String,
                         val expiryTime: Long) : BCAPayload
    }

    open class TopUp2(data: Input, callback: Callback<BasicData>?) : BCACommand<TopUp2.Input, BasicData>(data, callback) {
        open class Input(val payload: String) : BCAPayload
    }

    open class ReverseData(data: Input, callback: Callback<BasicData>?) : BCACommand<ReverseData.Input, BasicData>(data, callback) {
        open class Input(val tid: String, val rrn: String) : BCAPayload
    }

    open class GetLastTopUp(callback: Callback<BasicData>?) : BCACommand<NoInput, BasicData>(NoInput, callback)

    open class GetDataCardInfo(data: Input, callback: Callback<BasicData>?) :
        BCACommand<GetDataCardInfo.Input, BasicData>(data, callback) {
        open class Input(val cardData: String, val tid: String) : BCAPayload
    }

    open class CheckMutation(callback: Callback<BasicData>?) : BCACommand<NoInput, BasicData>(NoInput, callback)
}
