package com.dalveren.navigator.interfaces

/** A screen that hosts the navigator's pages. */
interface NavigatorHost
