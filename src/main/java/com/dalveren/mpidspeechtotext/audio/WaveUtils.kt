/*
 * Turns a buffer of 16-bit little-endian PCM bytes into a level between 0 and 1: samples are
 * decoded, their mean absolute value is taken in decibels, clamped to 0..80, remapped onto -60..0
 * dB and shaped by a square-root curve.
 */
package com.dalveren.mpidspeechtotext.audio

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.absoluteValue
import kotlin.math.log10

object WaveUtils {
        /**
         * Reads size / 2 shorts, dropping an odd trailing byte; bytes must hold at least that
         * many, or get throws.
         */
        private fun bytesToShort(bytes: ByteArray, size: Int): ShortArray {
            val shorts = ShortArray(size / 2) // 每两个字节一个 short
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
            return shorts
        }

        private fun calculateAmplitude(shorts: ShortArray, size: Int): Float {
            var sum = 0.0
            for (short in shorts.take(size)) {
                sum += short.toInt().absoluteValue
            }
            return (sum / size).toFloat()
        }

        private fun convertToDecibels(amplitude: Float): Float =
            if (amplitude > 0) (20 * log10(amplitude.toDouble())).toFloat() else -100f

        private fun normalizedPowerLevelFromDecibels(decibels: Double): Float {
            if (decibels < -60.0) {
                return 0.0f
            }

            val floor: Double = (-60).toDouble()
            val factor = 1.0 / (1.0 - Math.pow(10.0, floor / 20.0))
            val value = 0.05f * decibels
            return Math
                .pow(factor * (Math.pow(10.0, value.toDouble()) - Math.pow(10.0, floor / 20.0)), 0.5)
                .toFloat()
        }

        fun updateMeters(audioBuffer: ByteArray, bytesRead: Int): Float {
            val shorts = bytesToShort(audioBuffer, bytesRead) // 转换为 short 数组
            val amplitude = calculateAmplitude(shorts, shorts.size) // 计算平均幅度
            var decibels = convertToDecibels(amplitude) // 转换为分贝
            decibels =
                when {
                    decibels < 0f -> 0f
                    decibels >= 80f -> 80f
                    else -> decibels
                }
            // For example, 40 dB maps to -30 dB, which gives a level of about 0.175.
            val power = normalizedPowerLevelFromDecibels(((1 - decibels / 80) * -60).toDouble())
            // At the -60 floor, 0.05f widened to Double can push the pow base slightly below zero,
            // yielding NaN, which is reported as 0.
            return power.let { if (it.isNaN()) 0f else it }
        }
}
