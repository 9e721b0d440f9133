/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): an item of a camera tool's row, which the row's contract only hands on. */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

public class ToolItem {
}
