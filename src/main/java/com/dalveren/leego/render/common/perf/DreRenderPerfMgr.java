package com.dalveren.leego.render.common.perf;

import com.dalveren.leego.render.common.perf.data.DrePerfTemplateData;

import java.util.ArrayList;
import java.util.List;

/** The renderer's performance records: the template loads and whether preloading has finished. */
public class DreRenderPerfMgr {

  public static final DreRenderPerfMgr INSTANCE = new DreRenderPerfMgr();

  private final List<DrePerfTemplateData> templateLoads = new ArrayList<>();
  private volatile boolean preloadTemplateFinished;

  public synchronized void templateLoads(DrePerfTemplateData data) {
    templateLoads.add(data);
  }


  public void setPreloadTemplateFinished(boolean finished) {
    preloadTemplateFinished = finished;
  }
}
