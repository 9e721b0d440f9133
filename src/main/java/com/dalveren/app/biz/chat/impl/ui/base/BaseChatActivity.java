/* The chat screens: screens with the app's action bar, made from the chat module's component (onCreateComponent). */
package com.dalveren.app.biz.chat.impl.ui.base;

import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivity;

public abstract class BaseChatActivity extends BaseActionBarActivity {

    /** Where the screen's streaming events (StreamingTracker) come from: the screen itself. */
    public final Object eventDispatcher = this;

    /** The chat screens build their content themselves; the base adds none. */
    @Override
    public void onCreateContent(android.os.Bundle savedInstanceState) {
    }
}
