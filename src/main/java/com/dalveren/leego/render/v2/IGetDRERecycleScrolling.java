/*
 * Callback that reports whether a list is scrolling.
 */
package com.dalveren.leego.render.v2;

public interface IGetDRERecycleScrolling {
    boolean isDRERecycleScrolling();
}
