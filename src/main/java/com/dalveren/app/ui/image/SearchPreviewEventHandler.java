package com.dalveren.app.ui.image;

import com.dalveren.app.domain.interactor.UploadInteractor;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

/**
 * Hands the upload's events on the network bus to the search preview's view: its progress, its
 * result, or its failure. Every open preview hears the bus: each event goes to the preview whose
 * upload it is (the image that its interactor uploads).
 */
public class SearchPreviewEventHandler implements EventSubscriber {
  public final SearchPreviewPresenter presenter;

  private final EventHandler progress = new EventHandler() {
    @Override
    public void onEvent(MessageEventData event) {
      UploadInteractor.UploadProgress upload = (UploadInteractor.UploadProgress) event.data;
      if (isOwn(upload.imageUri)) {
        presenter.view.setProgress(upload.percent);
      }
    }
  };

  private final EventHandler done = new EventHandler() {
    @Override
    public void onEvent(MessageEventData event) {
      UploadInteractor.UploadStatus status = (UploadInteractor.UploadStatus) event.data;
      if (isOwn(status.imageUri)) {
        presenter.view.bindSearchResult(status);
      }
    }
  };

  private final EventHandler failed = new EventHandler() {
    @Override
    public void onEvent(MessageEventData event) {
      if (isOwn((String) event.data)) {
        presenter.view.showError();
      }
    }
  };

  private boolean isOwn(String imageUri) {
    return imageUri != null && imageUri.equals(presenter.interactor.imageUri);
  }

  public SearchPreviewEventHandler(SearchPreviewPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    EventBus.register(UploadInteractor.PROGRESS, progress, EventBus.BusType.NETWORK_BUS);
    EventBus.register(UploadInteractor.DONE, done, EventBus.BusType.NETWORK_BUS);
    EventBus.register(UploadInteractor.FAILED, failed, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister(UploadInteractor.PROGRESS, progress, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister(UploadInteractor.DONE, done, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister(UploadInteractor.FAILED, failed, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

  @Override
  public void unregisterUI() {
  }
}
