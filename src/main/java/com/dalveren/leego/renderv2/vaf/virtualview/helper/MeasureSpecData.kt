/*
 * Immutable width and height pair with data-class equality and copy.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper

data class MeasureSpecData(val width: Int, val height: Int)
