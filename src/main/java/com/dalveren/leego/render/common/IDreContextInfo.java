package com.dalveren.leego.render.common;

/** The page service that gives the renderer its module's context info. */
public interface IDreContextInfo {

  DreContextInfo getDreContextInfo();
}
