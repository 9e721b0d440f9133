/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the magic (effects) panel: whether it shows. */
package com.dalveren.sz.mediasdk.live.magic;

public class SSZMagicPanel {
    private boolean showing;

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
