package com.dalveren.social.instagram;

/** What the user component hands out as AppUserComponent.getInstagramClient; nothing calls its members yet. */
public class InstagramClient {
}
