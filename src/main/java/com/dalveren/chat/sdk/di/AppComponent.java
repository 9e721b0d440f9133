/*
 * The chat SDK's dependency component: the providers of its repository, its local store service
 * and its local data source, which ChatSdk's getters read.
 */
package com.dalveren.chat.sdk.di;

import com.dalveren.chat.sdk.ChatLocalDataSource;
import com.dalveren.chat.sdk.domain.repository.ChatRepository;

import javax.inject.Provider;

public final class AppComponent {
    public final Provider<ChatRepository> chatRepositoryProvider;
    public final Provider<ChatService2> chatServiceProvider;
    public final Provider<ChatLocalDataSource> localDataSourceProvider;

    public AppComponent(Provider<ChatRepository> chatRepositoryProvider, Provider<ChatService2> chatServiceProvider,
                        Provider<ChatLocalDataSource> localDataSourceProvider) {
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.chatServiceProvider = chatServiceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }
}
