package com.dalveren.app.ui.filepreview;

import com.dalveren.app.domain.interactor.DownloadFileInteractor;

/** The file preview's presenter: it downloads the previewed file. */
public class FilePreviewPresenter {
  public final DownloadFileInteractor downloadFileInteractor;

  public FilePreviewPresenter(DownloadFileInteractor downloadFileInteractor) {
    this.downloadFileInteractor = downloadFileInteractor;
  }
}
