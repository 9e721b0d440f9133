/* The chat list's loading status. The chat list screen hands it to its presenter (ChatListPresenter) and calls none of its members. */
package com.dalveren.app.biz.chat.impl.ui.chat2.loadingstatus;

public class LoadingStatusHelper {
}
