package com.dalveren.addon.printer;

/** What the user component hands out as AppComponent.getPrinter; nothing calls its members yet. */
public class PrinterAddon {
}
