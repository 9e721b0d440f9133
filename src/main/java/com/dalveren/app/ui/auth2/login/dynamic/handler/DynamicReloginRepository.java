package com.dalveren.app.ui.auth2.login.dynamic.handler;

/** What the dynamic re-login keeps of the accounts it signs back in; its members are declared as their callers come in. */
public class DynamicReloginRepository {
}
