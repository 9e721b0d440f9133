package com.dalveren.app.domain.data;

/** What the user component hands out as AppComponent.getDomainData; nothing calls its members yet. */
public class DomainData {
}
