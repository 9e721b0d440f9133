package com.reactnativecommunity.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/** JavaScript's clipboard: reads and writes the text on the system clipboard. */
public class ClipboardModule extends ReactContextBaseJavaModule {

  public static final String NAME = "RNCClipboard";

  public ClipboardModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void getString(Promise promise) {
    promise.resolve(readText(getReactApplicationContext()));
  }

  @ReactMethod
  public void setString(String text) {
    writeText(getReactApplicationContext(), text);
  }

  /** The text of the clipboard's first item, or "" when it holds none. */
  static String readText(Context context) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = clipboard.getPrimaryClip();
    if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
      return "";
    }
    return clip.getItemAt(0).getText().toString();
  }

  static void writeText(Context context, String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
  }
}
