/*
 * Immutable route parameter that carries 23 optional settings for a photo or camera flow. Each
 * value is set once through the constructor and read back through a matching getter. Every field
 * has a Gson SerializedName key, so the object can travel as JSON between routes. All fields use
 * boxed or object types, so any of them may be null, meaning "not given".
 */
package com.dalveren.commonbase.apprl.routes.shared;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.BaseRouteParam;

public final class PhotoProxyRouteParam extends BaseRouteParam {

  /**
   * The SerializedName strings are the JSON keys. Renaming a Java field keeps payloads compatible,
   * but editing a key string breaks payloads built with the old name.
   */
  @SerializedName("useCamera")
  private final Boolean useCamera;

  @SerializedName("showPreview")
  private final Boolean showPreview;

  @SerializedName("cameraMode")
  private final Integer cameraMode;

  @SerializedName("applyCrop")
  private final Boolean applyCrop;

  @SerializedName("fromAlbum")
  private final Boolean fromAlbum;

  @SerializedName("galleryMode")
  private final Integer galleryMode;

  @SerializedName("fromInstagram")
  private final Boolean fromInstagram;

  @SerializedName("cropCamera")
  private final Boolean cropCamera;

  /**
   * Width and height are stored separately, and this class does not check that both are set or
   * positive. A caller wanting 4 by 3 must pass 4 here and 3 in ratioHeight.
   */
  @SerializedName("ratioWidth")
  private final Integer ratioWidth;

  @SerializedName("ratioHeight")
  private final Integer ratioHeight;

  /**
   * No range check is made on either limit. A null or negative value is passed through unchanged.
   */
  @SerializedName("maxImageCount")
  private final Integer maxImageCount;

  @SerializedName("maxVideoCount")
  private final Integer maxVideoCount;

  /**
   * Kept as a raw string. It is not parsed or validated here.
   */
  @SerializedName("uri")
  private final String uri;

  @SerializedName("allowSpacing")
  private final Boolean allowSpacing;

  @SerializedName("allowEdit")
  private final Boolean allowEdit;

  @SerializedName("harborActivity")
  private final Integer harborActivity;

  @SerializedName("resourceId")
  private final Integer resourceId;

  @SerializedName("fullscreen")
  private final Boolean fullscreen;

  @SerializedName("filterCode")
  private final String filterCode;

  /**
   * Nested objects are serialized under their own keys, so their fields must also be
   * Gson-mappable.
   */
  @SerializedName("photoFrameInfo")
  private final PhotoFrameInfo photoFrameInfo;

  @SerializedName("preferMinImageSize")
  private final Integer preferMinImageSize;

  @SerializedName("disableGallerySelection")
  private final Boolean disableGallerySelection;

  @SerializedName("icCamera3Info")
  private final IcCamera3Info icCamera3Info;

  /**
   * Arguments are positional and must follow the field order. Neighbours of the same type, such as
   * ratioWidth and ratioHeight, compile silently if swapped.
   */
  public PhotoProxyRouteParam(Boolean useCamera, Boolean showPreview, Integer cameraMode, Boolean applyCrop, Boolean fromAlbum, Integer galleryMode, Boolean fromInstagram, Boolean cropCamera, Integer ratioWidth, Integer ratioHeight, Integer maxImageCount, Integer maxVideoCount, String uri, Boolean allowSpacing, Boolean allowEdit, Integer harborActivity, Integer resourceId, Boolean fullscreen, String filterCode, PhotoFrameInfo photoFrameInfo, Integer preferMinImageSize, Boolean disableGallerySelection, IcCamera3Info icCamera3Info) {
    this.useCamera = useCamera;
    this.showPreview = showPreview;
    this.cameraMode = cameraMode;
    this.applyCrop = applyCrop;
    this.fromAlbum = fromAlbum;
    this.galleryMode = galleryMode;
    this.fromInstagram = fromInstagram;
    this.cropCamera = cropCamera;
    this.ratioWidth = ratioWidth;
    this.ratioHeight = ratioHeight;
    this.maxImageCount = maxImageCount;
    this.maxVideoCount = maxVideoCount;
    this.uri = uri;
    this.allowSpacing = allowSpacing;
    this.allowEdit = allowEdit;
    this.harborActivity = harborActivity;
    this.resourceId = resourceId;
    this.fullscreen = fullscreen;
    this.filterCode = filterCode;
    this.photoFrameInfo = photoFrameInfo;
    this.preferMinImageSize = preferMinImageSize;
    this.disableGallerySelection = disableGallerySelection;
    this.icCamera3Info = icCamera3Info;
  }

  /**
   * Each getter returns the stored value as is. Writing if (param.getAllowEdit()) auto-unboxes the
   * Boolean and throws NullPointerException when the value is null, so check for null or compare
   * with Boolean.TRUE.
   */
  public final Boolean getAllowEdit() {
    return this.allowEdit;
  }

  public final Boolean getAllowSpacing() {
    return this.allowSpacing;
  }

  public final Boolean getApplyCrop() {
    return this.applyCrop;
  }

  public final Integer getCameraMode() {
    return this.cameraMode;
  }

  public final Boolean getCropCamera() {
    return this.cropCamera;
  }

  public final Boolean getDisableGallerySelection() {
    return this.disableGallerySelection;
  }

  public final String getFilterCode() {
    return this.filterCode;
  }

  public final Boolean getFromAlbum() {
    return this.fromAlbum;
  }

  public final Boolean getFromInstagram() {
    return this.fromInstagram;
  }

  public final Boolean getFullscreen() {
    return this.fullscreen;
  }

  public final Integer getGalleryMode() {
    return this.galleryMode;
  }

  public final Integer getHarborActivity() {
    return this.harborActivity;
  }

  public final IcCamera3Info getIcCamera3Info() {
    return this.icCamera3Info;
  }

  public final Integer getMaxImageCount() {
    return this.maxImageCount;
  }

  public final Integer getMaxVideoCount() {
    return this.maxVideoCount;
  }

  public final PhotoFrameInfo getPhotoFrameInfo() {
    return this.photoFrameInfo;
  }

  public final Integer getPreferMinImageSize() {
    return this.preferMinImageSize;
  }

  public final Integer getRatioHeight() {
    return this.ratioHeight;
  }

  public final Integer getRatioWidth() {
    return this.ratioWidth;
  }

  public final Integer getResourceId() {
    return this.resourceId;
  }

  public final Boolean getShowPreview() {
    return this.showPreview;
  }

  public final String getUri() {
    return this.uri;
  }

  public final Boolean getUseCamera() {
    return this.useCamera;
  }
}
