package com.dalveren.dre.sra.container.recycler.v2.transaction

/** How a cell is prepared; a requirement prepares it (PREPARE) unless it says otherwise. */
enum class PrepareMode {
    PREPARE
}
