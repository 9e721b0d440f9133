package com.dalveren.app.user.passkey;

import com.dalveren.addon.passkey.PasskeyAddon;

/** The app's passkey add-on, which PasskeyProvider makes for the user component. */
public class PasskeyHandler implements PasskeyAddon {
}
