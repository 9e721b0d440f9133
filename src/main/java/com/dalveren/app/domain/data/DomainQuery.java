package com.dalveren.app.domain.data;

/** What the user component hands out as AppUserComponent.getDomainQuery; nothing calls its members yet. */
public class DomainQuery {
}
