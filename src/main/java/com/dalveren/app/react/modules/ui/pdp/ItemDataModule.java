/*
 * Exposes the shared ItemDataHelper to JavaScript as the "GAItemData" module. setItemData stores a
 * data string for an id, and getItemData resolves a promise with that data, consuming it.
 */
package com.dalveren.app.react.modules.ui.pdp;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactActivityHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;

@ReactModule(name = ItemDataModule.NAME)
public class ItemDataModule extends ReactBaseLifecycleModule<ItemDataHelper> {

  protected static final String NAME = "GAItemData";

  public ItemDataModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public ItemDataHelper initHelper(ReactActivityHost host) {
    // Each module instance returns the same singleton, so data stored through one instance can be
    // read through another.
    return ItemDataHelper.Holder.instance;
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }


  @ReactMethod
  public void getItemData(String id, Promise promise) {
    final ItemDataHelper helper = getHelper();
    if (helper != null) {
      String data = helper.popItemData(id);
      promise.resolve(data);
    } else {
      // With no helper the promise resolves to null rather than being rejected, so the caller sees
      // the same result as missing data.
      promise.resolve(null);
    }
  }

  @ReactMethod
  public void setItemData(String id, String value) {
    final ItemDataHelper helper = getHelper();
    if (helper != null) {
      helper.storeItemData(id, value);
    }
  }
}
