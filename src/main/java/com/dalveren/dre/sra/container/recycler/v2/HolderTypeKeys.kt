/*
 * Builds text keys for holder types, using the template type for render roots and one fixed label
 * for placeholders.
 */
package com.dalveren.dre.sra.container.recycler.v2

fun SraRecyclerItemHolderType.describe(): String = when (this) {
    is SraRecyclerItemHolderType.RenderRoot -> "render:$templateType"
    SraRecyclerItemHolderType.Placeholder -> "placeholder"
}

/** Holder-family key, as built by [describe]. */
fun SraRecyclerItemHolderType.stableKey(): String = describe()
