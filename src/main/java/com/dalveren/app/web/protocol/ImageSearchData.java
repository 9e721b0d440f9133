package com.dalveren.app.web.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * What the image search hands the result page: the uploaded image (its id, URIs, size, scale), the
 * object's box in it (left, top, width, height; empty when none), and how long it took.
 */
public class ImageSearchData {
  @SerializedName("image_id")
  public String imageId;

  @SerializedName("big_image_uri")
  public String bigImageUri;

  @SerializedName("cropped_image_uri")
  public String croppedImageUri;

  @SerializedName("is_from_hint")
  public boolean isFromHint;

  @SerializedName("bound_box")
  public int[] boundBox;

  @SerializedName("scale")
  public double scale;

  @SerializedName("width")
  public int width;

  @SerializedName("height")
  public int height;

  @SerializedName("image_processing_time")
  public long imageProcessingTime;

  @SerializedName("image_upload_time")
  public long imageUploadTime;

  @SerializedName("rn_info")
  public String rnInfo;
}
