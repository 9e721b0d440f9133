package com.dalveren.livechat.chatcore.entity;

import com.google.gson.JsonObject;

/** The core's answer to chat data: error 0 with its data, else the error's message. */
public class SendDataResponseEntity {

    public int error;
    public String errorMessage;
    public JsonObject data;
}
