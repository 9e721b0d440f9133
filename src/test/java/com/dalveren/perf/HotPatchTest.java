package com.dalveren.perf;

import static org.junit.Assert.assertEquals;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.app.asm.anr.launch.LaunchPageTracking;
import com.dalveren.luban.common.utils.page.PageInfo;

import org.junit.After;
import org.junit.Test;

public class HotPatchTest {

  @After
  public void removePatch() {
    LaunchPageTracking.perfEntry = null;
  }

  @Test
  public void aPatchRunsInPlaceOfTheMethodsItTakesAndLeavesTheOthers() {
    LaunchPageTracking tracking = new LaunchPageTracking();
    assertEquals(new PageInfo("LaunchActivity", true), tracking.getPageInfo());

    LaunchPageTracking.perfEntry = new IAFz3z() {
      @Override
      public boolean isSupport(Object[] args, Object target, boolean isStatic, int methodNumber,
          Class<?>[] paramTypes, Class<?> returnType) {
        return methodNumber == 84105 && target == tracking;
      }

      @Override
      public Object accessDispatch(Object[] args, Object target, boolean isStatic, int methodNumber,
          Class<?>[] paramTypes, Class<?> returnType) {
        return new PageInfo("Patched", false);
      }
    };
    assertEquals(new PageInfo("Patched", false), tracking.getPageInfo());
    assertEquals(new PageInfo("LaunchActivity", true), new LaunchPageTracking().getPageInfo());
  }
}
