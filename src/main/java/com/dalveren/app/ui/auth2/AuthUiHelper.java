package com.dalveren.app.ui.auth2;

/** What the user component hands out as AppUserComponent.getAuthUi; nothing calls its members yet. */
public class AuthUiHelper {
}
