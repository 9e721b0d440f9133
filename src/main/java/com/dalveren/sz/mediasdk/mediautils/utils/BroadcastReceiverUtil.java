package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers the media SDK's receivers, for broadcasts of the system only. */
public class BroadcastReceiverUtil {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
