package com.dalveren.live.livewrapper.network;

import java.util.List;

/**
 * A numeric A/B config value with its rollout rules: the value, the data it applies to, the
 * lowest app version and the user ids it is denied to or forced on.
 */
public class ReuseCdnEntity {
    public String data;
    public long value;
    public String min_version;
    public List<String> black_list;
    public List<String> white_list;
}
