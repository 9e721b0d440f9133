/*
 * Left-pads an integer with zeros to partLength; 7 with length 3 gives "007", while 1234 stays
 * "1234".
 */
package com.dalveren.leego.packagemanager

import kotlin.jvm.functions.Function1

import org.jetbrains.annotations.NotNull

internal class PadVersionPart(private val partLength: Int) : Function1<Int, CharSequence> {
    @NotNull
    override fun invoke(part: Int): CharSequence =
        part.toString().padStart(partLength, '0')
}
