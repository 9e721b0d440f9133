package com.ixtefen.reactpush;

import com.ixtefen.reactpush.track.TrackSink;

/**
 * The default sink of track records.
 */
public class SinkDefault implements TrackSink {
}
