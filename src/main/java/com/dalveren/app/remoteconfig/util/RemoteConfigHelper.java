/* The remote config as the chat list reads it. The chat list screen hands it to its presenter (ChatListPresenter) and calls none of its members. */
package com.dalveren.app.remoteconfig.util;

public class RemoteConfigHelper {
}
