/*
 * Cell factory that returns a new BlankCellView for the context on every call, whatever the cell
 * data and the alt flag are.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.biz.chat.impl.ui.chat.cell.BlankCellView;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatCellData;

public final class DefaultCellViewFactory implements MessageLoader.CellFactory {
  public DefaultCellViewFactory() {}

  @Override
  public final View createView(Context context, ChatCellData data, boolean alt) {
    BlankCellView cell = new BlankCellView(context);
    return cell;
  }
}
