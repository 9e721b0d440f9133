/*
 * Single-method listener that receives script events as JSEventData objects.
 */
package com.dalveren.app.dre.container;

import com.dalveren.app.dre.model.JSEventData;

public interface JSEventListener {
    void onJsEvent(JSEventData jsEvent);
}
