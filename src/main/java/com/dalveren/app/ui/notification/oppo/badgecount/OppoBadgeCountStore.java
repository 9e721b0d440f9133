package com.dalveren.app.ui.notification.oppo.badgecount;

/** What the user component hands out as AppUserComponent.getOppoBadgeCountStore; nothing calls its members yet. */
public class OppoBadgeCountStore {
}
