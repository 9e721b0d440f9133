/*
 * Holds mutable UI state (loading flag, chosen grade, chosen reason IDs, other-reason text), all
 * starting false or empty.
 */
package com.dalveren.sz.sellersupport.chat.data.entity

class CsatUICache {
    var isLoading: Boolean = false

    var selectingGrade: String = ""

    var selectingReasonIds: List<Int> = emptyList()

    var otherReason: String = ""
}
