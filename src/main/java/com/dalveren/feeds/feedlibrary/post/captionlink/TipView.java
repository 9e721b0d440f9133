/*
 * Inflates the tip layout into this frame and hides the whole tip when its del_iv child is
 * clicked. The listener holds the TipView and sets it GONE, so the tip drops out of the layout
 * instead of only turning invisible.
 */
package com.dalveren.feeds.feedlibrary.post.captionlink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;
import com.dalveren.tw.dfpluginshopee8.R;

public final class TipView extends FrameLayout {
  public TipView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
    // Passing this as the root attaches the layout first, which findViewById needs for the next
    // lookup.
    LayoutInflater.from(context).inflate(R.layout.feeds_layout_edit_post_tip, this);
    this.findViewById(R.id.del_iv)
        .setOnClickListener(
                new DeleteIconClickListener(TipView.this)
        );

  }
}

// Hides the tip when its delete icon is tapped.
class DeleteIconClickListener implements View.OnClickListener {
  private final TipView tipView;

  DeleteIconClickListener(TipView tipView) {
    this.tipView = tipView;
  }

  @Override
  public final void onClick(View view) {
    this.tipView.setVisibility(View.GONE);
  }
}
