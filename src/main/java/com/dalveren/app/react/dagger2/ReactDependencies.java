package com.dalveren.app.react.dagger2;

import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** What the React component takes from the app's components: the signed-in session, its user and its chat. */
public interface ReactDependencies {
    Object accountSession();

    UserInfo userInfo();

    Object chatSession();

    ChatInteractor chatInteractor();
}
