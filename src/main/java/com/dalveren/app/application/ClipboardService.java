package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.addon.clipboard.impl.ClipboardHandler;
import com.dalveren.app.manager.ToastNotifier;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public class ClipboardService extends ClipboardHandler {

  public ClipboardService(AppModule component, Context context) {
      super(context);
  }

  @Override
  public boolean copyText(@NotNull String textToCopy, boolean showToast) {
      // The toast shows when the copy succeeds and showToast is set. The result passes
      // through unchanged.
      boolean success = super.copyText(textToCopy, false);
      if (success && showToast) {
          ToastNotifier.INSTANCE.show(R.string.sp_copy_text_done);
      }
      return success;
  }
}
