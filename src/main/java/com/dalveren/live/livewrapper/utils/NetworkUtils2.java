/*
 * Reports whether an active network exists and is available. It returns false for a null context,
 * a missing connectivity service, no active network, or any exception during the lookup.
 */
package com.dalveren.live.livewrapper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.asm.binder.BinderHookSwitch;
import com.dalveren.app.asm.binder.ConnectivityManagerProxy;

public class NetworkUtils2
{
  public static boolean isNetworkAvailable(Context context)
  {
    if (context == null)
    {
      return false;
    }
    try
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
      if (connectivityManager == null)
      {
        return false;
      }
      NetworkInfo info;
      // When the switch is on, the query goes through ConnectivityManagerProxy instead of the
      // manager directly.
      if (BinderHookSwitch.isEnabled())
      {
        info = ConnectivityManagerProxy.getInstance().getActiveNetworkInfo(connectivityManager);
      }
      else
      {
        info = connectivityManager.getActiveNetworkInfo();
      }
      // An active network that is present but reports not available still gives false.
      return info != null && info.isAvailable();
    }
    catch (Throwable t)
    {
      return false;
    }
  }
}
