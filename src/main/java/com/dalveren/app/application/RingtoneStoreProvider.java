/*
 * Creates a new RingtoneStore on each get(), backed by a data store built from the application
 * context held by the AppModule and the injected DataStoreConfig.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.noti.ringtone.RingtoneStore;
import com.dalveren.app.util.datastore.DataStoreConfig;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class RingtoneStoreProvider implements Provider {
  public final AppModule component;

  public final Provider<DataStoreConfig> dataStoreProvider;

  public RingtoneStoreProvider(AppModule component, Provider<DataStoreConfig> dataStoreProvider) {
        this.component = component;
        this.dataStoreProvider = dataStoreProvider;
    }

  @Override
  public Object get() {
        DataStoreConfig dataStore = dataStoreProvider.get();
        // Every call uses the fixed name "sound_config_store", so stores from repeated get() calls
        // are created with the same name and config.
        DataStore store = DataStoreHelper.create(component.application.appContext, "sound_config_store", dataStore);
        return new RingtoneStore(store);
    }

}
