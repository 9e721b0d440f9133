/*
 * Hosts the image search preview screen. It builds either a detail-mode SearchUploadView2 or a
 * SearchPreviewView from its public fields, then attaches it full screen with the action bar
 * hidden. It also exposes a Dagger component to its views. The fields must be populated before
 * onCreateContent runs, since both constructors read them directly.
 */
package com.dalveren.app.ui.image;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.sra.SraReporter;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.util.ComponentHost;

public class SearchPreviewActivity extends BaseActivity implements ComponentHost {
   public boolean hasBoundBox;
   public String imagePath;
   public boolean isFromSearch;
   public boolean isLocal;
   public boolean isCropped;
   public boolean isDetailMode = false;
   public String imageUrl;
   public double imageScale;
   public Rect previewBounds;
   public String searchId;
   public ImageViewerComponent component;

   @Override
   public void onCreateContent(Bundle savedInstanceState) {
      // Hides the status bar for the preview.
      this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

      SearchPreviewBaseView previewView;
      // Detail mode uses SearchUploadView2, which also takes searchId but not isCropped or
      // previewBounds.
      if (this.isDetailMode) {
         SearchUploadView2 detailView = new SearchUploadView2(this, this.imagePath, this.isFromSearch, this.imageUrl, this.imageScale, this.hasBoundBox, this.isLocal, this.searchId);
         previewView = detailView;
         // Both branches call onFinishInflate explicitly because the views are constructed in code
         // before attachPage.
         detailView.onFinishInflate();
      } else {
         SearchPreviewView searchView = new SearchPreviewView(this, this.imagePath, this.isFromSearch, this.isCropped, this.previewBounds, this.imageUrl, this.imageScale, this.hasBoundBox, this.isLocal);
         searchView.onFinishInflate();
         previewView = searchView;
      }

      this.attachPage(previewView);
      this.getActionBarHost().getActionBar().setVisibility(View.GONE);
      SraReporter.INSTANCE.reportUnexpectedUsage(this.getIntent(), "SearchPreviewActivity");
   }

   @Override
   public void setupNavbar(ActionBarView.ActionBarBuilder builder) {
      builder.setType(1);
   }

   @Override
   public void onCreateComponent(AppUserComponent userComponent) {
      // Builds the component from the user component and an ActivityModule for this activity, then
      // injects it; getComponent returns null before this runs.
      this.component = DaggerImageActivityComponent.builder().userComponent(userComponent).activityModule(new ActivityModule(this)).build();
      this.component.injectBaseActivity(this);
   }

   @Override
   public Object getComponent() {
      return this.component;
   }

   @Override
   public String getScreenName() {
      // Reports this screen as "camera" in both modes.
      return "camera";
   }
}
