/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the camera's beauty panel, which its tool panel listens to. */
package com.dalveren.sz.mediasdk.beauty;

public class BeautyPanel {
    public interface Listener {
    }
}
