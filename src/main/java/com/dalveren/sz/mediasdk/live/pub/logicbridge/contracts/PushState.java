package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * The state of a push source.
 */
public enum PushState {
}
