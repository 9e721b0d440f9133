/*
 * Stores the latest Yoga and native measurement results per cell key, plus a height estimate per
 * template type and width spec. Facts arrive singly through accept or in batches through apply,
 * and are read through yoga and native. After retainActive, facts for keys its predicate accepts
 * live in separate active maps, which accept writes to and lookups check first. fork makes an
 * independent copy of every map.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.CellMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.NativeMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.V1NativeMeasureResult
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasureResult
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.hasSameSizeAs

internal class SraRecyclerPlacementFactCache {
  private val yogaFacts = object : LinkedHashMap<CellMeasureKey, YogaMeasureResult>() {}
  private val nativeFacts = object : LinkedHashMap<CellMeasureKey, V1NativeMeasureResult>() {}
  private var activeIdentity: (CellMeasureKey) -> Boolean = { false }
  private val activeYoga by lazy { HashMap<CellMeasureKey, YogaMeasureResult>() }
  private val activeNative by lazy { HashMap<CellMeasureKey, V1NativeMeasureResult>() }
  private var activeEnabled = false
  private val templateHeightEstimates = HashMap<Pair<String, Int>, Int>()

  /**
   * Returns true only when the key had no fact yet or the new size differs from the stored one.
   */
  fun accept(fact: CellMeasurementFact): Boolean = when (fact) {
    is YogaMeasurementFact -> {
      val value = YogaMeasureResult(fact.widthPx, fact.heightPx, fact.prepareToken)
      val yogaFacts =
        if (activeIdentity(fact.key)) activeYoga else yogaFacts
      // The Yoga entry is always replaced, so a fact of equal size per hasSameSizeAs still
      // refreshes the stored prepare token while returning false.
      val previous = yogaFacts.put(fact.key, value)
      if (
        previous == null ||
          !previous.hasSameSizeAs(value)
      ) {
        // Zero heights never touch the estimate; a 200px fact for template type T at width spec
        // 360 makes estimatedHeight return 200 for any other T cell at 360.
        if (fact.heightPx > 0) {
          templateHeightEstimates[
            fact.key.templateType to fact.key.widthSpecPx
          ] = fact.heightPx
        }
        true
      } else {
        false
      }
    }

    is NativeMeasurementFact -> {
      val value = V1NativeMeasureResult(fact.widthPx, fact.heightPx)
      val entries = if (activeIdentity(fact.key)) activeNative else nativeFacts
      // Unlike the Yoga branch, native entries are compared by equality and written only when they
      // differ.
      if (entries[fact.key] != value) {
        entries[fact.key] = value
        if (fact.heightPx > 0) {
          templateHeightEstimates[
            fact.key.templateType to fact.key.widthSpecPx
          ] = fact.heightPx
        }
        true
      } else {
        false
      }
    }
  }

  fun apply(delta: PlacementFactDelta): Boolean {
    var changed = false
    // accept is called before the || so every fact is recorded even once changed is already true.
    delta.yoga.forEach { changed = accept(it) || changed }
    delta.native.forEach { changed = accept(it) || changed }
    return changed
  }

  fun estimatedHeight(key: CellMeasureKey): Int? {
    val estimate = templateHeightEstimates[
      key.templateType to key.widthSpecPx
    ]
    return estimate?.takeIf { it > 0 }
  }

  /**
   * Map contents are copied, so later writes to either cache don't appear in the other; the active
   * predicate itself is shared.
   */
  fun fork(): SraRecyclerPlacementFactCache = SraRecyclerPlacementFactCache().also { copy ->
    copy.activeEnabled = activeEnabled
    copy.activeIdentity = activeIdentity
    copy.activeYoga.putAll(activeYoga)
    copy.activeNative.putAll(activeNative)
    copy.yogaFacts.putAll(yogaFacts)
    copy.nativeFacts.putAll(nativeFacts)
    copy.templateHeightEstimates.putAll(templateHeightEstimates)
  }

  fun native(key: CellMeasureKey): V1NativeMeasureResult? {
    if (
      activeEnabled
    ) {
      activeNative[key]?.let { return it }
    }
    return nativeFacts[key]
  }

  // Keeps only active cells in the active maps and moves matching facts over from the general maps.
  fun retainActive(
    activeIdentity: (CellMeasureKey) -> Boolean
  ) {
    activeEnabled = true
    this@SraRecyclerPlacementFactCache.activeIdentity = activeIdentity
    // Active entries the new predicate rejects are dropped, then accepted general facts move over,
    // replacing any active entry with the same key, and are removed from the general maps.
    activeYoga.keys.retainAll(activeYoga.keys.filter(activeIdentity).toSet())
    activeNative.keys.retainAll(activeNative.keys.filter(activeIdentity).toSet())
    yogaFacts.filterKeys(activeIdentity).forEach { (key, value) ->
      activeYoga[key] = value
    }
    nativeFacts.filterKeys(activeIdentity).forEach { (key, value) ->
      activeNative[key] = value
    }
    yogaFacts.keys.removeAll(activeYoga.keys)
    nativeFacts.keys.removeAll(activeNative.keys)
  }

  fun yoga(key: CellMeasureKey): YogaMeasureResult? {
    if (activeEnabled) {
      activeYoga[key]?.let { return it }
    }
    return yogaFacts[key]
  }
}
