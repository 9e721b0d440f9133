package com.dalveren.navigator;

/** An object that the navigator hands between pages as JSON, with Gson's field names. */
public abstract class NavigatorObject {
}
