package com.dalveren.app.ui.subaccount.jobs;

/** What the user component takes in through AppUserComponent.registerSubaccountJob; nothing reads its members yet. */
public class SubaccountJob {
}
