package com.dalveren.android.nfc.bcaflazz

import android.app.Activity
import com.dalveren.addon.bcaflazz.impl.BCAFlazzProvider
import com.dalveren.nfc.NfcCommandSendingHandler

/** The Flazz card's commands, whose APDUs go to the card through the phone's NFC reader. */
class BCAFlazzProviderImpl(
    private val activity: () -> Activity?,
    private val nfcCommandSendingHandler: NfcCommandSendingHandler,
) : BCAFlazzProvider() {

    override fun sendAPDU(data: String): String = nfcCommandSendingHandler.send(activity(), data)
}
