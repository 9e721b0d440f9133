/*
 * Keeps a duplicate-free list of feature keys: each addition checks contains first, and a null
 * list is re-created empty before writing.
 */
package com.dalveren.live.livestreaming.common.store.feature;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.util.ContextUtils;
import com.dalveren.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FeatureRedDotData extends BaseBean {
  private List<String> featureList = new ArrayList<>();

  /**
   * Skips empty strings and keys already present, and returns true if anything was added, so
   * adding ["a","b"] to ["a"] returns true.
   */
  public boolean add(List<String> keys) {
    if (ContextUtils.isListEmpty(keys)) {
      return false;
    }
    if (null == featureList) {
      featureList = new ArrayList<>();
    }
    boolean changed = false;
    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      if (!TextUtils.isEmpty(key) && !featureList.contains(key)) {
        featureList.add(key);
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Unlike the list form, this does not check for empty strings.
   */
  public boolean add(String key) {
    if (null == featureList) {
      featureList = new ArrayList<>();
    }
    if (featureList.contains(key)) {
      return false;
    }
    return featureList.add(key);
  }

  public boolean contains(String key) {
    return featureList != null && featureList.contains(key);
  }

  /**
   * An empty or null keys list counts as contained, and empty strings inside it are ignored, so
   * ["a",""] checked against ["a"] gives true.
   */
  public boolean contains(List<String> keys) {
    if (ContextUtils.isListEmpty(keys)) {
      return true;
    }
    if (null == featureList) {
      return false;
    }
    boolean contained = true;
    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      if (!TextUtils.isEmpty(key) && !featureList.contains(key)) {
        contained = false;
        break;
      }
    }
    return contained;
  }
}
