package com.dalveren.addons.esim.impl;

/** What the user component hands out as AppComponent.getEsimAddon; nothing calls its members yet. */
public class EsimAddon {
}
