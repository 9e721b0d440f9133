/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): the app's hooks on the binding of a cell's view. */
package com.dalveren.leego.renderv2.support;

import android.view.View;

import com.dalveren.leego.renderv2.structure.BaseCell;

public abstract class CellSupport {

  public void bindView(BaseCell<?> cell, View view) {
  }

  public void onException(String message, Exception ex) {
  }

  public boolean isValid(BaseCell<?> cell) {
    return true;
  }

  public void onBindViewException(BaseCell<?> cell, View view, Exception ex) {
  }
}
