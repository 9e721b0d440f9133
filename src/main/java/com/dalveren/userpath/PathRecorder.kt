package com.dalveren.userpath

import com.dalveren.ubt.model.PathSnapshot

/**
 * The user's path of views in this process: the nodes in order, the index of the current view,
 * each view's index by its node, and the last click, which the next view takes as where it came
 * from. UbtEvent moves along it as events are built, on the data executor.
 */
object PathRecorder {
    private const val KEEP = 50

    val pathNodes: MutableList<UserPathNode> = ArrayList()
    val indexMap: MutableMap<Int, Int> = HashMap()
    var currentIndex = -1
    var lastNode: UserPathNode? = null

    /** The snapshot of a first step, which came from nowhere. */
    val defaultSnapshot = lazy { PathSnapshot("PATH_ROOT_FIRST", "", null, null, null, null, null, null) }

    /** Keeps the last KEEP views up to the current one, or none when the current index is lost. */
    fun trimPaths() {
        val end = minOf(currentIndex, pathNodes.size - 1)
        val kept = if (end < 0) emptyList() else pathNodes.subList(maxOf(0, end - KEEP + 1), end + 1).toList()
        pathNodes.clear()
        pathNodes.addAll(kept)
        indexMap.clear()
        kept.forEachIndexed { index, node -> indexMap[node.hashCode()] = index }
        currentIndex = kept.size - 1
    }
}
