/*
 * Gson model of one chat room poll result: a poll interval, a server timestamp, an optional system
 * message, and two lists of timestamped groups, one of chat messages and one of end-to-end
 * messages. chatroom_id has no @SerializedName, so Gson maps it by its field name, and the getter
 * and setter let code fill it in after parsing.
 */
package com.dalveren.liveimsdk.custom.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * for chatroom messages
 */
@Keep
public class PublicScreenMessageInfo implements Serializable {

    /**
     * The JSON key is poll_interval while the field is polling_interval.
     */
    @SerializedName("poll_interval")
    public int polling_interval;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("system")
    public SystemMessage system;

    /**
     * Gson leaves these lists null when the key is missing, so check before iterating.
     */
    @SerializedName("message")
    public List<MessageGroup> message;

    @SerializedName("e2e_message")
    public List<E2eMessageGroup> e2e_message;

    private String chatroom_id;

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public static class SystemMessage {

        @SerializedName("msg")
        public String message;

        @SerializedName("timestamp")
        public long timestamp;
    }

    public static class MessageGroup {

        @SerializedName("timestamp")
        public long timestamp;

        @SerializedName("msgs")
        public List<ChatMessage> msgs;
    }

    public static class E2eMessageGroup {

        @SerializedName("timestamp")
        public long timestamp;

        @SerializedName("msgs")
        public List<E2eMessage> msgs;
    }

    public static class ChatMessage {

        @SerializedName("content")
        public String content;

        @SerializedName("uid")
        public long userId;

        @SerializedName("nickname")
        public String nickname;

        /**
         * uid and id are read as long; a non-integer JSON value fails parsing.
         */
        @SerializedName("id")
        public long messageId;

        @SerializedName("avatar")
        public String avatar;
        @SerializedName("display_name")
        public String displayName;
    }

    /**
     * Same fields as ChatMessage minus display_name.
     */
    public static class E2eMessage {

        @SerializedName("uid")
        public long userId;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("content")
        public String content;

        @SerializedName("id")
        public long messageId;

        @SerializedName("avatar")
        public String avatar;
    }
}
