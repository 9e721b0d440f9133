package com.dalveren.sz.player.api;

/** The parameters that a pooled player was set up with; nothing reads a member of it yet. */
public class PlayerParams {
}
