package com.dalveren.app.pushnotification.batchdelete;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.dalveren.app.ui.notification.utils.NotificationLogger;
import com.dalveren.noti.api.data.NotificationData;

/**
 * Deletes shown notifications that a push names: those with its noti id, or, when it names a
 * thread, all of that thread.
 */
public final class BatchDeleteHandler {
    private final Context context;

    public BatchDeleteHandler(Context context) {
        this.context = context;
    }

    /** Deletes them and gives how many were deleted. */
    public int delete(NotificationData notification, BatchDeleteRequest request) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        int deleted = 0;
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            String notiId = shown.getNotification().extras.getString("noti_id");
            String threadId = shown.getNotification().getGroup();
            boolean sameNoti = !TextUtils.isEmpty(notification.getNotiId()) && notification.getNotiId().equals(notiId);
            boolean sameThread = !TextUtils.isEmpty(notification.getThreadId()) && notification.getThreadId().equals(threadId);
            if (sameNoti || sameThread) {
                manager.cancel(shown.getTag(), shown.getId());
                deleted++;
            }
        }
        NotificationLogger.INSTANCE.log("Notification: batch delete noticode=" + request.notiCode + " traceId="
                + request.traceId + " notiId=" + request.notiId + " deleted=" + deleted);
        return deleted;
    }
}
