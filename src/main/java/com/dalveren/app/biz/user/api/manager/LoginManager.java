/* Whether a user is signed in: the chat module's user (ChatComponent.getUserInfo) is one. */
package com.dalveren.app.biz.user.api.manager;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class LoginManager {

    public final UserInfo user;

    public LoginManager(UserInfo user) {
        this.user = user;
    }

    public boolean isLoggedIn() {
        return user != null && user.isLoggedIn();
    }
}
