package com.dalveren.app.util

/**
 * Names of the TCP commands that the app sends, for logs and traces.
 */
object CommandNames {
    private val names = mapOf(
        1 to "AddItem", 2 to "EditItem", 16 to "CheckVcode", 26 to "ReportUser",
        27 to "GetMinAppversion", 30 to "GetCustomList", 32 to "GetCustomOrders",
        35 to "SetChatLastRead", 39 to "GetUserBrief", 67 to "SetUserInfo", 107 to "CancelReturn",
        124 to "CancelCheckout", 135 to "ArchiveReturn", 226 to "GetWallet", 238 to "MatchItemAttribute",
    )

    /** The command's name, or "cmd_" and its id for a command without one. */
    fun getName(commandId: Int): String = names[commandId] ?: "cmd_$commandId"
}
