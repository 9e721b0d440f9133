/*
 * Presents a SearchPreviewBaseView, keeping an UploadInteractor and an event handler created with
 * this presenter, and logs its creation to SraReporter.
 */
package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.dalveren.app.domain.interactor.UploadInteractor;
import com.dalveren.app.sra.SraReporter;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.EventBus;

import java.util.HashMap;

public class SearchPreviewPresenter extends BasePresenter<SearchPreviewBaseView> {
   public final UploadInteractor interactor;
   public final EventSubscriber eventBus;

   public SearchPreviewPresenter(EventBus bus, UploadInteractor interactor) {
      this.interactor = interactor;
      this.eventBus = new SearchPreviewEventHandler(this);
      SraReporter.INSTANCE.reportLogic("SearchPreviewPresenter init", new HashMap<>());
   }

   /**
    * Registers the event handler on attach; onDestroy unregisters it, so the two calls pair up
    * over the presenter's life.
    */
   @Override
   public void onAttach() {
      ((SearchPreviewEventHandler) this.eventBus).register();
   }

   @Override
   public void onDestroy() {
      ((SearchPreviewEventHandler) this.eventBus).unregister();
   }
}
