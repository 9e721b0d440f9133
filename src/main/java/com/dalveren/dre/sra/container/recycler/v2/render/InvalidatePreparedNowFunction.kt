/*
 * Binds a DreRenderPortImpl, so its invalidatePreparedNow can be passed as a per-token callback
 * returning Unit.
 */
package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken

private class InvalidatePreparedNowFunction(
	private val receiver: DreRenderPortImpl
) : Function1<CellPrepareToken, Unit> {
	override fun invoke(p1: CellPrepareToken) {
		receiver.invalidatePreparedNow(p1)
	}
}
