package com.dalveren.plugins.accountfacade;

/** What the user component hands out as AppUserComponent.getAccountFacade; nothing calls its members yet. */
public class AccountFacade {
}
