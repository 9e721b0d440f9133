/*
 * Turns a byte into two lowercase hex digits, so -1 gives "ff" and 10 gives "0a".
 */
package com.dalveren.app.infra.filedelivery.download

class ByteToHexConverter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        val unsigned = value.toInt() and 255
        val hex = unsigned.toString(16)
        return hex.padStart(length = 2, padChar = '0')
    }
}
