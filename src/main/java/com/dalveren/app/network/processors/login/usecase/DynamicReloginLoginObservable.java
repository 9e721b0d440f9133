package com.dalveren.app.network.processors.login.usecase;

import com.dalveren.app.ui.auth2.login.dynamic.handler.DynamicReloginRepository;

/** The login chain's step for a dynamic re-login; its members injector fills the repository. */
public class DynamicReloginLoginObservable {
    DynamicReloginRepository dynamicReloginRepository;
}
