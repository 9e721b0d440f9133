package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/** The engine side of a media camera, set up from a config of type T. */
public interface ISSZMediaEnginePresenter<T> {
    void release();
}
