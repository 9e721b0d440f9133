package com.dalveren.addon.commonerrorhandler;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalveren.navigator.options.PushOption;
import com.dalveren.tw.R;

/** Shows the app's full-screen error pages: what failed, with a retry, or a close that leaves it. */
public class CommonErrorHandler {

  public void showErrorPage(Activity activity, CommonErrorType errorType, PushOption option, Runnable onClose, Runnable onRetry) {
    boolean network = errorType == CommonErrorType.NETWORK_ERROR_UNAVAILABLE_PAGE;
    new AlertDialog.Builder(activity)
        .setTitle(network ? R.string.label_rn_network_error : R.string.label_rn_download_failed)
        .setMessage(network ? R.string.text_rn_network_error_message : R.string.label_rn_download_failed_message)
        .setPositiveButton(R.string.button_retry, (dialog, which) -> onRetry.run())
        .setNegativeButton(R.string.live_streaming_close, (dialog, which) -> onClose.run())
        .setCancelable(false)
        .show();
  }
}
