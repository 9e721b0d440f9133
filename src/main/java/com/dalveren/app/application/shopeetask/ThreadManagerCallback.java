package com.dalveren.app.application.shopeetask;

import com.dalveren.app.infra.utils.aamig.thread.ThreadManager;

/** The start's callback of the app's thread manager. */
public final class ThreadManagerCallback implements ThreadManager.Callback {
}
