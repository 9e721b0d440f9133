package com.dalveren.web.sdk.bridge.protocol.popup;

/** The popup that a web page asks the app to show; none of its fields is read here. */
public class PopUp {
}
