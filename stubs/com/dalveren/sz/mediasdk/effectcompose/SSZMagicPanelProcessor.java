/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the compose panel's view and the animator sliding it in or out. */
package com.dalveren.sz.mediasdk.effectcompose;

import android.animation.Animator;
import android.view.View;

public class SSZMagicPanelProcessor {
    public View panelView;
    public Animator animator;
    public boolean showing;
}
