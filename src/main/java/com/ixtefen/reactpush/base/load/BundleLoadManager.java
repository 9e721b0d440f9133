package com.ixtefen.reactpush.base.load;

import com.ixtefen.reactpush.data.Manifest;

/**
 * What the bundle load managers share: the manifest in use, null until a load sets it.
 */
public class BundleLoadManager {

  public Manifest manifest;
}
