package com.dalveren.dre.sra.container.recycler.v2

/** The kind of holder a recycler item needs: a render root of one template type, or the placeholder. */
sealed class SraRecyclerItemHolderType {
  data class RenderRoot(val templateType: String) : SraRecyclerItemHolderType()

  object Placeholder : SraRecyclerItemHolderType()
}
