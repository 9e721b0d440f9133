/*
 * Turns a composition into a map from each cell's stableKey to its width in pixels, given the
 * container width and the display density. For each section it first works out a card slot width
 * from the card kind and style, then derives each cell's width from that slot. Only vertical kinds
 * size cells one by one; every other kind gives each cell the whole slot.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import kotlin.math.roundToInt

/** Computes the width constraint of every cell in a composition. */
object SraRecyclerPrepareConstraintPlanner {

  fun widths(
    composition: SraRecyclerModel.Composition,
    containerWidthPx: Int,
    density: Float,
  ): Map<String, Int> {
    // A container with zero or negative width yields no widths at all.
    if (containerWidthPx <= 0) return emptyMap()
    val result = mutableMapOf<String, Int>()
    composition.sections.forEach { plan ->
      val style = plan.card.style
      val columns = style.columns.coerceAtLeast(1)
      val grid = plan.card.kind == SraRecyclerModel.CardKind.GRID ||
        plan.card.kind == SraRecyclerModel.CardKind.WATERFALL
      val vertical = plan.card.kind in listOf(
        SraRecyclerModel.CardKind.LINEAR,
        SraRecyclerModel.CardKind.STICKY,
        SraRecyclerModel.CardKind.TOP_STICKY,
        SraRecyclerModel.CardKind.PARALLAX_STICKY,
      )
      val cardSlotWidth = if (grid) {
        val horizontalInset = (
          style.margin.left +
            style.margin.right +
            style.paddingLeftDp +
            style.paddingRightDp
          ) * density
        // Example: a 1080px container at density 3, with no insets, a 4dp gap and 2 columns, gives
        // a 12px total gap and slots of (1080 - 12) / 2 = 534px.
        val totalGap = style.horizontalGapDp.toFloat() * density * (columns - 1)
        ((containerWidthPx - horizontalInset - totalGap) / columns)
          .coerceAtLeast(0f)
          .roundToInt()
      } else if (vertical) {
        (
          containerWidthPx -
            (style.margin.left * density).toInt() -
            (style.margin.right * density).toInt() -
            (style.paddingLeftDp * density).toInt() -
            (style.paddingRightDp * density).toInt()
          ).coerceAtLeast(0)
      } else {
        containerWidthPx
      }
      plan.card.cells.forEach { cell ->
        val cellWidth = if (vertical) {
          val margins = (cell.margin.left * density).toInt() + (cell.margin.right * density).toInt()
          // The width comes from widthSpec, else from widthDp, else it fills the slot. With the
          // margins added it is clamped to the slot, so a 1200px request with 20px of margins in a
          // 1000px slot ends at 980px.
          val requestedOuterWidth = resolveWidth(cell.widthSpec, cardSlotWidth, density)
            ?: cell.widthDp?.let { (it * density).toInt() }
            ?: (cardSlotWidth - margins)
          (requestedOuterWidth + margins)
            .coerceIn(0, cardSlotWidth) - margins
        } else {
          cardSlotWidth
        }
          .coerceAtLeast(0)
        result[cell.stableKey] = cellWidth
      }
    }
    return result.toMap()
  }

  private fun resolveWidth(spec: String?, containerWidthPx: Int, density: Float): Int? {
    val lower = spec?.trim()?.lowercase() ?: return null
    return when {
      // rp units scale against 750 per slot width, so 375rp in a 1000px slot is 500px. A plain
      // number is taken as dp.
      lower.endsWith("rp") -> lower.dropLast(2).trim().toFloatOrNull()?.let { it * containerWidthPx / 750f }?.toInt()
      lower.endsWith("dp") -> lower.dropLast(2).trim().toFloatOrNull()?.let { it * density }?.toInt()
      else -> lower.toFloatOrNull()?.let { it * density }?.toInt()
    }
  }
}
