package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What is known of the bundles on disk: the app version they were set up for, when their hashes
 * were last checked, each bundle file's modified time at that check, and whether the image pack
 * still has to be downloaded. Writers read, change and save it under writeLock.
 */
public class BundleState {

  public static final Object writeLock = new Object();

  @SerializedName("app_version")
  private int appVersion;

  @SerializedName("last_checked_time")
  private long lastCheckedTime;

  @SerializedName("bundle_modified_times")
  private Map<String, Long> bundleModifiedTimes = new ConcurrentHashMap<>();

  @SerializedName("need_image_zip_download")
  private boolean needImageZipDownload;

  @SerializedName("sync_local_success")
  private boolean syncLocalSuccess;

  /** Whether the bundles were set up for another version of the app than this one. */
  public boolean isAppUpdate(int version) {
    return appVersion != version;
  }

  /** Whether the bundles unpacked from the app itself are in place: they are once set up for a version. */
  public boolean isSyncLocalSucccess() {
    return appVersion != 0;
  }

  /** Marks that bundles of this disk have loaded into React. */
  public void setSyncLocalSuccess() {
    syncLocalSuccess = true;
  }

  public void setAppVersion(int appVersion) {
    this.appVersion = appVersion;
  }

  public long getLastCheckedTime() {
    return lastCheckedTime;
  }

  public void setLastCheckedTime(long lastCheckedTime) {
    this.lastCheckedTime = lastCheckedTime;
  }

  /** The bundle file's modified time when its hash last matched, or 0. */
  public long getBundleModifiedTime(String bundleName) {
    Long time = bundleModifiedTimes.get(bundleName);
    return time == null ? 0L : time;
  }

  public void setBundleModifiedTime(String bundleName, long time) {
    bundleModifiedTimes.put(bundleName, time);
  }

  /** Forgets the checks, so that the next verification checks every bundle's hash. */
  public void clearTimestamps() {
    bundleModifiedTimes.clear();
    lastCheckedTime = 0L;
  }

  public boolean isNeedImageZipDownload() {
    return needImageZipDownload;
  }

  public void setNeedImageZipDownload(boolean needImageZipDownload) {
    this.needImageZipDownload = needImageZipDownload;
  }
}
