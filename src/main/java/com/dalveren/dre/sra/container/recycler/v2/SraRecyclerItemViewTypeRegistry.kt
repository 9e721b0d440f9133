/*
 * Hands out a dense integer view type for each holder type the first time it is asked for, and
 * keeps a reverse map so a view type can be turned back into its holder type; onRegistered runs
 * once per new type.
 */
package com.dalveren.dre.sra.container.recycler.v2

/**
 * Stable mapping from item holder type to [RecyclerView] view type.
 */
class SraRecyclerItemViewTypeRegistry(
  private val onRegistered: (Int, SraRecyclerItemHolderType) -> Unit = { _, _ -> },
) {

  private val viewTypesByHolderType = linkedMapOf<SraRecyclerItemHolderType, Int>()
  private val holderTypesByViewType = linkedMapOf<Int, SraRecyclerItemHolderType>()

  fun viewTypeFor(holderType: SraRecyclerItemHolderType): Int {
    return viewTypesByHolderType.getOrPut(holderType) {
      // This is read before getOrPut inserts the key, so the first type gets 0, the second gets 1,
      // and so on.
      val viewType = viewTypesByHolderType.size
      holderTypesByViewType[viewType] = holderType
      onRegistered(viewType, holderType)
      viewType
    }
  }

  fun holderTypeFor(viewType: Int): SraRecyclerItemHolderType {
    return requireNotNull(holderTypesByViewType[viewType]) {
      "unknown recycler item viewType=$viewType"
    }
  }

  fun entries(): Map<Int, SraRecyclerItemHolderType> = holderTypesByViewType.toMap()
}
