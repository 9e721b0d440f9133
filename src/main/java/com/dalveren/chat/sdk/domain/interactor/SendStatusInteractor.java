/*
 * An interactor of the chat SDK's repository (ChatRepository): the parameters it asks it with.
 */
package com.dalveren.chat.sdk.domain.interactor;

public final class SendStatusInteractor {

    /** The parameters of the repository's call. */
    public static final class Params {
    }
}
