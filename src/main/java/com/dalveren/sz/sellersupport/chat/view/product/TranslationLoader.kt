/*
 * Loads product translations for a list of shop items. load casts the request and runs
 * fetchTranslations on the IO dispatcher, returning its result.
 */
package com.dalveren.sz.sellersupport.chat.view.product

import com.dalveren.sz.sellersupport.chat.network.model.TranslationScenario
import com.dalveren.sz.sellersupport.chat.view.base.ChatCoroutineLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loader that fetches product translations on the IO dispatcher.
 */
class TranslationLoader(dispatcher: CoroutineDispatcher) : ChatCoroutineLoader(dispatcher) {
    /**
     * Requests always set useCache to true. forceRefresh is carried separately for
     * fetchTranslations to read.
     */
    class TranslationRequest(
        val shopItemIds: List<ItemKey>,
        val requestScenario: TranslationScenario,
        val forceRefresh: Boolean,
    ) : ChatCoroutineLoader.LoaderRequest(useCache = true) {
        class ItemKey(val shopId: Long, val itemId: Long)
    }

    class TranslationResult(
        val translations: List<TranslatedItem>
    ) {
        class TranslatedItem(
            val itemId: String,
            val translatedItemName: String,
            val translationSource: String,
            val translatedLang: String
        )
    }

    override suspend fun load(request: ChatCoroutineLoader.LoaderRequest): TranslationResult? {
        // A request of any other type fails this cast with a ClassCastException.
        request as TranslationRequest
        // Dispatchers.IO is used here whatever dispatcher was given to the constructor.
        return withContext(Dispatchers.IO) {
            fetchTranslations(request)
        }
    }
}
