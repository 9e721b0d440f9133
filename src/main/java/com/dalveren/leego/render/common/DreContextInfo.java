package com.dalveren.leego.render.common;

/** What the DRE engine tells the renderer of the module that it renders. */
public class DreContextInfo {

  private final String version;
  private final Double scale;
  private final String sessionId;
  private final String moduleName;

  public DreContextInfo(String version, Double scale, String sessionId, String moduleName) {
    this.version = version;
    this.scale = scale;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
  }

  public String getVersion() {
    return version;
  }

  /** Template units to pixels; null when the engine gives none. */
  public Double getScale() {
    return scale;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getModuleName() {
    return moduleName;
  }
}
