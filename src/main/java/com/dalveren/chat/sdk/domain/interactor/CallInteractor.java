/*
 * Starts and ends a chat's calls (ChatSdk.interactorLazy).
 */
package com.dalveren.chat.sdk.domain.interactor;

public interface CallInteractor {
}
