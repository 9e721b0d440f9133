/*
 * Gives what a call screen shows for the other party of a call that a chat business starts.
 */
package com.dalveren.app.biz.chat.impl.sdk.call.biz;

import com.dalveren.plugins.callinterface.sdk.data.CallData;

import kotlin.Pair;

public abstract class CallBizHandler {

    /** The party's label, and the text shown under it. */
    public abstract Pair<String, String> getDisplayInfo(CallData callData);
}
