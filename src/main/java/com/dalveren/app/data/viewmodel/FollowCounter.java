package com.dalveren.app.data.viewmodel;

/** What the user component hands out as AppUserComponent.getFollowCounter; nothing calls its members yet. */
public class FollowCounter {
}
