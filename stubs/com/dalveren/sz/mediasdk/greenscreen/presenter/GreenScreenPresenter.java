/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the green screen's backgrounds (image paths) and the panel showing them; no image is cut out here. */
package com.dalveren.sz.mediasdk.greenscreen.presenter;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

import java.util.ArrayList;
import java.util.List;

public class GreenScreenPresenter {
    public SSZGreenScreenPanel view;
    public final List<String> backgrounds = new ArrayList<>();
    public String selected;

    /** The backgrounds on offer; the SDK would download them, none come here unless added. */
    public synchronized List<String> loadBackgrounds() {
        return new ArrayList<>(backgrounds);
    }
}
