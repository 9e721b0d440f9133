/* Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): the list that a layout helper lays out. */
package com.dalveren.leego.dre.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public interface LayoutManagerHelper {

  RecyclerView getRecyclerView();
}
