package com.ixtefen.reactpush.base.load;

import com.ixtefen.reactpush.data.Manifest;

/**
 * Loads the React bundles of the manifest in use; null until one is loaded.
 */
public class BundleLoadManager {

  public Manifest manifest;
}
