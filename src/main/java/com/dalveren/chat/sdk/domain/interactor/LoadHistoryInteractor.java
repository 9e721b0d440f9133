/*
 * An interactor of the chat SDK's repository (ChatRepository): the parameters it asks it with.
 */
package com.dalveren.chat.sdk.domain.interactor;

public final class LoadHistoryInteractor {

    /** The parameters of the repository's call. */
    public static final class Params {
    }

    /** What a history load gives back. */
    public static final class Result {
    }
}
