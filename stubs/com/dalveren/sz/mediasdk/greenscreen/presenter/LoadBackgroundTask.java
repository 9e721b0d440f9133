/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): loads the green screen's backgrounds off the main thread and hands them to the panel's callback on it. */
package com.dalveren.sz.mediasdk.greenscreen.presenter;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

import java.util.List;
import java.util.concurrent.Callable;

public class LoadBackgroundTask implements Callable<List<String>> {
    private final GreenScreenPresenter presenter;
    private final SSZGreenScreenPanel.LoadCallback callback;

    public LoadBackgroundTask(GreenScreenPresenter presenter, SSZGreenScreenPanel.LoadCallback callback, int page) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public List<String> call() {
        List<String> backgrounds = presenter.loadBackgrounds();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(backgrounds));
        }
        return backgrounds;
    }
}
