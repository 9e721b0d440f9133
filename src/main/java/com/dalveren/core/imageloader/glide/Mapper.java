/*
 * Translates between Glide's DataSource enum and the app's DataSource enum in both directions.
 * Each of the five listed constants maps to the constant of the same name, so the two methods undo
 * each other. For example, REMOTE goes to the app's REMOTE and back to Glide's REMOTE. A single
 * shared INSTANCE serves all callers.
 */
package com.dalveren.core.imageloader.glide;

import com.dalveren.core.imageloader.DataSource;

import kotlin.NoWhenBranchMatchedException;

public final class Mapper {

  public static final Mapper INSTANCE;

  private Mapper() {
  }

  public final DataSource convertGlideDataSource(com.bumptech.glide.load.DataSource dataSource) {
    DataSource source;
    // A null argument throws NullPointerException at this switch before any case is tried.
    switch (dataSource) {
      case DATA_DISK_CACHE:
        source = DataSource.DATA_DISK_CACHE;
        break;
      case REMOTE:
        source = DataSource.REMOTE;
        break;
      case LOCAL:
        source = DataSource.LOCAL;
        break;
      case MEMORY_CACHE:
        source = DataSource.MEMORY_CACHE;
        break;
      case RESOURCE_DISK_CACHE:
        source = DataSource.RESOURCE_DISK_CACHE;
        break;
      default:
        // Any constant outside the five cases throws here rather than falling back. Adding a value
        // to either enum needs a new case in both methods.
        throw new NoWhenBranchMatchedException();
    }
    return source;
  }

  public final com.bumptech.glide.load.DataSource convertImageLoaderDataSource(DataSource dataSource) {
    com.bumptech.glide.load.DataSource glideSource;
    // The same rules apply in reverse: null throws at the switch, and an unlisted constant reaches
    // the default throw.
    switch (dataSource) {
      case DATA_DISK_CACHE:
        glideSource = com.bumptech.glide.load.DataSource.DATA_DISK_CACHE;
        break;
      case REMOTE:
        glideSource = com.bumptech.glide.load.DataSource.REMOTE;
        break;
      case LOCAL:
        glideSource = com.bumptech.glide.load.DataSource.LOCAL;
        break;
      case MEMORY_CACHE:
        glideSource = com.bumptech.glide.load.DataSource.MEMORY_CACHE;
        break;
      case RESOURCE_DISK_CACHE:
        glideSource = com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return glideSource;
  }

  static {
    // Together with the private constructor, this creates the one shared Mapper when the class
    // loads.
    INSTANCE = new Mapper();
  }
}
