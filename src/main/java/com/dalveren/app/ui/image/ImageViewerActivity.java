/*
 * Hosts the full-screen image viewer. It builds an ImageActivityComponent for itself, shows an
 * ImageBrowserView as its page, and passes back presses, teardown and permission results to that
 * view and its presenter. getComponent exposes the component through ComponentHost.
 */
package com.dalveren.app.ui.image;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.tracking.trackingv3.PermissionTracker;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.video.VideoViewerView;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.tw.R;

import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity implements ComponentHost {

  public ImageViewerComponent component;

  public ImageViewerView tabView;

  public ArrayList<MediaData> mediaList;

  public boolean isLoading = false;

  public int currentIndex = 0;

  public boolean hasSwipe = true;

  public int startIndex = 0;

  public boolean isFirstLoad = false;

  public boolean isLoaded = false;

  /**
   * Creates a new component per activity instance. checkBuilderRequirement throws
   * IllegalStateException if userComponent is null, while the ActivityModule is always built here
   * from this activity.
   */
  @Override
  public void onCreateComponent(AppUserComponent userComponent) {
    ImageActivityComponent.Builder builder = new ImageActivityComponent.Builder();
    builder.userComponent = userComponent;
    builder.activityModule = new ActivityModule(this);
    Preconditions.checkBuilderRequirement(builder.userComponent, AppUserComponent.class);
    ImageActivityComponent imageComponent =
        new ImageActivityComponent(builder.activityModule, builder.userComponent);
    component = imageComponent;
    imageComponent.injectViewer(this);
  }

  /**
   * The browser view is constructed in code from the current state fields. Android only calls
   * onFinishInflate after XML inflation, so it is invoked by hand here to run the view's setup.
   * The id is set before attachPage.
   */
  @Override
  public void onCreateContent(Bundle savedInstanceState) {
    ImageBrowserView browserView = new ImageBrowserView(this, mediaList, isLoading, currentIndex, hasSwipe,
        startIndex, isFirstLoad, isLoaded);
    browserView.onFinishInflate();
    tabView = browserView;
    browserView.setId(R.id.tab_cont);
    attachPage(tabView);
    getActionBarHost().getActionBar().setVisibility(View.GONE);
  }

  @Override
  public void setupNavbar(ActionBarView.ActionBarBuilder builder) {
    builder.setMode(1);
  }

  /**
   * requestWindowFeature must run before any content is added to the window, so it comes before
   * super.onCreate.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreateUI(Bundle savedInstanceState) {
    super.onCreateUI(savedInstanceState);
  }

  @Override
  public Object getComponent() {
    return component;
  }

  @Override
  public void onBackPressed() {
    tabView.finishWithResult();
  }

  /**
   * Releases the video player only when the browser view returns one.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    VideoViewerView videoView = tabView.getVideoView();
    if (videoView != null) {
      videoView.release();
    }
  }

  /**
   * Only request code 64 with a granted first result starts a save. The presenter's current
   * ImageView goes to the interactor as a WeakReference, so a pending save does not keep the view
   * alive. An empty grantResults skips the save, but the result is tracked for every request.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    if (requestCode == 64 && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      ImageViewerPresenter presenter = tabView.presenter;
      SaveImageInteractor interactor = presenter.saveImageInteractor;
      ImageView imageView = presenter.imageView;
      interactor.imageViewRef = new WeakReference<>(imageView);
      interactor.execute();
    }
    PermissionTracker.INSTANCE.trackPermissionResult(this, permissions, grantResults);
  }

  /**
   * Any requested orientation is replaced by SCREEN_ORIENTATION_USER.
   */
  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
  }
}
