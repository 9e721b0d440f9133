/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a touch on the album tile hides the delete tooltip, as one on the list does. */
package com.dalveren.sz.mediasdk.greenscreen.view;

public class AlbumTouchListener extends ListTouchListener {

    public AlbumTouchListener(SSZGreenScreenPanel panel) {
        super(panel);
    }
}
