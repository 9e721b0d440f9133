package com.dalveren.sz.yasea.contract;

import android.os.Bundle;

/**
 * Hears the push events of a live publisher: a numbered event and its parameters.
 */
public interface SSZLivePushListener {
    void onPushEvent(int event, Bundle param);
}
