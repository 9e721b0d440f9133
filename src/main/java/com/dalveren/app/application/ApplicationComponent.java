package com.dalveren.app.application;

import com.ixtefen.reactpush.store.ManifestStore;

/**
 * What the application gives the code that runs before any user.
 */
public interface ApplicationComponent {

  /** What is known of the React bundles in use. */
  ManifestStore reactBundleStore();
}
