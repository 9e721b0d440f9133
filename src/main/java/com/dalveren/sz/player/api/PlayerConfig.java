package com.dalveren.sz.player.api;

/** The network settings that a player opens its stream with. */
public class PlayerConfig {
}
