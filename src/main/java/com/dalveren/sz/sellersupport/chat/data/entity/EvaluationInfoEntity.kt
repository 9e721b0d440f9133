/*
 * Gson maps an evaluation JSON object onto this class: grade, status, selected reason IDs,
 * other-reason text, and card content listing bad reasons, each with a map of translations.
 */
package com.dalveren.sz.sellersupport.chat.data.entity

import com.google.gson.annotations.SerializedName

class EvaluationInfoEntity {

    @SerializedName("other_reason")
    var otherReason: String? = null

    @SerializedName("reason_ids")
    var selectedIds: List<Int>? = null

    @SerializedName("card_content")
    var cardContent: CardDescContent? = null
        /**
         * Gson fills this field directly through reflection despite the private setter, while
         * Kotlin callers can only read it.
         */
        private set

    @SerializedName("status")
    var status: String = ""

    @SerializedName("grade")
    var evaluationGrade: String = ""

    data class CardDescContent(
        @SerializedName("bad_reasons")
        var badReasons: List<Reason>? = null
    )

    data class Reason(
        @SerializedName("reason_id")
        val reasonId: Int = 0,
        @SerializedName("translation_map")
        var translationMap: HashMap<String, String>? = null
    )
}
