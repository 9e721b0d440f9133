package com.dalveren.addon.clipboard.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/** The clipboard add-on's handler: it copies text to the system clipboard. */
public class ClipboardHandler {

  private final Context context;

  public ClipboardHandler(Context context) {
    this.context = context;
  }

  /** Puts the text on the clipboard; false when the device has none. */
  public boolean copyText(String textToCopy, boolean showToast) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null) {
      return false;
    }
    clipboard.setPrimaryClip(ClipData.newPlainText(null, textToCopy));
    if (showToast) {
      Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
    return true;
  }
}
