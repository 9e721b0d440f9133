package com.dalveren.app.ui.subaccount.jobs;

/** What the user component takes in through AppUserComponent.registerSubaccountSyncJob; nothing reads its members yet. */
public class SubaccountSyncJob {
}
