package com.dalveren.app.domain.interactor;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.SessionManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads an image of the image search to the API server, which finds the object in it. On the
 * network bus go the upload's progress (PROGRESS, an UploadProgress), then the result (DONE, an
 * UploadStatus: the uploaded image, the image's id, the object's box and the image's scale) or its
 * failure (FAILED, the uploaded image). imageUri is the image that it uploads last.
 */
public class UploadInteractor extends BaseInteractor<UploadInteractor.UploadRequest> {

  public static final String PROGRESS = "IMAGE_SEARCH_UPLOAD_PROGRESS";
  public static final String DONE = "IMAGE_SEARCH_UPLOAD_DONE";
  public static final String FAILED = "IMAGE_SEARCH_UPLOAD_FAILED";

  interface ImageSearchApi {
    @POST("api/v4/image_search/upload")
    Call<Response> upload(@Body RequestBody image);
  }

  static class Response {
    @SerializedName("error")
    int error;

    @SerializedName("data")
    Data data;
  }

  static class Data {
    @SerializedName("image_id")
    String imageId;

    /** The object's box: left, top, width, height, in pixels of the image that the server keeps. */
    @SerializedName("box")
    int[] box;

    /** The server's pixels for one of the uploaded image's. */
    @SerializedName("scale")
    double scale;

    @SerializedName("width")
    int width;

    @SerializedName("height")
    int height;
  }

  /** The image to upload, and whether the search goes on at once (without a box to adjust). */
  public static class UploadRequest {
    public final String imageUri;
    public final boolean autoSearch;

    public UploadRequest(String imageUri, boolean autoSearch) {
      this.imageUri = imageUri;
      this.autoSearch = autoSearch;
    }
  }

  /** How long the image took to read (processingTime) and to upload (uploadTime), in ms. */
  public static class UploadTimes {
    public long processingTime;
    public long uploadTime;
  }

  /** How far an upload is: the uploaded image and the percent done. */
  public static class UploadProgress {
    public final String imageUri;
    public final int percent;

    public UploadProgress(String imageUri, int percent) {
      this.imageUri = imageUri;
      this.percent = percent;
    }
  }

  public static class UploadStatus {
    public String imageUri;
    public String imageId;
    public double scale;
    public Rect boundBox;
    public UploadTimes uploadTimes;
    public int imageWidth;
    public int imageHeight;
  }

  public final EventBus eventBus;
  public final SessionManager sessionManager;
  public final UserInfo userInfo;
  public long startTime = System.currentTimeMillis();
  public long processedTime = -1L;
  public long uploadedTime = -1L;
  public String imageUri;

  public UploadInteractor(EventBus eventBus, SessionManager sessionManager, UserInfo userInfo) {
    this.eventBus = eventBus;
    this.sessionManager = sessionManager;
    this.userInfo = userInfo;
  }

  @Override
  protected void run(UploadRequest request) {
    imageUri = request.imageUri;
    startTime = System.currentTimeMillis();
    try {
      byte[] image;
      try (InputStream in = ShopeeApplication.get().getContentResolver().openInputStream(Uri.parse(request.imageUri));
          ByteArrayOutputStream out = new ByteArrayOutputStream()) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
        image = out.toByteArray();
      }
      processedTime = System.currentTimeMillis();
      post(PROGRESS, new UploadProgress(request.imageUri, 50));
      Retrofit retrofit = NetworkApiProvider.get().getRetrofit();
      Response response = retrofit.create(ImageSearchApi.class)
          .upload(RequestBody.create(image, MediaType.get("image/jpeg"))).execute().body();
      uploadedTime = System.currentTimeMillis();
      if (response == null || response.error != 0 || response.data == null || response.data.box == null) {
        post(FAILED, request.imageUri);
        return;
      }
      post(PROGRESS, new UploadProgress(request.imageUri, 100));
      UploadStatus status = new UploadStatus();
      status.imageUri = request.imageUri;
      status.imageId = response.data.imageId;
      status.scale = response.data.scale;
      int[] box = response.data.box;
      status.boundBox = box.length == 4 ? new Rect(box[0], box[1], box[0] + box[2], box[1] + box[3]) : null;
      status.imageWidth = response.data.width;
      status.imageHeight = response.data.height;
      status.uploadTimes = new UploadTimes();
      status.uploadTimes.processingTime = processedTime - startTime;
      status.uploadTimes.uploadTime = uploadedTime - processedTime;
      post(DONE, status);
    } catch (Exception e) {
      post(FAILED, request.imageUri);
    }
  }

  /** Posts on the main thread, where the screens that hear it are. */
  private void post(String event, Object data) {
    new Handler(Looper.getMainLooper()).post(() -> eventBus.post(event, new MessageEventData(data)));
  }
}
