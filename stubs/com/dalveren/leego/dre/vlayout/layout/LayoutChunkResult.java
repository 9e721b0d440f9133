/* Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): what laying out one chunk of items consumed. */
package com.dalveren.leego.dre.vlayout.layout;

public class LayoutChunkResult {

  public int mConsumed;
  public boolean mFinished;
}
