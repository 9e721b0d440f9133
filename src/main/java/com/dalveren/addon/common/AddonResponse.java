package com.dalveren.addon.common;

/** An add-on's answer to JavaScript that carries no data. */
public class AddonResponse extends DataResponse<Object> {

  private AddonResponse(int error) {
    super(error, null, null);
  }

  /** An error with code 1, the code of a failed call. */
  public static AddonResponse error() {
    return new AddonResponse(1);
  }
}
