/*
 * Cell factory that builds a new ChatMessageCellView from the context and cell data on every call,
 * whatever the alt flag is.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatCellData;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatMessageCellView;

public final class AltCellViewFactory implements MessageLoader.CellFactory {

  public AltCellViewFactory() {}

  @Override
  public final View createView(Context context, ChatCellData data, boolean alt) {
    ChatMessageCellView cell = new ChatMessageCellView(context, data);
    return cell;
  }
}
