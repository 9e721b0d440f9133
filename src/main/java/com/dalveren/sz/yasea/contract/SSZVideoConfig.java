package com.dalveren.sz.yasea.contract;

/**
 * The video settings of a push: what the source captures and the encoder encodes.
 */
public class SSZVideoConfig {
}
