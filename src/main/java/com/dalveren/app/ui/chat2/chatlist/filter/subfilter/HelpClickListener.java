/*
 * Forwards clicks on the help icon to SubFilterView, which logs analytics and shows the tooltip.
 */
package com.dalveren.app.ui.chat2.chatlist.filter.subfilter;

import android.view.View;

public final class HelpClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    SubFilterView.onHelpClicked(view);
  }
}
