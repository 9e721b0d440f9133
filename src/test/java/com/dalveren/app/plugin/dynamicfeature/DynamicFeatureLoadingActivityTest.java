package com.dalveren.app.plugin.dynamicfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalveren.tw.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicFeatureLoadingActivityTest {

  private DynamicFeatureLoadingActivity_ start(int downloadType, ArrayList<String> modules, ArrayList<String> bundles) {
    Intent intent = new DynamicFeatureLoadingActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()
        .putExtra("downloadType", downloadType)
        .putExtra("loadingUI", 1)
        .putStringArrayListExtra("moduleNames", modules)
        .putStringArrayListExtra("bundleNames", bundles);
    DynamicFeatureLoadingActivity_ activity =
        Robolectric.buildActivity(DynamicFeatureLoadingActivity_.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void getsModulesAndBundlesThenFinishesWithOk() {
    DynamicFeatureLoadingActivity_ activity =
        start(2, new ArrayList<>(Arrays.asList("dfpluginlive")), new ArrayList<>(Arrays.asList("rn-live")));

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(100, activity.moduleProgress);
    assertEquals(5, activity.moduleStatus);
  }

  @Test
  public void withoutNamesShowsTheErrorScreenAndRetryTriesAgain() {
    DynamicFeatureLoadingActivity_ activity = start(0, null, null);

    assertFalse(activity.isFinishing());
    TextView title = activity.findViewById(R.id.dynamic_error_title);
    assertEquals(activity.getString(R.string.label_rn_download_failed), title.getText().toString());

    activity.moduleNames = new ArrayList<>(Arrays.asList("dfpluginlive"));
    activity.findViewById(R.id.dynamic_error_retry).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void bothKindsFinishOnlyWhenModulesAreInstalledAndBothAreComplete() {
    DynamicFeatureLoadingActivity_ activity = start(2, null, null);
    activity.loadingView = null;
    activity.moduleStatus = 5;
    activity.moduleProgress = 100;
    activity.bundleProgress = 0;
    new ProgressUpdater(activity).run();
    assertFalse(activity.isFinishing());

    activity.moduleStatus = 4;
    activity.bundleProgress = 100;
    new ProgressUpdater(activity).run();
    assertFalse(activity.isFinishing());

    activity.moduleStatus = 5;
    new ProgressUpdater(activity).run();
    assertTrue(activity.isFinishing());
  }
}
