/*
 * Immutable holder of a fact delta, positions, keys and a blocked flag, each defaulting to empty
 * or false.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

data class ProgressiveDependencies(
  val facts: PlacementFactDelta = PlacementFactDelta.EMPTY,
  val nativePositions: List<Int> = emptyList(),
  val requiredKeys: Set<String> = emptySet(),
  val blockedByConstraints: Boolean = false
)
