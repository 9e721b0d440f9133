package com.dalveren.dre.sra.container.recycler.v2.layout

/** The measure facts that the container takes in at once; EMPTY holds none. */
class PlacementFactDelta {
  companion object {
    val EMPTY = PlacementFactDelta()
  }
}
