/*
 * Enumerates five result constants, from ONLINE through NONE, with no behaviour attached.
 */
package com.dalveren.sz.offlinemanager;

public enum InterceptResult {
    //online
    ONLINE,
    //延时下载
    DELAYDOWNLOAD,
    ASYNCCHECK,
    SYNCCHECK,
    NONE
}
