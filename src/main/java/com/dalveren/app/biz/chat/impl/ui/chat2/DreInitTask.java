/* Starts the DRE engine off the main thread, ahead of the chat list's DRE rows. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.container.dre.api.IDREEngineService;

public final class DreInitTask implements Runnable {

    public final IDREEngineService service;

    public DreInitTask(IDREEngineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.init();
    }
}
