/*
 * Models a chat room's state as data-free subtypes Idle, Loading and Error, each exposing one
 * shared INSTANCE. Since they carry no fields, checking the type is enough to tell states apart.
 * Gallery, Camera and Document are the attachment cards that a room offers (BizChatRoomProvider.getRoomCards).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import org.jetbrains.annotations.NotNull;

public abstract class ChatRoomState {

    public static final class Idle extends ChatRoomState {

        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Loading extends ChatRoomState {

        @NotNull
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Error extends ChatRoomState {

        @NotNull
        public static final Error INSTANCE = new Error();
    }

    public static final class Gallery extends ChatRoomState {

        @NotNull
        public static final Gallery INSTANCE = new Gallery();
    }

    public static final class Camera extends ChatRoomState {

        @NotNull
        public static final Camera INSTANCE = new Camera();
    }

    public static final class Document extends ChatRoomState {

        @NotNull
        public static final Document INSTANCE = new Document();
    }
}
