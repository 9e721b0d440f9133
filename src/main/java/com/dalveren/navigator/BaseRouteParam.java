package com.dalveren.navigator;

/** The parameters of an app route, which the navigator hands to the route's page as JSON. */
public abstract class BaseRouteParam extends NavigatorObject {
}
