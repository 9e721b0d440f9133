package com.dalveren.sz.mediasdk.mediautils.base;

/** The same application context as BaseContext under the name the camera source sets it by. */
public class AppContextHolder extends BaseContext {
}
