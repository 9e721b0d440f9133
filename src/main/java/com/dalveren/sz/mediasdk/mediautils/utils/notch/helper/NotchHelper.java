package com.dalveren.sz.mediasdk.mediautils.utils.notch.helper;

/** Whether pages make room for the notch at all. */
public class NotchHelper {
    public static boolean enabled;
}
