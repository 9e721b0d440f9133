package com.ixtefen.reactpush.track;

/**
 * Hands track reports on through the dispatcher it was given.
 */
public class ReportDispatcher {

  public final Object dispatcher;

  public ReportDispatcher(Object dispatcher) {
    this.dispatcher = dispatcher;
  }
}
