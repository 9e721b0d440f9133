/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the switch of the automatic (AI) cut-out. */
package com.dalveren.sz.mediasdk.live.aicut;

import android.content.Context;
import android.widget.FrameLayout;

public class SSZAiCutView extends FrameLayout {

    public interface Listener {
        void onAiCutChanged(boolean on);
    }

    public Listener listener;
    private boolean on;

    public SSZAiCutView(Context context) {
        super(context);
        setOnClickListener(v -> {
            on = !on;
            if (listener != null) {
                listener.onAiCutChanged(on);
            }
        });
    }
}
