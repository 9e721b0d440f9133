package com.dalveren.app.data;

/** What the user component hands out as AppUserComponent.getDataQuery; nothing calls its members yet. */
public class DataQuery {
}
