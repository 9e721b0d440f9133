/*
 * Collects pending work: cells to prepare, prepared tokens to keep and an optional diff, all empty
 * by default.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction

data class WorkRequirements(
    val prepare: Set<PrepareRequirement> = emptySet(),
    val retainedPreparedTokens: Set<CellPrepareToken> = emptySet(),
    val diff: DiffRequirement? = null,
)
