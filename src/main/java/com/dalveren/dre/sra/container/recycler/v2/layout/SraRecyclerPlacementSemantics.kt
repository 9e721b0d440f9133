package com.dalveren.dre.sra.container.recycler.v2.layout

/** The placement rules compiled for a measurement strategy, which a placement plan carries. */
internal class SraRecyclerPlacementSemantics
