package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

/**
 * Keeps what is known of the React bundles in use: the manifest's version and the version name of
 * its bundles.
 */
public class ManifestStore {

  public final SharedPreferences preferences;
  public final boolean updateRateV2;

  public ManifestStore(SharedPreferences preferences, boolean updateRateV2) {
    this.preferences = preferences;
    this.updateRateV2 = updateRateV2;
  }

  public String getVersionName() {
    return preferences.getString("version_name", "0");
  }

  public long getManifestVersion() {
    return preferences.getLong("manifest_version", 0L);
  }
}
