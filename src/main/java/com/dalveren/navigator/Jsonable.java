package com.dalveren.navigator;

/** Data that the bridges hand to JavaScript as JSON. */
public interface Jsonable {
}
