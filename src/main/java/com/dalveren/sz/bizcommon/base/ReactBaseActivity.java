/*
 * Hosts a React page inside a BaseActivity. In onCreate it takes a view handler and instance
 * manager from the SDK's React module, choosing the V2 or classic pair by rnPagePath. It then
 * builds a lifecycle listener and registers itself weakly in PageListenerRegistry. Lifecycle
 * callbacks, activity results, permission requests and helper storage are forwarded to the handler
 * when one exists, with fixed fallbacks otherwise. onComponentDidMount moves the lifecycle
 * listener through CREATED, PRE_READY and READY. onDestroy removes the registry entry and detaches
 * the listener from its root context.
 */
package com.dalveren.sz.bizcommon.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.bridge.react.PermissionBridgeHost;
import com.dalveren.addon.permissions.callback.PermissionResultCallback;
import com.dalveren.addon.permissions.proto.CheckPermissionRequest;
import com.dalveren.addon.permissions.proto.PermissionStatus;
import com.dalveren.addon.permissions.proto.RequestPermissionRequest;
import com.dalveren.react.sdk.activity.ActivityHelper;
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase;
import com.dalveren.rncompat.compat.ReactCompatContext;
import com.dalveren.rncompat.compat.ReactCompatRootContext;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.react.ReactModule;
import com.dalveren.sdk.modules.ui.react.ReactPageHost;
import com.dalveren.sdk.modules.ui.react.ReactViewHandler;
import com.dalveren.sz.bizcommon.logger.BizLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class ReactBaseActivity extends BaseActivity implements
    ActivityHelper, ReactPageHost,
    PermissionBridgeHost,
    ReactPageListener {

  /**
   * Must hold its value before onCreate runs, because it decides between the V2 and classic
   * handler.
   */
  protected String rnPagePath;
  protected ReactLifecycleListener lifecycleEventListener;
  protected ReactViewHandler mHandler;
  protected ReactModule module;
  protected ReactCompatContext reactInstanceManager;

  public void checkAppPermissions(
      final CheckPermissionRequest request,
      final PermissionResultCallback listener) {
    if (mHandler != null) {
      mHandler.checkPermissions(listener, request.getPermissions());
    } else {
      // With no handler the callback fires at once with NONE and null arguments, so callers always
      // get an answer.
      listener.onResult(null, null, PermissionStatus.NONE);
    }
  }

  @Override
  public Activity getContext() {
    // Falls back to this activity when no handler was created, for example when the SDK has no
    // React module.
    if (mHandler != null) {
      return mHandler.getContext();
    }

    return this;
  }

  @Override
  public CompatHelperBase getHelper(final String name) {
    return null;
  }

  @Override
  public int getReactTag() {
    if (mHandler != null) {
      return mHandler.getReactTag();
    } else {
      // With no handler the tag is 0, so onComponentDidMount then matches only a mount reported
      // for tag 0.
      return 0;
    }
  }

  public ReactViewHandler getReactViewHandler() {
    return mHandler;
  }

  @Override
  public Object getShopeeHost() {
    if (mHandler != null) {
      return mHandler.getShopeeHost();
    }
    return null;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    // Runs the SDK dispatcher in the superclass first, then lets the React handler see the same
    // result.
    super.onActivityResult(requestCode, resultCode, intent);
    if (mHandler != null) {
      mHandler.onActivityResult(this, requestCode, resultCode, intent);
    }
  }

  @Override
  public void onBackPressed() {
    final ReactCompatContext rcc = reactInstanceManager;
    // When a React context exists it handles back presses entirely, and the platform default never
    // runs here.
    if (rcc != null) {
      rcc.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onComponentDidMount(final int tag) {
    final ReactLifecycleListener listener = lifecycleEventListener;
    // Only mounts of this page's own root tag are handled; other tags return false so other
    // listeners can claim them.
    if (listener != null && getReactTag() == tag) {
      listener.reactTag = tag;
      final JsonObject param = new JsonObject();
      // For tag 41 the stored params become {"reactTag":41}, the payload later sent with the
      // pageBecameReady event.
      param.addProperty("reactTag", tag);

      listener.params = param.toString();
      listener.hasMounted = true;

      // The first matching mount only advances CREATED to PRE_READY; readiness needs a second
      // mount seen in PRE_READY with deferred false.
      if (listener.state == ReactLifecycleListener.State.CREATED) {
        listener.state = ReactLifecycleListener.State.PRE_READY;
      } else if (listener.state == ReactLifecycleListener.State.PRE_READY) {
        if (!listener.deferred) {
          final ReactCompatRootContext rcc = listener.rootContext;
          if (rcc != null) {
            rcc.emitEvent(listener.params, "pageBecameReady");
          }

          // The state is set before notifying, so listeners called back from notifyReady already
          // see READY.
          listener.state = ReactLifecycleListener.State.READY;
          listener.notifyReady();
        }
      }

      return true;
    }

    return false;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // BaseActivity's setup runs first, so the theme and class loader are applied before the React
    // handler is built.
    super.onCreate(savedInstanceState);
    try {
      module = ShopeeSdk.getInstance().reactModule;
      if (null != module) {
        if (module.isV2Page(rnPagePath)) {
          // V2 pages get a handler flagged true and the V2 instance manager; the handler and
          // manager always come from the same branch.
          mHandler = module.createViewHandler(this, true);
          reactInstanceManager = new ReactCompatContext(module.getV2InstanceManager());
        } else {
          mHandler = module.createViewHandler(this, false);
          reactInstanceManager = new ReactCompatContext(module.getInstanceManager());
        }
        if (null != reactInstanceManager) {
          lifecycleEventListener = new ReactLifecycleListener(this, reactInstanceManager, false);
        }
      }
      // Held weakly so the registry does not keep a destroyed activity in memory; registration
      // happens even when the module is missing.
      PageListenerRegistry.listeners.add(new WeakReference<>(this));
    } catch (final Throwable ex) {
      BizLogger.error(ex, "");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mHandler != null) {
      mHandler.onDestroy();
    }
    try {
      final Iterator<WeakReference<ReactPageListener>> iter = PageListenerRegistry.listeners
          .iterator();
      // Entries are matched by identity and removed through the iterator, which also drops any
      // entry that refers to this page.
      while (iter.hasNext()) {
        final WeakReference<ReactPageListener> listenerRef = iter.next();
        if (listenerRef != null) {
          final ReactPageListener listener = listenerRef.get();
          if (listener != null && listener == this) {
            iter.remove();
          }
        }
      }
    } catch (final Throwable e) {
      BizLogger.error(e, "removeListener");
    }
    final ReactLifecycleListener lifecycleEventListener = this.lifecycleEventListener;
    if (null != lifecycleEventListener) {
      // Detaching from the root context stops lifecycle events reaching the listener after this
      // activity is gone.
      final ReactCompatRootContext rcc = lifecycleEventListener.rootContext;
      if (rcc != null) {
        rcc.removeLifecycleListener(lifecycleEventListener);
      }
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      if (reactInstanceManager != null) {
        // The menu key opens the React developer options only when a React context exists;
        // otherwise the superclass handles it.
        reactInstanceManager.showDevOptionsDialog();
        return true;
      }
    }

    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mHandler != null) {
      mHandler.onPause();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode,
      @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    // The superclass handles the result first, and then the handler receives the same arrays.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (mHandler != null) {
      mHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mHandler != null) {
      mHandler.onResume();
    }
  }

  @Override
  public void putHelper(final String name, final CompatHelperBase helper) {

  }

  @Override
  public void requestPermissions(
      final RequestPermissionRequest request,
      @NonNull final PermissionResultCallback listener) {
    if (mHandler != null) {
      final List<String> permissionList = request.getPermissions();
      // The request's message and permission list go to the handler together with the callback,
      // which the handler is expected to invoke.
      mHandler.requestPermissions(listener, request.getMessage(), permissionList);
    } else {
      listener.onResult(null, null, PermissionStatus.NONE);
    }
  }

  @Override
  public CompatHelperBase getHelper(final boolean isAdded, final String name) {
    if (mHandler != null) {
      // The isAdded flag is passed through to the handler unchanged, with the argument order
      // changed to name first.
      return (CompatHelperBase) mHandler.getHelper(name, isAdded);
    }
    return null;
  }

  @Override
  public void putHelper(final boolean isAdded, final String name, final CompatHelperBase helper) {
    if (mHandler != null) {
      mHandler.putHelper(name, helper, isAdded);
    }
  }

  @Override
  public boolean supportReactV2() {
    // Always true, so the host reports V2 support even when onCreate chose the classic instance
    // manager.
    return true;
  }
}
