package com.dalveren.addon.socialaccount;

/** What the user component hands out as AppUserComponent.getSocialAccount; nothing calls its members yet. */
public class SocialAccountAddon {
}
