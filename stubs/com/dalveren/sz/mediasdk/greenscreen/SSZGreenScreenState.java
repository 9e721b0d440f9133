/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the green screen's shared state: whether it was opened before going live (in the preview). */
package com.dalveren.sz.mediasdk.greenscreen;

public final class SSZGreenScreenState {
    public static boolean isLiveBefore;

    private SSZGreenScreenState() {
    }
}
