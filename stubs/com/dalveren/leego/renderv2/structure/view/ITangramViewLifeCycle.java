/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): a cell's native view that hears when its cell binds it. */
package com.dalveren.leego.renderv2.structure.view;

import com.dalveren.leego.renderv2.structure.BaseCell;

public interface ITangramViewLifeCycle {

  void cellInited(BaseCell cell);

  void postBindView(BaseCell cell);

  void postUnBindView(BaseCell cell);
}
