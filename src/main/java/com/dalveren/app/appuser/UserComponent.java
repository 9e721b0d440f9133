package com.dalveren.app.appuser;

import com.dalveren.app.data.store.LocaleStore;
import com.dalveren.app.react.modules.ui.pdp.ItemDataStoreHolder;
import com.dalveren.app.util.FeatureToggleManager;

/**
 * What the app gives the code that runs for its user.
 */
public interface UserComponent {

  FeatureToggleManager featureToggles();

  FeatureToggleManager featureToggleManager();

  ItemDataStoreHolder itemDataStoreHolder();

  /** The locale that the user chose for the app. */
  LocaleStore getLocaleStore();
}
