/*
 * Two named points in time: the first batch, or when the initial prefetch has settled.
 */
package com.dalveren.dre.sra.container.recycler.v2

enum class SraRecyclerPromiseTiming {
    FIRST_BATCH,
    INITIAL_PREFETCH_SETTLED,
}
