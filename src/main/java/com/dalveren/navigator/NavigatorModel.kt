package com.dalveren.navigator

/** The base of the data that the navigator's bridges send to a page as JSON. */
open class NavigatorModel
