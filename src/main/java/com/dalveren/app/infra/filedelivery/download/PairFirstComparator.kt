/*
 * Orders pairs by their first component alone, ignoring the second.
 */
package com.dalveren.app.infra.filedelivery.download

class PairFirstComparator<A : Comparable<A>, B> : Comparator<Pair<A, B>> {
    override fun compare(o1: Pair<A, B>, o2: Pair<A, B>): Int = compareValues(o1.first, o2.first)
}
