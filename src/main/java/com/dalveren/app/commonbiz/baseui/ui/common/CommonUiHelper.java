/* The common UI's helper of a screen, as the chat list is handed it; the list calls none of its members. */
package com.dalveren.app.commonbiz.baseui.ui.common;

public class CommonUiHelper {
}
