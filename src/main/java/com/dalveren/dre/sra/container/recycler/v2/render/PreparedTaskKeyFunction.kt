/*
 * Binds the artifact store's companion at construction and exposes its preparedTaskKey as a
 * reusable function from CellPrepareToken to String key.
 */
package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPreparedArtifactStore
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken

private class PreparedTaskKeyFunction(
	private val receiver: SraRecyclerPreparedArtifactStore.Companion
) : Function1<CellPrepareToken, String> {
	override fun invoke(p1: CellPrepareToken): String {
		return receiver.preparedTaskKey(p1)
	}
}
