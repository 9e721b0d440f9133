/*
 * Static, mutable slot for the renderer that DreMessageBuilder consults.
 */
package com.dalveren.chat.sdk.dre;

public final class DreLogicHolder {
    public static DreCardRenderer handler;
}
