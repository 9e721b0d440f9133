package com.dalveren.addon.youtubeaccount;

/** What the user component hands out as AppUserComponent.getYoutubeAccount; nothing calls its members yet. */
public class YoutubeAccountAddon {
}
