/* The friends feature as the chat list asks about it: whether friends' statuses and the contact list are on. */
package com.dalveren.app.biz.user.api.service;

public interface FriendsApiService {

    boolean isFriendsStatusEnabled();

    boolean isFriendsContactListEnabled();
}
