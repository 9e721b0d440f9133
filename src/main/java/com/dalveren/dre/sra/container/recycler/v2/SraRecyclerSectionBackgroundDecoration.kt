/*
 * Paints section background colors and images behind the recycler items. Each pass reads the
 * committed placement snapshot and matches its sections by id to the current layout plan's styles.
 * It converts each section's top to view coordinates and skips sections that lie wholly outside
 * the padded viewport. Images are loaded once per URL through the image loader adapter and cached,
 * and when a load finishes the view is invalidated so the next pass draws the image.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementPlan
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementSnapshotProvider
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.imageloader.HummerLoadImageCallback
import com.dalveren.leego.adapter.imageloader.HummerLoadImageResultBean

internal class SraRecyclerSectionBackgroundDecoration(
    private val placementProvider: SraRecyclerPlacementSnapshotProvider,
    private val layoutPlan: () -> SraRecyclerPlacementPlan?,
    private val scrollY: () -> Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Keyed by trimmed URL. One drawable is re-bounded and drawn for every section that shares
     * that URL.
     */
    private val backgroundDrawables = LinkedHashMap<String, Drawable>()
    /**
     * URLs with a load in flight, which keeps every frame from starting another request while one
     * is waiting.
     */
    private val pendingUrls = mutableSetOf<String>()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val placement = placementProvider.committedSnapshot().placement
        // With no plan the map is empty, so nothing is drawn. Sections that are missing from the
        // plan or have no style are skipped.
        val sectionsById = layoutPlan()?.sections.orEmpty().associateBy { it.id }
        placement.sections.forEachIndexed { sectionIndex, layoutSection ->
            val plannedSection = sectionsById[layoutSection.id]
            val backgroundColor = plannedSection?.style?.backgroundColor
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            val backgroundUrl = plannedSection?.style?.backgroundImageUrl?.trim().orEmpty().takeIf { url -> url.isNotEmpty() }
            if ((backgroundColor != null || backgroundUrl != null) && layoutSection.heightPx > 0) {
                // sectionTops is indexed like placement.sections. For example, paddingTop 16,
                // sectionTop 400 and scrollY 300 give top 116, and with heightPx 200 bottom is
                // 316.
                val top = parent.paddingTop + placementProvider.committedSnapshot().sectionTops[sectionIndex] - scrollY()
                val bottom = top + layoutSection.heightPx
                // A section that only partly overlaps the padded area is still drawn in full
                // height, with no clipping here.
                if (bottom <= parent.paddingTop || top >= parent.height - parent.paddingBottom) {
                    return@forEachIndexed
                }
                // The color is drawn first, so an image is drawn over it.
                backgroundColor?.let {
                    paint.color = it
                    canvas.drawRect(
                        parent.paddingLeft.toFloat(),
                        top.toFloat(),
                        (parent.width - parent.paddingRight).toFloat(),
                        bottom.toFloat(),
                        paint,
                    )
                }
                backgroundUrl?.let { url ->
                    val drawable = backgroundDrawables[url]
                    if (drawable != null) {
                        drawable.setBounds(
                            parent.paddingLeft,
                            top,
                            parent.width - parent.paddingRight,
                            bottom,
                        )
                        drawable.draw(canvas)
                    } else {
                        // Until the image is cached, this frame shows only the color, if there is
                        // one.
                        requestBackground(url, parent)
                    }
                }
            }
        }
    }

    private fun requestBackground(url: String, parent: RecyclerView) {
        // add returns false when the URL is already pending, so only the first caller starts a
        // load.
        if (!pendingUrls.add(url)) {
            return
        }
        val imageView = ImageView(parent.context)
        val adapter = DREAdapter.getImageLoaderAdapter("_HUMMER_SDK_NAMESPACE_DEFAULT_")
        // With no adapter the URL is released from pending, so the next draw tries again.
        if (adapter != null) {
            adapter.loadDrawable(
                url,
                imageView,
                object : HummerLoadImageCallback {
                    override fun onSuccess(param: HummerLoadImageResultBean) {
                        pendingUrls.remove(url)
                        backgroundDrawables[url] = param.drawable
                        parent.postInvalidate()
                    }

                    // Nothing is cached on failure, so the invalidate leads the next draw to
                    // request the URL again.
                    override fun onFailure(message: String?) {
                        pendingUrls.remove(url)
                        parent.postInvalidate()
                    }
                },
            )
        } else {
            pendingUrls.remove(url)
        }
    }
}
