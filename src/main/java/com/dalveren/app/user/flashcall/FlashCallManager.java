package com.dalveren.app.user.flashcall;

/** What the user component hands out as AppComponent.getFlashCall; nothing calls its members yet. */
public class FlashCallManager {
}
