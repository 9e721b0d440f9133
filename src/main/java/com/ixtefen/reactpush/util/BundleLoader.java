package com.ixtefen.reactpush.util;

import android.content.Context;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.load.ReactBundleLoader;

import java.util.List;

/** Loads the bundles of a manifest into a React context, once the context is ready. */
public interface BundleLoader {

  String getBundleName();

  boolean bundleExists(String name);

  void setManifest(Manifest manifest);

  Manifest getManifest();

  void setReadyListener(ReactBundleLoader.ReadyListener listener);

  boolean isContextCurrent(Context context);

  void startContextCreation(List<String> bundles);

  boolean canLoad(List<String> bundles);

  List<String> missingBundles(List<String> bundles);
}
