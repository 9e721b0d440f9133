/* Whether the chat list is shown, and the reload (a full fetch or not) that waits for it to show again. */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

public class ChatPendingReload {

    private boolean viewVisible;
    private boolean needFetch;
    private boolean pendingReload;

    public boolean isViewVisible() {
        return viewVisible;
    }

    public void setViewVisible(boolean viewVisible) {
        this.viewVisible = viewVisible;
    }

    public boolean isNeedFetch() {
        return needFetch;
    }

    public void setNeedFetch(boolean needFetch) {
        this.needFetch = needFetch;
    }

    public boolean isPendingReload() {
        return pendingReload;
    }

    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }
}
