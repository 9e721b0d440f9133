/*
 * Loads the products that are shown automatically in a streaming session, either right away or
 * after a delay taken from session settings. The registered callback is read as an
 * AudienceFragment.AutoShowCallback to inspect that fragment's dialogs and product list. Delayed
 * loads are posted on a main-thread Handler, and cancelPending drops them.
 */
package com.dalveren.live.livestreaming.feature.product;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.live.livestreaming.audience.fragment.AudienceFragment;
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;
import com.dalveren.live.livestreaming.base.network.RequestExecutor;
import com.dalveren.live.livestreaming.feature.askhost.dialog.AskHostDialog;
import com.dalveren.live.livestreaming.feature.product.network.ProductService;
import com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.StreamingSession;

public final class AutoShowProductRepository extends BaseRepository {

    public final ProductService productApi = ApiServiceGenerator.create(ProductService.class);

    /**
     * Every delayed load is posted here, which is why cancelPending can clear them all with one
     * call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * loadProducts casts a non-null value to AudienceFragment.AutoShowCallback, so any other
     * implementation fails there with a ClassCastException.
     */
    public ShowCallback callback;

    public int currentPage = 1;

    public long lastLoadTime;

    public AutoShowProductRepository(androidx.lifecycle.u<LoadState> loadState) {
    }

    public void loadProducts(androidx.lifecycle.u<LoadState> loadState, long sessionId, long startTimestamp, int from) {
        boolean needDelay = true;

        if (callback != null) {
            // this$0 is the AudienceFragment that owns the callback; its dialogs and product view
            // decide whether to wait.
            AudienceFragment fragment = ((AudienceFragment.AutoShowCallback) callback).this$0;
            ProductDialog productDialog = fragment.productDialog;
            AskHostDialog askHostDialog = fragment.askHostDialog;
            // A dialog counts only when it is showing and holds an item id other than -1.
            boolean dialogShowing = (productDialog != null && productDialog.isShowing && productDialog.itemId != -1L)
                    || (askHostDialog != null && askHostDialog.isShowing && askHostDialog.itemId != -1L);
            boolean initialized = fragment.isInitialized;
            // Load right away only when no such dialog is showing and products are already listed
            if (!(initialized && dialogShowing)) {
                // An uninitialized fragment counts as zero items and so always waits; for example,
                // an initialized fragment with no qualifying dialog and 3 items loads now.
                if ((initialized ? fragment.binding.productView.getProductItemCount() : 0) > 0) {
                    needDelay = false;
                }
            }
        } else {
            // With no callback there is nothing to check, so the request goes out at once.
            needDelay = false;
        }

        if (needDelay) {
            // The setting is in seconds, so 3 becomes 3000 ms; the delayed task is given no
            // startTimestamp.
            long delayTime = StreamingSession.getInstance().getSettings().getAutoShowDelaySeconds() * 1000;
            mainHandler.postDelayed(new DelayedLoadTask(this, loadState, sessionId, from), delayTime);
            // Reset to zero each time a delayed load is scheduled.
            lastLoadTime = 0L;
        } else {
            RequestExecutor.execute(this, productApi.getAutoShowProducts(sessionId, startTimestamp, 50L), null,
                    new LoadSuccessHandler(this, sessionId, loadState, from),
                    new LoadErrorHandler(this, loadState, sessionId, from),
                    LoadCompleteHandler.INSTANCE, 0L, 0L, 0L, 964);
        }
    }

    public void cancelPending() {
        // A null token removes every runnable and message on this handler, including any
        // DelayedLoadTask still waiting.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface ShowCallback {

    }
}
