/*
 * Turns binding-registry events and per-frame placement data into item lifecycle facts for one
 * host view and sends each one to the single `onItemLifecycleFact` sink. The registry calls
 * `publishBindingFact` whenever a native binding is bound, rebound, rehosted or unbound.
 * `publishItemPresentationFacts` then reports bounds and visibility for every current binding
 * snapshot, tagged with `geometryVersion`. That version increases whenever the host resizes or a
 * different placement object arrives, so consumers can tell which facts belong to the same
 * geometry.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerIndexedPlacement

/**
 * Publishes binding and presentation lifecycle facts for the recycler items hosted in [host].
 */
internal class SraRecyclerV2NLifecycleController(
    private val host: FrameLayout,
    private val onItemLifecycleFact: (SraRecyclerItemLifecycleFact) -> Unit,
) {
    /**
     * Last placement passed to `publishItemPresentationFacts`, compared by reference only, so a
     * new object with equal contents still counts as a change.
     */
    private var placementIdentity: SraRecyclerIndexedPlacement? = null
    /**
     * Counter stamped on every presentation fact; it only ever grows, on host resize or on a
     * placement change.
     */
    private var geometryVersion = 0L

    /**
     * The registry gets a main-thread test and routes every binding change through
     * `publishBindingFact`.
     */
    val bindingRegistry: SraRecyclerNativeBindingRegistry = SraRecyclerNativeBindingRegistry(
        { Looper.myLooper() == Looper.getMainLooper() },
        ::publishBindingFact,
    )

    /**
     * Returns the view's full rect in host coordinates, or null when the view has no area or sits
     * in another window root. If the offset call throws, as it does for a view that is not a
     * descendant of `host`, the failure also yields null.
     */
    private fun descendantBounds(view: View): Rect? {
        if (view.width <= 0 || view.height <= 0 || view.rootView !== host.rootView) return null
        return Rect(0, 0, view.width, view.height).takeIf {
            runCatching { host.offsetDescendantRectToMyCoords(view, it) }.isSuccess
        }
    }

    private fun publishBindingFact(fact: SraRecyclerNativeBindingRegistry.Fact) {
        // Each registry fact maps one-to-one onto a lifecycle fact carrying only tokens, plus the
        // reason for unbinds.
        val lifecycleFact = when (fact) {
            is SraRecyclerNativeBindingRegistry.Fact.Bound ->
                SraRecyclerItemLifecycleFact.Binding.Bound(fact.current.token)

            is SraRecyclerNativeBindingRegistry.Fact.Rebound ->
                SraRecyclerItemLifecycleFact.Binding.Rebound(
                    previousToken = fact.previous.token,
                    currentToken = fact.current.token,
                )

            is SraRecyclerNativeBindingRegistry.Fact.Rehosted ->
                SraRecyclerItemLifecycleFact.Binding.Rehosted(
                    previousToken = fact.previous.token,
                    currentToken = fact.current.token,
                )

            is SraRecyclerNativeBindingRegistry.Fact.Unbound ->
                SraRecyclerItemLifecycleFact.Binding.Unbound(
                    token = fact.current.token,
                    reason = fact.reason,
                )
        }
        onItemLifecycleFact(lifecycleFact)
    }

    fun onHostDetached() {
        onItemLifecycleFact(SraRecyclerItemLifecycleFact.HostDetached)
    }

    /**
     * Only bumps the version; facts reflecting the new size go out on the next
     * `publishItemPresentationFacts` call.
     */
    fun onHostSizeChanged() {
        geometryVersion += 1L
    }

    fun publishItemPresentationFacts(placementIdentity: SraRecyclerIndexedPlacement) {
        // Calls off the main thread are dropped silently, so nothing is published for them.
        if (Looper.myLooper() != Looper.getMainLooper()) return
        if (this.placementIdentity !== placementIdentity) {
            this.placementIdentity = placementIdentity
            geometryVersion += 1L
        }
        val hostBounds = Rect(0, 0, host.width, host.height)
        bindingRegistry.snapshots().forEach { snapshot ->
            val ownerView = snapshot.ownerView
            val currentBounds = descendantBounds(ownerView)
            // FLOW items take their rect from the placement, keyed by `dreKey` and copied. Overlay
            // items use where the view actually is on screen.
            val geometryBounds = when (snapshot.presentation) {
                SraRecyclerNativeBindingRegistry.Presentation.FLOW ->
                    placementIdentity.placement.itemRects[snapshot.token.dreKey]?.let(::Rect)

                SraRecyclerNativeBindingRegistry.Presentation.PERMANENT_OVERLAY ->
                    currentBounds
            }
            // A missing rect is reported as an empty 0,0,0,0 rect, and `visible` is then false.
            val bounds = geometryBounds ?: Rect()
            // Visible needs both rects, an attached host, a shown view and an on-screen overlap.
            // For example, a 1080x1920 host and a view at top 1950 gives no intersection, so the
            // item is not visible.
            val visible = currentBounds != null &&
                geometryBounds != null &&
                host.isAttachedToWindow &&
                ownerView.isShown &&
                Rect.intersects(hostBounds, currentBounds)
            onItemLifecycleFact(
                SraRecyclerItemLifecycleFact.Presentation(
                    token = snapshot.token,
                    geometryVersion = geometryVersion,
                    bounds = SraRecyclerItemLifecycleFact.Bounds(
                        left = bounds.left,
                        top = bounds.top,
                        right = bounds.right,
                        bottom = bounds.bottom,
                    ),
                    visible = visible,
                ),
            )
        }
    }

    fun releaseAllBindings(
        adapter: SraRecyclerAdapter,
        overlay: SraReyclerV2Overlay,
    ) {
        // Throws `IllegalStateException` when called off the main thread.
        check(Looper.myLooper() == Looper.getMainLooper())
        val reason = SraRecyclerNativeBindingRegistry.UnbindReason.DESTROYED
        // The adapter and overlay release their bindings before the registry is cleared, all with
        // the DESTROYED reason.
        adapter.releaseAllBindings(reason)
        overlay.releaseAllBindings(reason)
        bindingRegistry.clear(reason)
    }
}
