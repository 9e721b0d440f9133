package com.dalveren.leego.render.common;

/** A node of a renderer's virtual view tree. */
public interface VNodeBase {
}
