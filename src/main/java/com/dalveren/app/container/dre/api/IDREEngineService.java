/* The DRE engine as a service of the service router: the chat list starts it (DreInitTask) for its DRE rows. */
package com.dalveren.app.container.dre.api;

public interface IDREEngineService {

    void init();
}
