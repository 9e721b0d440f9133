package com.dalveren.leego.render.common.perf.data;

/** One template load: the template, when it began, the bundle version, its kind, the page and how long it took. */
public class DrePerfTemplateData {

  private final String templateId;
  private final long startTime;
  private final String versionCode;
  private final String type;
  private final String pageKey;
  private long dur;

  public DrePerfTemplateData(String templateId, long startTime, String versionCode, String type, String pageKey) {
    this.templateId = templateId;
    this.startTime = startTime;
    this.versionCode = versionCode;
    this.type = type;
    this.pageKey = pageKey;
  }

  public void setDur(long dur) {
    this.dur = dur;
  }


  @Override
  public String toString() {
    return "template " + templateId + " (" + type + ", version " + versionCode + ", page " + pageKey
        + ") at " + startTime + " took " + dur + " ms";
  }
}
