package com.ixbevo.addons.common.sdkinfo;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.react.ReactManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixbevo.basesdk.InterceptConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SPP SDK's modules, called through the app's React host as JavaScript calls them. */
@RunWith(RobolectricTestRunner.class)
public class SppModulesTest {

  private final List<String> answers = new ArrayList<>();

  private Object call(String module, String method, String args) throws Exception {
    return ReactManager.getInstance().appComponent.getReactInstanceManager()
        .callMethod(module, method, new JSONArray(args), answers::add);
  }

  @Test
  public void sdkInfoGivesTheInterceptedHostsAndVersion() throws Exception {
    InterceptConfig.hosts = Arrays.asList("pay.example.test");
    call("SPPSDKInfo", "getSDKInfo", "[]");
    assertEquals("[resolve {\"interceptDomainList\":[\"pay.example.test\"],\"version\":\"1.0.0\"}]",
        answers.toString());
    assertEquals("{interceptDomainList=[pay.example.test], version=1.0.0}",
        call("SPPSDKInfo", "getConstants", "[]").toString());
  }

  @Test
  public void accountInfoGivesTheSignedInUser() throws Exception {
    new SettingsStore(ShopeeApplication.get()).setUser(new UserInfo(42L, "0900"));
    call("SPPUserInfo", "getAccountInfo", "[\"{}\"]");
    assertEquals("[resolve {\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"42\"}}]", answers.toString());
  }
}
