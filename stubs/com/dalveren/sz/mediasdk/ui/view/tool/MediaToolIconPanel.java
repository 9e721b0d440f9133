/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the camera's tool icon panel, which its tool panel listens to; its tips view shows beside its anchor icon. */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

public class MediaToolIconPanel {
    public View tipsView;
    public View anchorView;

    public interface IconListener {
    }
}
