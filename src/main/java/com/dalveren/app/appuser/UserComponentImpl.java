package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LocaleStore;
import com.dalveren.app.data.store.RegistrationStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.TemplateStore;
import com.dalveren.app.data.store.noti.ringtone.RingtoneManager;
import com.dalveren.app.data.store.noti.ringtone.RingtoneStore;
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteHandler;
import com.dalveren.app.react.modules.ui.pdp.ItemDataStoreHolder;
import com.dalveren.app.ui.notification.oppo.badgecount.OppoBadgeCountManager;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.navigator.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;

/** The user's component: the user is the one that SettingsStore keeps. */
public class UserComponentImpl implements UserComponent {

    private final Context context;
    private final FeatureToggleManager featureToggleManager;
    private final ItemDataStoreHolder itemDataStoreHolder = new ItemDataStoreHolder();
    private final Navigator navigator = new Navigator();
    private final DeviceStore deviceStore;
    private final RegistrationStore registrationStore = new RegistrationStore();
    private final RingtoneStore ringtoneStore;
    private final RingtoneManager ringtoneManager;
    private final OppoBadgeCountManager oppoBadgeCountManager;
    private final BatchDeleteHandler batchDeleteHandler;
    private final TemplateStore templateStore;
    private final LifecycleDispatcher lifecycleDispatcher = new LifecycleDispatcher();
    private final UiEventBus uiEventBus = new UiEventBus();
    private final ContextStore contextStore;

    public UserComponentImpl(Context context) {
        this.context = context;
        this.featureToggleManager = new FeatureToggleManager(context);
        this.deviceStore = new DeviceStore(context);
        this.ringtoneStore = new RingtoneStore(context);
        this.ringtoneManager = new RingtoneManager(context);
        this.oppoBadgeCountManager = new OppoBadgeCountManager(context);
        this.batchDeleteHandler = new BatchDeleteHandler(context);
        this.templateStore = new TemplateStore(context);
        this.contextStore = new ContextStore(context);
    }

    @Override
    public FeatureToggleManager featureToggles() {
        return featureToggleManager;
    }

    @Override
    public FeatureToggleManager featureToggleManager() {
        return featureToggleManager;
    }

    @Override
    public ItemDataStoreHolder itemDataStoreHolder() {
        return itemDataStoreHolder;
    }

    @Override
    public UserInfo userInfo() {
        return new SettingsStore(context).getUser();
    }

    @Override
    public EventBus eventBus() {
        return EventBus.INSTANCE;
    }

    @Override
    public Navigator navigationHelper() {
        return navigator;
    }

    @Override
    public DeviceStore deviceStore() {
        return deviceStore;
    }

    @Override
    public TemplateStore templateStore() {
        return templateStore;
    }

    @Override
    public LifecycleDispatcher lifecycleDispatcher() {
        return lifecycleDispatcher;
    }

    @Override
    public UiEventBus uiEventBus() {
        return uiEventBus;
    }

    @Override
    public ContextStore contextStore() {
        return contextStore;
    }

    /**
     * The language that the user chose, kept as "language" in the settings; by default the app's
     * own language, traditional Chinese ("zh-Hant"), as the code that reads it assumes.
     */
    @Override
    public LocaleStore getLocaleStore() {
        return () -> context.getSharedPreferences("settings_store", Context.MODE_PRIVATE)
                .getString("language", "zh-Hant");
    }

    @Override
    public SettingsStore userStore() {
        return new SettingsStore(context);
    }

    @Override
    public RegistrationStore registrationStore() {
        return registrationStore;
    }

    @Override
    public RingtoneStore ringtoneStore() {
        return ringtoneStore;
    }

    @Override
    public RingtoneStore soundStore() {
        return ringtoneStore;
    }

    @Override
    public RingtoneManager getRingtoneManager() {
        return ringtoneManager;
    }

    @Override
    public OppoBadgeCountManager oppoBadgeCountManager() {
        return oppoBadgeCountManager;
    }

    @Override
    public BatchDeleteHandler batchDeleteHandler() {
        return batchDeleteHandler;
    }
}
