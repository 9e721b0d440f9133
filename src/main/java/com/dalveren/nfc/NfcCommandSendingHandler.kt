package com.dalveren.nfc

import android.app.Activity
import android.nfc.tech.IsoDep

/**
 * Sends APDU commands (hex) to the smart card that the phone's NFC reader holds, and hands back
 * the card's answer (hex).
 */
class NfcCommandSendingHandler {

    /** The card in reach of the NFC reader, once one is found. */
    var card: IsoDep? = null

    fun send(activity: Activity?, apdu: String): String {
        val isoDep = card ?: throw IllegalStateException("No NFC card is in reach")
        if (!isoDep.isConnected) isoDep.connect()
        return isoDep.transceive(hexToBytes(apdu)).joinToString("") { "%02X".format(it) }
    }

    private fun hexToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
