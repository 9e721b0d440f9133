/*
 * Decides, for each render item in a frame, whether it can keep the prepared token already
 * committed for its stable key or needs a PREPARE or REPREPARE requirement. The call order is
 * plan, optionally tokensFor, then either promote or discard with the same WorkToken. plan stores
 * a Working snapshot. promote turns that snapshot into the new committed map and returns the cell
 * tokens the caller should destroy. When progressiveEnabled is set, committedOwnedTokens tracks
 * released and owned tokens; otherwise the release set comes from the committed entries
 * themselves.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareMode
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareRequirement
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken

/**
 * Plans which render items can reuse a committed prepared token and which must be
 * (re)prepared, keeps per-frame working sets, and promotes a frame into the committed
 * registry.
 *
 * [tokensFor] names the full prepare-token set a frame owns — retained tokens plus a
 * projected token per prepare requirement — so callers can release them when the frame
 * is dropped.
 */
class SraRecyclerVNodeReuseRegistry(
  private val progressiveEnabled: Boolean = false,
) {

  /** Per-item decision bundle built from a [SraRecyclerModel.RenderItem] and its reuse policy decision. */
  data class Identity(
    val dreKey: String,
    val vnodeReuseKey: SraRecyclerItemVNodeReuseKey,
    val templateType: String,
    val contentHash: Long,
    val layoutHash: Long,
    val reusable: Boolean,
  )

  /** A committed item: its prepared token plus the cell token that owns it. */
  data class Entry(
    val identity: Identity,
    val preparedToken: SraRecyclerPreparedToken,
    val cellToken: CellPrepareToken,
  )

  /** Result of [plan]: what must be prepared vs what reuses a committed token. */
  data class Plan(
    val requirements: Set<PrepareRequirement>,
    val retainedTokens: Set<CellPrepareToken>,
  )

  /** Tokens to destroy after a promotion. */
  data class Promotion(val releaseTokens: Set<CellPrepareToken>)

  /**
   * The snapshot of one frame, kept from plan until promote or discard removes it.
   */
  data class Working(
    val identities: Map<String, Identity>,
    /** Items that reuse a committed entry; promoted verbatim. */
    val retained: Map<String, Entry>,
    /** Prepared set this frame intends to commit on promotion. */
    val requirements: Set<PrepareRequirement>,
  )

  /**
   * Keyed by stable key. promote replaces it as a whole and never edits it in place.
   */
  private var committed: Map<String, Entry> = emptyMap()
  /**
   * Keyed by frame token. Calling plan again with the same token overwrites the earlier snapshot.
   */
  private val working: LinkedHashMap<WorkToken, Working> = LinkedHashMap()
  /**
   * Written only on the progressive path of promote. Without progressiveEnabled it stays empty, so
   * committedCellTokens then returns an empty set.
   */
  private var committedOwnedTokens: Set<CellPrepareToken> = emptySet()

  /** Resolve one per-entry policy decision. */
  private fun identity(item: SraRecyclerModel.RenderItem): Identity {
    val decision = SraRecyclerVNodeReusePolicy.resolve(item)
    return Identity(
      dreKey = item.stableKey,
      vnodeReuseKey = decision.key,
      templateType = item.templateType,
      contentHash = item.contentHash,
      layoutHash = item.layoutHash,
      reusable = decision.reusable,
    )
  }

  /**
   * Copies every requirement field and stamps the frame token that produced it. Tokens projected
   * in tokensFor and tokens created in promote are built the same way.
   */
  private fun toCellToken(requirement: PrepareRequirement, token: WorkToken): CellPrepareToken {
    return CellPrepareToken(
      frameToken = token,
      dreKey = requirement.dreKey,
      templateType = requirement.templateType,
      contentHash = requirement.contentHash,
      layoutHash = requirement.layoutHash,
      cellWidthSpecPx = requirement.cellWidthSpecPx,
      mode = requirement.mode,
      vnodeReuseKey = requirement.vnodeReuseKey,
    )
  }

  /**
   * Split prepare requirements against the committed reuse registry: an item is retained
   * when it is reusable, its identity equals the committed one and its cell width is
   * unchanged. Registers the frame as a working set so [tokensFor] can project its tokens
   * and [promote] can materialize them.
   */
  fun plan(
    token: WorkToken,
    items: List<SraRecyclerModel.RenderItem>,
    cellWidths: Map<String, Int>,
    skipCommitted: Boolean,
  ): Plan {
    // associateBy keeps the last item for a duplicate stable key. The loop still visits every
    // item.
    val identities = items.associateBy({ it.stableKey }, { identity(it) })
    val retained = mutableMapOf<String, Entry>()
    val requirements = mutableSetOf<PrepareRequirement>()
    items.forEach { item ->
      val current = identities.getValue(item.stableKey)
      // When skipCommitted is set, no entry is found. Every item then becomes a PREPARE
      // requirement and nothing is retained.
      val committedEntry = if (skipCommitted) null else committed[item.stableKey]
      // A missing width becomes 0, and that 0 is compared against the committed width like any
      // other value.
      val cellWidth = cellWidths[item.stableKey] ?: 0
      // Identity equality covers both hashes and the reuse key. Example: the same key with
      // contentHash 10 committed and 11 now is not retained.
      val reusable = committedEntry != null &&
        current.reusable &&
        committedEntry.identity == current &&
        committedEntry.cellToken.cellWidthSpecPx == cellWidth
      if (reusable) {
        retained[item.stableKey] = committedEntry!!
      } else {
        // Example continued: if both identities are reusable and share a vnodeReuseKey, the
        // content change gives REPREPARE. A missing entry or a different reuse key gives PREPARE.
        val mode = if (committedEntry != null &&
          committedEntry.identity.reusable &&
          current.reusable &&
          committedEntry.identity.vnodeReuseKey == current.vnodeReuseKey
        ) PrepareMode.REPREPARE else PrepareMode.PREPARE
        requirements += PrepareRequirement(
          dreKey = item.stableKey,
          templateType = item.templateType,
          contentHash = item.contentHash,
          layoutHash = item.layoutHash,
          cellWidthSpecPx = cellWidth,
          mode = mode,
          vnodeReuseKey = current.vnodeReuseKey.value,
        )
      }
    }
    working[token] = Working(identities, retained, requirements)
    // Retained cell tokens keep the frame token of the frame that first committed them.
    return Plan(requirements, retained.values.mapTo(mutableSetOf()) { it.cellToken })
  }

  /** Committed prepared token for a key, or null when not cached. */
  fun committedToken(dreKey: String): SraRecyclerPreparedToken? = committed[dreKey]?.preparedToken

  /**
   * Promote a frame: retained items keep their committed tokens unchanged; reusable
   * requirements gated by [keys] (or all of them when progressive and [forceAll]) become
   * committed entries. Returns the prepared-token destroy set: previously committed tokens
   * that are not retained by this frame.
   */
  fun promote(token: WorkToken, keys: Set<String>? = null, forceAll: Boolean = false): Promotion {
    // An unknown token, or one already promoted or discarded, changes nothing and releases
    // nothing.
    val work = working.remove(token) ?: return Promotion(emptySet())
    // Committed entries that this frame neither retained nor re-committed are dropped from the
    // registry.
    val newCommitted = LinkedHashMap(work.retained)
    work.requirements.forEach { requirement ->
      val current = work.identities.getValue(requirement.dreKey)
      // Non-reusable items are never committed. Example: with keys {"a"} and forceAll false,
      // requirement "b" is skipped. With progressiveEnabled and forceAll, the key filter is
      // ignored.
      val gated = !current.reusable ||
        (!(progressiveEnabled && forceAll) && keys != null && requirement.dreKey !in keys)
      if (gated) return@forEach
      val cellToken = toCellToken(requirement, token)
      newCommitted[current.dreKey] = Entry(
        identity = current,
        preparedToken = SraRecyclerPreparedToken(
          dreKey = current.dreKey,
          taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(cellToken),
          vnodeReuseKey = current.vnodeReuseKey,
        ),
        cellToken = cellToken,
      )
    }
    val keptTokens = work.retained.values.mapTo(HashSet()) { it.cellToken }
    val releaseTokens: Set<CellPrepareToken>
    if (progressiveEnabled) {
      // Progressive mode releases every token owned by the previous promotion except those this
      // frame retained.
      releaseTokens = committedOwnedTokens.toMutableSet().also { it.removeAll(keptTokens) }
    } else {
      // Non-progressive mode releases the cell token of each previously committed entry that was
      // not retained, including entries this frame re-committed under a new token.
      releaseTokens = committed.values
        .mapTo(LinkedHashSet()) { it.cellToken }
        .also { it.removeAll(keptTokens) }
    }
    // This filter does not check reusable, and forceAll applies here even without
    // progressiveEnabled. The owned set can therefore hold tokens that have no committed entry.
    if (progressiveEnabled) {
      // Owned tokens: retained ones plus a token for every requirement passing the key gate.
      committedOwnedTokens = keptTokens + work.requirements
        .filter { forceAll || keys == null || it.dreKey in keys }
        .map { toCellToken(it, token) }
    }
    // The release set was computed from the old committed map above, so this assignment must come
    // last.
    committed = newCommitted
    return Promotion(releaseTokens)
  }

  /** Discard a frame working set; nothing was ever written to the committed registry. */
  fun discard(token: WorkToken) {
    // Removing a token that is not present is a no-op.
    working.remove(token)
  }

  /**
   * Every prepare token the frame `token` owns: retained committed tokens plus a projected
   * token for each prepare requirement.
   */
  fun tokensFor(token: WorkToken): Set<CellPrepareToken> {
    // Requirement tokens are projected here before any promotion, so the caller can release them
    // if the frame is dropped.
    val work = working[token] ?: return emptySet()
    return work.retained.values.mapTo(mutableSetOf()) { it.cellToken } +
      work.requirements.map { toCellToken(it, token) }
  }

  /**
   * Returns a copy, so callers cannot change the owned set through it.
   */
  fun committedCellTokens(): Set<CellPrepareToken> {
    return committedOwnedTokens.toSet()
  }

  fun clear(): Set<CellPrepareToken> {
    // Uses the same mode split as promote. Tokens of frames still in working are not included in
    // the release set.
    val releaseTokens = if (progressiveEnabled) {
      committedOwnedTokens
    } else {
      committed.values.mapTo(LinkedHashSet()) { it.cellToken }
    }
    committedOwnedTokens = emptySet()
    committed = emptyMap()
    working.clear()
    return releaseTokens
  }
}
