package com.dalveren.app.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** A long press on an image runs its action (such as saving it), then shows the first message. */
public class ImageLongPressListener implements View.OnLongClickListener {
  public final Context context;
  public final CharSequence[] messages;
  public final Runnable action;

  public ImageLongPressListener(Context context, CharSequence[] messages, Runnable action) {
    this.context = context;
    this.messages = messages;
    this.action = action;
  }

  @Override
  public boolean onLongClick(View view) {
    action.run();
    Toast.makeText(context, messages[0], Toast.LENGTH_SHORT).show();
    return true;
  }
}
