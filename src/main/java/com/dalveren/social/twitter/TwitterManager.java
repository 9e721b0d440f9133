package com.dalveren.social.twitter;

/** What the user component hands out as AppUserComponent.getTwitterClient; nothing calls its members yet. */
public class TwitterManager {
}
