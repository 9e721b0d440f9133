package com.ixtefen.reactpush.track;

/**
 * Takes the finished track records.
 */
public interface TrackSink {
}
