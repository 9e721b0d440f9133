/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a camera tool's selection, which the tools' listener only hands on. */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class ToolSelectionBean {
}
