/* Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): the list's layout manager. */
package com.dalveren.leego.dre.vlayout;

public class VirtualLayoutManager {

  /** Where the layout of a pass stands: the next position and the offset to fill from. */
  public static class LayoutStateWrapper {
  }
}
