/*
 * Callback that tells when list scrolling stops and whether touch or script caused it.
 */
package com.dalveren.leego.render.v2;

public interface IDRERecycleScrollStopped {
    void onScrollStopped(boolean javascriptCalled);
}
