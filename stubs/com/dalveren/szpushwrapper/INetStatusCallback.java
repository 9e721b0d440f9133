/* Stand-in for the maker's live push wrapper, which no registry serves (README.md, "Stand-ins"): what the pusher tells of its network while it pushes. */
package com.dalveren.szpushwrapper;

import android.os.Bundle;

public interface INetStatusCallback {
    void onNetStatus(Bundle status);

    void onLogCallback(int level, String playUrl, String message);
}
