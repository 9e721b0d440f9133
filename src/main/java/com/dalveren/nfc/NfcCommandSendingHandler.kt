package com.dalveren.nfc

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep

/**
 * Sends APDU commands (hex) to the smart card that the phone's NFC reader holds, and hands back
 * the card's answer (hex).
 */
class NfcCommandSendingHandler {

    /** The card in reach of the NFC reader, once one is found, and its tag. */
    private var card: IsoDep? = null
    private var tag: Tag? = null

    /** The card is the one whose tag came with the activity's NFC intent (a card held to the phone). */
    @Synchronized
    fun send(activity: Activity?, apdu: String): String {
        val intent = activity?.intent
        val found = if (intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED) intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) else null
        if (found !== tag) {
            runCatching { card?.close() }
            tag = found
            card = found?.let { IsoDep.get(it) }
        }
        val isoDep = card ?: throw IllegalStateException("No NFC card is in reach")
        if (!isoDep.isConnected) isoDep.connect()
        return isoDep.transceive(hexToBytes(apdu)).joinToString("") { "%02X".format(it) }
    }

    private fun hexToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
