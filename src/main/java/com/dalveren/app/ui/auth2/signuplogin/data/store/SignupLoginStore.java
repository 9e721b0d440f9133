package com.dalveren.app.ui.auth2.signuplogin.data.store;

/** What the user component hands out as AppComponent.getSignupLoginStore; nothing calls its members yet. */
public class SignupLoginStore {
}
