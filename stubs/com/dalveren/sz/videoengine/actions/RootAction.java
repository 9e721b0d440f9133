/* Stand-in for the maker's video engine (README.md, "Stand-ins"): the timeline of a preview or an export. */
package com.dalveren.sz.videoengine.actions;

import com.dalveren.sz.mediasdk.base.MediaContent;
import com.dalveren.sz.videoengine.contracts.Behavior;

import java.util.ArrayList;
import java.util.List;

public class RootAction {
    public final MediaContent content;
    public final List<Behavior> behaviors = new ArrayList<>();

    public RootAction(MediaContent content) {
        this.content = content;
    }

    public void addBehavior(Behavior behavior) {
        behaviors.add(behavior);
    }
}
