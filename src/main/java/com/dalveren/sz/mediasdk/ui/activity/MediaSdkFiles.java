package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

import java.io.File;

/*
 * Own code of the app that the build outlined into androidx.core.graphics.drawable
 * (the library holds no such class): where the media SDK keeps the templates and the effect models that it downloads, under
 * the app's files. A template's folder is media_sdk/template/<template id>.
 */
public final class MediaSdkFiles {

  /** The face morph's flag of what it makes: 1, the whole morph. */
  public static int faceMorphFlag = 1;

  private static File root() {
    return new File(BaseContext.appContext.getFilesDir(), "media_sdk");
  }

  private static String template(String templateId, String name) {
    return new File(new File(new File(root(), "template"), templateId), name).getPath();
  }

  /** The template's music. */
  public static String templateMusicPath(String templateId) {
    return template(templateId, "music.mp3");
  }

  /** The template's timeline (SSZMediaTemplateRender reads it). */
  public static String templateJsonPath(String templateId) {
    return template(templateId, "template.json");
  }

  /** The face that the template's face swap puts in. */
  public static String templateFaceSwapPath(String templateId) {
    return template(templateId, "face_swap");
  }

  /** The user's face for the face swap. */
  public static String userFaceSwapPath() {
    return new File(root(), "face_swap").getPath();
  }

  /** The model of the child effect. */
  public static String childModelPath() {
    return new File(new File(root(), "model"), "child").getPath();
  }

  /** The model of the fat effect. */
  public static String fatModelPath() {
    return new File(new File(root(), "model"), "fat").getPath();
  }
}
