/*
 * Provides the same "GAItemData" bridge as ItemDataModule, built on the V2 lifecycle base and its
 * own ReactApplicationContext type. It returns the same singleton helper, so data stored through
 * either module can be popped through the other.
 */
package com.dalveren.app.react.modules.ui.pdp;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.ReactActivityHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModuleV2;

@ReactModule(name = ItemDataModuleV2.NAME)
public class ItemDataModuleV2 extends ReactBaseLifecycleModuleV2<ItemDataHelper> {

    /**
     * This name matches ItemDataModule, so JavaScript addresses both modules the same way.
     */
    protected static final String NAME = "GAItemData";

    public ItemDataModuleV2(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public ItemDataHelper initHelper(ReactActivityHost host) {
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
            // A null id is allowed here: popItemData then returns null and the promise resolves to
            // null.
            String data = helper.popItemData(id);
            promise.resolve(data);
        } else {
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void setItemData(String id, String value) {
        final ItemDataHelper helper = getHelper();
        if (helper != null) {
            // Empty values are not stored, nor are empty, "null" or "undefined" ids.
            helper.storeItemData(id, value);
        }
    }
}
