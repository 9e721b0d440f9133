/*
 * Keeps a string set next to a TangramEngine and the VafContext service fetched from it. The set
 * is emptied whenever a visibility event's "visible" argument, which defaults to null when
 * missing, fails the y.a check against "true".
 */
package com.dalveren.app.ui.home.native_home.engine.delegate;

import com.google.android.play.core.internal.y;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.vaf.framework.VafContext;

import java.util.HashSet;

public final class FeedSectionHeaderDelegate {

  public final HashSet<String> shownSections;

  public final TangramEngine engine;

  public final VafContext vafContext;

  public FeedSectionHeaderDelegate(TangramEngine engine) {
    this.engine = engine;
    // Fetched once here and held for the delegate's whole lifetime.
    this.vafContext = engine.getService(VafContext.class);
    this.shownSections = new HashSet<>();
  }

  public final void onHomeTabVisibilityChanged(Event event) {
    // Forget the shown sections once the home tab is no longer visible
    if (!y.a(event.args.getOrDefault("visible", null), "true")) {
      shownSections.clear();
    }
  }

}
