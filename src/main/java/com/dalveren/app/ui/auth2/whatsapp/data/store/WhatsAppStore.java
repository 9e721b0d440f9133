package com.dalveren.app.ui.auth2.whatsapp.data.store;

/** What the user component hands out as AppComponent.getWhatsAppStore; nothing calls its members yet. */
public class WhatsAppStore {
}
