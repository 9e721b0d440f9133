package com.dalveren.app.util.jobs;

/** What the user component takes in through AppUserComponent.registerJob; nothing reads its members yet. */
public class UserJob {
}
