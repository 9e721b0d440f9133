package com.dalveren.app.ui.follow.following;

/** What the user component hands out as AppUserComponent.getFollowingUi; nothing calls its members yet. */
public class FollowingHelper {
}
