package com.dalveren.app.data.viewmodel.noti;

/** What the user component hands out as AppUserComponent.getActivityCounter; nothing calls its members yet. */
public class ActivityCounter {
}
