package com.dalveren.app.host;

import android.content.Intent;
import android.webkit.WebChromeClient;

/**
 * A file input of a web page (`<input type=file accept=…>`, `multiple` when it takes several), as
 * the host's WebView describes it to the page's chrome client when the user taps it: its intent
 * asks the system's file picker for files of the accepted type.
 */
public final class HostFileInput extends WebChromeClient.FileChooserParams {
  private final String accept;
  private final boolean multiple;

  public HostFileInput(String accept, boolean multiple) {
    this.accept = accept;
    this.multiple = multiple;
  }

  @Override
  public int getMode() {
    return multiple ? MODE_OPEN_MULTIPLE : MODE_OPEN;
  }

  @Override
  public String[] getAcceptTypes() {
    return new String[] {accept};
  }

  @Override
  public boolean isCaptureEnabled() {
    return false;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }

  @Override
  public String getFilenameHint() {
    return null;
  }

  @Override
  public Intent createIntent() {
    return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(accept)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
  }
}
