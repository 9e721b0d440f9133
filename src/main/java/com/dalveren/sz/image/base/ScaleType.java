package com.dalveren.sz.image.base;

/** How a loaded image fills the size that it is decoded to. */
public enum ScaleType {
    CENTER_CROP,
    FIT_CENTER
}
