package com.dalveren.alpha.alphastart.task;

/**
 * A start-up task of the alpha launch framework, known by its name. A forbidden task is skipped.
 * run is what the launcher calls; by default it executes the task under its name.
 */
public abstract class AlphaTask {

  public final String name;
  public final boolean isForbidden;

  public AlphaTask(String name, boolean isForbidden) {
    this.name = name;
    this.isForbidden = isForbidden;
  }

  public void run(String processName) {
    executeTask(name);
  }

  public void executeTask(String name) {}
}
