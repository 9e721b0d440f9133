/*
 * Wraps another pair comparator and breaks its ties by the second component.
 */
package com.dalveren.app.infra.filedelivery.download

/** Při shodě podle zadaného komparátoru rozhoduje druhá hodnota páru. */
class PairSecondThenComparator<A, B : Comparable<B>>(
    private val comparator: Comparator<Pair<A, B>>,
) : Comparator<Pair<A, B>> {
    override fun compare(o1: Pair<A, B>, o2: Pair<A, B>): Int {
        val primary = comparator.compare(o1, o2)
        // For example, (1,3) versus (1,5) under a first-only primary gives a negative result.
        return if (primary == 0) compareValues(o1.second, o2.second) else primary
    }
}
