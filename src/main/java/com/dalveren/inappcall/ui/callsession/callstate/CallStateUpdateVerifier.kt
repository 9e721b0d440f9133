package com.dalveren.inappcall.ui.callsession.callstate

/** Checks the updates of a call's state that a CallStateHolder is given. */
class CallStateUpdateVerifier
