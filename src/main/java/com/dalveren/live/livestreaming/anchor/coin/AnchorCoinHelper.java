package com.dalveren.live.livestreaming.anchor.coin;

/** What the host's coin widget keeps of the coins reward that it runs: nothing that the build's code reads yet. */
public final class AnchorCoinHelper {
}
