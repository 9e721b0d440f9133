/*
 * Builds a ChatRoomUseCases from four interactor sources: load, sync, update and state. The
 * constructor only stores the sources, and like the presenter factory it implements the raw d
 * type, so get() returns Object.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.domain.interactor.ChatRoomLoadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomStateInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomSyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomUpdateInteractor;

import dagger.internal.d;

public final class ChatRoomUseCases_Factory implements d {
    public final d<ChatRoomLoadInteractor> loadInteractor;
    public final d<ChatRoomSyncInteractor> syncInteractor;
    public final d<ChatRoomUpdateInteractor> updateInteractor;
    public final d<ChatRoomStateInteractor> stateInteractor;

    public ChatRoomUseCases_Factory(d<ChatRoomLoadInteractor> loadInteractor,
                                    d<ChatRoomSyncInteractor> syncInteractor,
                                    d<ChatRoomUpdateInteractor> updateInteractor,
                                    d<ChatRoomStateInteractor> stateInteractor

    ) {
        this.loadInteractor = loadInteractor;
        this.syncInteractor = syncInteractor;
        this.updateInteractor = updateInteractor;
        this.stateInteractor = stateInteractor;
    }

    @Override
    public Object get() {
        // Each call queries the four sources left to right and returns a new ChatRoomUseCases. A
        // null source stored at construction fails here with a NullPointerException, and if an
        // earlier source throws, the later ones are never queried.
        return new ChatRoomUseCases(loadInteractor.get(), syncInteractor.get(), updateInteractor.get(), stateInteractor.get());
    }

}
