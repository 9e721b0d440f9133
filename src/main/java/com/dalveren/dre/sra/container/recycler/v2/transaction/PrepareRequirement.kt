/*
 * Describes one cell to prepare by template, content hash, layout hash and width; vnodeReuseKey
 * defaults to templateType.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction

data class PrepareRequirement(
    val dreKey: String,
    val templateType: String,
    val contentHash: Long,
    val layoutHash: Long,
    val cellWidthSpecPx: Int,
    val mode: PrepareMode = PrepareMode.PREPARE,
    val vnodeReuseKey: String = templateType
)
