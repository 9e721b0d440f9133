/* What every interactor is made with: the thread that its loads run on. */
package com.dalveren.app.infra.utils;

public class BaseParams {

    public final ThreadPoolProvider threadPoolProvider;

    public BaseParams(ThreadPoolProvider threadPoolProvider) {
        this.threadPoolProvider = threadPoolProvider;
    }
}
