package com.dalveren.addon.shake.impl;

import com.dalveren.addon.shake.ShakeAddon;

/** The app's shake add-on, which ShakeAddonProvider makes for the user component. */
public class ShakeAddonImpl implements ShakeAddon {
}
