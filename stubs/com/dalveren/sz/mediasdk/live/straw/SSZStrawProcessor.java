/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the manual cut's colour picker in its container; the colour picked goes to the listener. */
package com.dalveren.sz.mediasdk.live.straw;

import android.view.ViewGroup;

public class SSZStrawProcessor {

    public interface Listener {
        void onColorPicked(int color);
    }

    /** The container the picker's view goes in. */
    public static class Container {
        public ViewGroup container;

        public Container(ViewGroup container) {
            this.container = container;
        }
    }

    public final Container holder;
    public SSZStrawView strawView;
    public Listener listener;

    public SSZStrawProcessor(Container holder) {
        this.holder = holder;
        if (holder.container != null) {
            strawView = new SSZStrawView(holder.container.getContext());
            holder.container.addView(strawView);
        }
    }
}
