/*
 * Immutable integer width and height pair with value equality.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper

data class IntSize(val width: Int, val height: Int)
