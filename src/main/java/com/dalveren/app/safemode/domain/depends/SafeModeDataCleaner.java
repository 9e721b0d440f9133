/*
 * Logs the user out for safe mode. When the app is ready this goes through the application's own
 * reset. When it is not, the login stores are overwritten and the session preferences are cleared
 * by hand.
 */
package com.dalveren.app.safemode.domain.depends;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.LegacyLoginStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SessionManager2;
import com.dalveren.app.util.AppStateUtil;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.tale.prettysharedpreferences.PrettySharedPreferences;

import me.lwn.library.globalcontext.GlobalContext;

public final class SafeModeDataCleaner {

    public static final void clearUserData() {
        LoginStore loginStore;
        if (AppStateUtil.isAppReady()) {
            // The false argument is passed through to resetLoginState unchanged.
            ShopeeApplication.get().resetLoginState(false);
        } else {
            loginStore = new LoginStore(DataStoreManager.INSTANCE.getStore(ShopeeApplication.get().dataStoreContext, "loginStore"));
            // The same freshly constructed UserInfo is written to both the data-store LoginStore
            // and the SharedPreferences-backed legacy store, so neither keeps the previous user's
            // details.
            UserInfo userInfoWithoutId = new UserInfo();
            loginStore.saveUserInfo(userInfoWithoutId);
            LegacyLoginStore legacyLoginStore = new LegacyLoginStore(GlobalContext.INSTANCE.getContext().getSharedPreferences("loginStore", 0));
            legacyLoginStore.saveUserInfo(userInfoWithoutId);
            // The session preferences are cleared so that no session state survives alongside the
            // blanked login stores.
            PrettySharedPreferences prefs = SessionManager2.getPrefs();
            prefs.b().clear();
            prefs.a();
        }
    }
}
