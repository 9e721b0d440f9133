package com.ixtefen.reactpush.usage.config;

/**
 * Whether bundle usage is reported.
 */
public class UsageReporter {

  public boolean reportEnabled;
}
