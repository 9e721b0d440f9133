/*
 * Bundles, as one immutable value, what a recycler presentation commit carries: the transaction
 * candidate and a separate recovery candidate, the prepared cell tokens with their prepare
 * results, the diff plan, the measurement policy and presentation flags. As a data class it has
 * value equality and copy, so a variant is made by copying rather than mutating.
 */
package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerDiffPlan
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemAnimationSpec
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken

/**
 * The last three fields default to no item animation, non-progressive and no transaction token, so
 * callers may leave them out.
 */
data class SraRecyclerPresentationCommit(
    val candidate: SraRecyclerTransactionCandidate,
    val preparedTokens: Set<CellPrepareToken>,
    val prepareResults: Map<CellPrepareToken, DrePrepareResult>,
    val diffPlan: SraRecyclerDiffPlan,
    val recoveryCandidate: SraRecyclerTransactionCandidate,
    val measurementPolicy: SraRecyclerMeasurementPolicy,
    val restoreViewportAnchor: Boolean,
    val itemAnimation: SraRecyclerItemAnimationSpec? = null,
    val progressive: Boolean = false,
    val transactionToken: WorkToken? = null,
)
