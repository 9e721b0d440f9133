/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a camera tool's description, here its type ("video", "photo", "template"). */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class ToolWrapper {
    private final String type;

    public ToolWrapper(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
