package com.ixtefen.reactpush;

/**
 * The default dispatcher of track reports.
 */
public class DispatcherProvider {
}
