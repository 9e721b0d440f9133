package com.dalveren.app.data.viewmodel;

/** What the user component hands out as AppUserComponent.getMeCounter; nothing calls its members yet. */
public class MeCounter {
}
