package com.dalveren.app.ui.filepreview;

import com.dalveren.app.domain.interactor.FileServiceInteractor;

/** Gets the previewed file through the file service. */
public class FilePreviewPresenter {

    public final FileServiceInteractor fileServiceInteractor;

    public FilePreviewPresenter(FileServiceInteractor fileServiceInteractor) {
        this.fileServiceInteractor = fileServiceInteractor;
    }
}
