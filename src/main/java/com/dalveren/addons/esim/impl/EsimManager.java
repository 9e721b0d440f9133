package com.dalveren.addons.esim.impl;

/** What the user component hands out as AppComponent.getEsimManager; nothing calls its members yet. */
public class EsimManager {
}
