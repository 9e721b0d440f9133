package com.dalveren.addon.bcaflazz.proto

/** What a GABcaFlazz call answers JavaScript: errorCode 0 with the command's data, or an error. */
class BCAFlazzResponse(val errorCode: Int, val errorMessage: String?, val data: BCAPayload?) {
    companion object {
        fun error(message: String, errorCode: Int = BCAResult.ERROR) = BCAFlazzResponse(errorCode, message, null)

        fun of(result: BCAResult<BCAPayload>) =
            BCAFlazzResponse(result.errorCode, result.message.takeIf { result.errorCode != 0 }, result.data)
    }
}

private fun <U : BCAPayload> answer(onResponse: (BCAFlazzResponse) -> Unit) =
    BCACommand.Callback<U> { onResponse(BCAFlazzResponse.of(it)) }

/** The commands as GABcaFlazz's calls make them: each with its JSON input (Params) and its answer. */
object BCAFlazzRequest {
    class CheckBCAMutationRequest(onResponse: (BCAFlazzResponse) -> Unit) : BCACommand.CheckMutation(answer(onResponse))

    class GetVersionDllRequest(onResponse: (BCAFlazzResponse) -> Unit) : BCACommand.GetVersion(answer(onResponse))

    class IsCardEligibleRequest(onResponse: (BCAFlazzResponse) -> Unit) : BCACommand.IsCardEligible(answer(onResponse))

    class GetConfigRequest(onResponse: (BCAFlazzResponse) -> Unit) : BCACommand.GetConfig(answer(onResponse))

    class GetCardBalanceRequest(onResponse: (BCAFlazzResponse) -> Unit) : BCACommand.GetCardBalance(answer(onResponse))

    class GetLastTopUpRequest(onResponse: (BCAFlazzResponse) -> Unit) : BCACommand.GetLastTopUp(answer(onResponse))

    class SetConfigRequest(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.SetConfig(params, answer(onResponse)) {
        class Params(config: String) : Input(config)
    }

    class CreateDataSession1Request(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.CreateSession1(params, answer(onResponse)) {
        class Params(seedData: String, userName: String, authCode: String) : Input(seedData, userName, authCode)
    }

    class CreateDataSession2Request(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.CreateSession2(params, answer(onResponse)) {
        class Params(payload: String) : Input(payload)
    }

    class TopUpBca1Request(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.TopUp1(params, answer(onResponse)) {
        class Params(seed: String, amount: String, tid: String, rrn: String, issuer: String, expiryTime: Long) :
            Input(seed, amount, tid, rrn, issuer, expiryTime)
    }

    class TopUpBca2Request(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.TopUp2(params, answer(onResponse)) {
        class Params(payload: String) : Input(payload)
    }

    class ReverseDataRequest(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.ReverseData(params, answer(onResponse)) {
        class Params(tid: String, rrn: String) : Input(tid, rrn)
    }

    class GetDataCardInfoRequest(params: Params, onResponse: (BCAFlazzResponse) -> Unit) :
        BCACommand.GetDataCardInfo(params, answer(onResponse)) {
        class Params(cardData: String, tid: String) : Input(cardData, tid)
    }
}
