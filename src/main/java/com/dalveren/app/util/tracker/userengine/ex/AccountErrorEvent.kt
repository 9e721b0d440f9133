package com.dalveren.app.util.tracker.userengine.ex

/** An account error that the server reported for the user: its code and message. */
class AccountErrorEvent(val userId: Long?, val errorCode: Int?, val message: String?)
