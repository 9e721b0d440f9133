/*
 * A listener that, once told a token is ready, reads the current FCM token from
 * FirebaseInstanceId. It passes that token to NotificationHelper.registerToken along with the user
 * info, session preferences and tag given at construction. A null token is replaced by "", so
 * registration always receives a non-null string.
 */
package com.dalveren.app.pushnotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalveren.app.data.store.SessionPreferences;
import com.dalveren.app.util.firebase.FcmTokenListener;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Registers the current FCM token, or an empty one when none is available.
 */
public final class FcmTokenCallback implements FcmTokenListener {
    private final UserInfo userInfo;
    private final SessionPreferences userDataStore;
    private final String tag;

    public FcmTokenCallback(UserInfo userInfo, SessionPreferences userDataStore, String tag) {
        this.userInfo = userInfo;
        this.userDataStore = userDataStore;
        this.tag = tag;
    }

    @Override
    public final void onToken() {
        String token = "";
        String currentToken = FirebaseInstanceId.getInstance().getToken();
        NotificationHelper.registerToken(currentToken != null ? currentToken : token, this.userInfo, this.userDataStore, this.tag);
    }
}
