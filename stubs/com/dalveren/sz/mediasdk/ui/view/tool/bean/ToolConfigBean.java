/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a camera tool's config, which the effect tool's contract only hands on. */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class ToolConfigBean {
}
