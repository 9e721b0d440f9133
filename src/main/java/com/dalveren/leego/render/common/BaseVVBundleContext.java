package com.dalveren.leego.render.common;

import java.util.Map;

/** A DRE bundle's share of the renderer: its image loading and its templates' checksums. */
public interface BaseVVBundleContext {

  void intImageAdapter(IImageLoaderAdapter imageLoaderAdapter, Map<String, Map<String, Object>> manifests);

  void onDestroy();

  void settemplateMD5(Map<String, String> templateMD5);
}
