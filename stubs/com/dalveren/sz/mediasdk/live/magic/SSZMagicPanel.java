/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the magic (effects) panel; no panel view is drawn here. */
package com.dalveren.sz.mediasdk.live.magic;

public class SSZMagicPanel {

    public void show() {
    }
}
