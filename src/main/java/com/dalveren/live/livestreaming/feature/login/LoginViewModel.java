package com.dalveren.live.livestreaming.feature.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveren.sdk.ShopeeSdk;

/**
 * Whether the viewer is signed in. When that changes while the screen lives (a sign-in from a room),
 * the rooms' session list changes with it: sessionListChanged takes the new state.
 */
public class LoginViewModel extends ViewModel {

    public final MutableLiveData<Boolean> sessionListChanged = new MutableLiveData<>();
    /** The state last seen, null before the first check. */
    private Boolean loggedIn;

    public void checkLoginState() {
        boolean now = ShopeeSdk.getInstance().userModule.getUserInfo().userId != 0L;
        if (loggedIn != null && loggedIn != now) {
            sessionListChanged.setValue(now);
        }
        loggedIn = now;
    }
}
