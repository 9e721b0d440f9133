package com.dalveren.app.ui.common;

/** How a screen's tabs look (MaterialTabView): one a screen, made by its component. */
public class TabStyleHelper {
}
