/*
 * Callback that takes one EventData and returns a boolean result.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.event;

public interface IEventProcessor {

    boolean process(EventData data);
}
