package com.dalveren.app.network.processors.data;

import com.dalveren.protocol.action.ResponseCommon;

/** A server answer that the network processors hand on as an event's data. */
public class ResponseCommonData {

    public final ResponseCommon responseCommon;

    public ResponseCommonData(ResponseCommon responseCommon) {
        this.responseCommon = responseCommon;
    }
}
