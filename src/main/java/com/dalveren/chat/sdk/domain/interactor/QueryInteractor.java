/*
 * An interactor of the chat SDK's repository that the chat room queries it through; nothing calls
 * a member of it yet.
 */
package com.dalveren.chat.sdk.domain.interactor;

public final class QueryInteractor {
}
