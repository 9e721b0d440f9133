package com.dalveren.app.domain.interactor.newi.bizchatmanager;

/** What the user component hands out as AppUserComponent.getBizChatManager; nothing calls its members yet. */
public class BizChatManager {
}
