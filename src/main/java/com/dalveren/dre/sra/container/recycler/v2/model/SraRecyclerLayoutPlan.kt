package com.dalveren.dre.sra.container.recycler.v2.model

/** The recycler container's layout plan, laid out by its sections. */
class SraRecyclerLayoutPlan {
  /** One section of the plan. */
  class Section
}
