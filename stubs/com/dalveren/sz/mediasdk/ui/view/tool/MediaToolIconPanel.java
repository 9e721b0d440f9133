/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the camera's tool icon panel, which its tool panel listens to. */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class MediaToolIconPanel {
    public interface IconListener {
    }
}
