/*
 * Inset animation callback that works out the keyboard height net of bar insets on each progress
 * step. It feeds that height to the KeyboardPane only while the pane is in state 2.
 */
package com.dalveren.app.ui.chat2;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class KeyboardInsetsListener extends WindowInsetsAnimationCompat.Callback {

    public final KeyboardPane pane;

    public KeyboardInsetsListener(KeyboardPane pane) {
        super(0);
        this.pane = pane;
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetCompat, List<WindowInsetsAnimationCompat> runningAnimations) {
        Insets ime = windowInsetCompat.c(8);
        Insets bars = windowInsetCompat.c(519);
        // Keyboard insets with the system bar insets taken off
        Insets keyboard = Insets.a(Insets.of(ime.left - bars.left, ime.top - bars.top, ime.right - bars.right, ime.bottom - bars.bottom), Insets.NONE);
        KeyboardPane pane = this.pane;
        // A pending reset clears the pane to state 0, closed, with no target, before the state
        // check. A reset therefore ends any state 2 for this step.
        if (pane.resetPending) {
            pane.resetPending = false;
            pane.state = 0;
            pane.opened = false;
            pane.targetHeight = -1;
        }
        int state = pane.state;
        if (state == 2) {
            // Example: with targetHeight 700 and keyboard bottom 700, the pane leaves state 2 and
            // clears its target, yet updateHeight still runs with 700 for this frame.
            if (pane.targetHeight == keyboard.bottom) {
                pane.state = 0;
                pane.targetHeight = -1;
            }
            pane.updateHeight(keyboard.bottom, true);
        }
        return windowInsetCompat;
    }
}
