/*
 * Hands out the user services that the app registers with the service router. The friends feature
 * is no part of this app: without a registered service, both of its parts are off.
 */
package com.dalveren.app.biz.user.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

public final class UserServiceProvider {

    private static final FriendsApiService FRIENDS_OFF = new FriendsApiService() {
        @Override
        public boolean isFriendsStatusEnabled() {
            return false;
        }

        @Override
        public boolean isFriendsContactListEnabled() {
            return false;
        }
    };

    private UserServiceProvider() {
    }

    public static FriendsApiService getFriendsApiService() {
        FriendsApiService service = ServiceRouter.INSTANCE.getService(FriendsApiService.class);
        return service != null ? service : FRIENDS_OFF;
    }
}
