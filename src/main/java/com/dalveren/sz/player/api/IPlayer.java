package com.dalveren.sz.player.api;

/** A player of the player API, as a pool of players keeps it; its members are declared as their callers come in. */
public interface IPlayer {
}
