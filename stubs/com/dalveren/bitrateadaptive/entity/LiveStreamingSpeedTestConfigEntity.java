// Stand-in for the live push engine's bitrate adaptation SDK, which no registry serves: the called members only.
package com.dalveren.bitrateadaptive.entity;

import java.io.Serializable;

/** The server's settings for the push engine's network speed test (no member is read here). */
public class LiveStreamingSpeedTestConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
