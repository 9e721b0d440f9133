package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.ExternalEventListener;
import com.dalveren.sz.mediasdk.external.ExternalTracker;

/** The host app's listener of the media SDK's page events. */
public class ExternalListenerHolder {
    public static ExternalEventListener listener = new ExternalTracker();
}
