/*
 * Cell view provider that returns a new ChatItemCellView from the context and cell item on every
 * call, whatever the alt flag is.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatCellItem;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatItemCellView;

public class CellViewProvider extends MessageLoader.CellViewProviderBase {

  public CellViewProvider(MessageLoader loader) {
  }

  @Override
  public View createCellView(Context context, ChatCellItem cell, boolean alt) {
    return new ChatItemCellView(context, cell);
  }
}
