/*
 * Picks and caches typefaces for a small set of weight constants and applies them to TextViews.
 * obtainTypeface looks the style up in a static cache. On a miss it builds one: Burmese or Khmer
 * font resources when the context's locale language is my or km, otherwise a system sans-serif
 * family. setUpTypeface then enables anti-aliasing and subpixel text before setting the typeface.
 */
package com.dalveren.leego.vaf.virtualview.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.res.i;

import com.dalveren.tw.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TypeFaceUtils {
  /**
   * Style keys are not contiguous; an unlisted value still works and lands in each switch's
   * default branch.
   */
  public static final int TYPEFACE_ROBOTO_THIN = 0;
  public static final int TYPEFACE_ROBOTO_LIGHT = 2;
  public static final int TYPEFACE_ROBOTO_BOLD = 8;
  public static final int TYPEFACE_ROBOTO_REGULAR = 4;
  public static final int TYPEFACE_ROBOTO_MEDIUM = 6;
  public static final int TYPEFACE_ROBOTO_ITALIC = 5;
  public static final int TYPEFACE_ROBOTO_BLACK = 10;

  @NonNull
  private static Typeface createShpBurmeseTypeface(int style, Context context) {
    int fontResId;
    // Bold and medium share the bold resource, and thin, light, regular and italic share the plain
    // one. Black and any other value get the _r resource.
    switch (style) {
      case TYPEFACE_ROBOTO_BOLD:
      case TYPEFACE_ROBOTO_MEDIUM:
        fontResId = R.font.shp_burmese_bold;
        break;
      case TYPEFACE_ROBOTO_THIN:
      case TYPEFACE_ROBOTO_LIGHT:
      case TYPEFACE_ROBOTO_REGULAR:
      case TYPEFACE_ROBOTO_ITALIC:
        fontResId = R.font.shp_burmese;
        break;
      default:
        fontResId = R.font.shp_burmese_r;
    }
    // A null context or a null load result both give Typeface.DEFAULT, keeping the @NonNull
    // contract.
    if (context != null) {
      Typeface typeface = i.b(fontResId, context);
      return typeface == null ? Typeface.DEFAULT : typeface;
    } else {
      return Typeface.DEFAULT;
    }
  }

  @NonNull
  private static Typeface createShpKhmerTypeface(int style, Context context) {
    int fontResId;
    // Same weight grouping as the Burmese mapping.
    switch (style) {
      case TYPEFACE_ROBOTO_BOLD:
      case TYPEFACE_ROBOTO_MEDIUM:
        fontResId = R.font.shp_khmer_bold;
        break;
      case TYPEFACE_ROBOTO_THIN:
      case TYPEFACE_ROBOTO_LIGHT:
      case TYPEFACE_ROBOTO_REGULAR:
      case TYPEFACE_ROBOTO_ITALIC:
        fontResId = R.font.shp_khmer;
        break;
      default:
        fontResId = R.font.shp_khmer_r;
    }
    if (context != null) {
      Typeface typeface = i.b(fontResId, context);
      return typeface == null ? Typeface.DEFAULT : typeface;
    } else {
      return Typeface.DEFAULT;
    }
  }

  private static Typeface createTypeface(int style, Context context) {
    try {
      // Burmese is checked before Khmer; any exception in the language check or font loading falls
      // back to the system family for the style.
      if (context != null && isUsingSpecialLanguage("my", context)) {
        return createShpBurmeseTypeface(style, context);
      } else if (context != null && isUsingSpecialLanguage("km", context)) {
        return createShpKhmerTypeface(style, context);
      } else {
        return createTypeface(style);
      }
    } catch (Exception e) {
      return createTypeface(style);
    }
  }

  private static boolean isUsingSpecialLanguage(String targetLanguage, @NonNull Context context) {
    return targetLanguage.equalsIgnoreCase(
        context.getResources().getConfiguration().locale.getLanguage());
  }

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
    TYPEFACE_ROBOTO_BLACK,
    TYPEFACE_ROBOTO_BOLD,
    TYPEFACE_ROBOTO_ITALIC,
    TYPEFACE_ROBOTO_LIGHT,
    TYPEFACE_ROBOTO_MEDIUM,
    TYPEFACE_ROBOTO_REGULAR,
    TYPEFACE_ROBOTO_THIN
  })
  public @interface RobotoTypeface {}

  /**
   * Keyed by style alone, so the first typeface built for a style, under whatever locale applied
   * then, is returned for every later call with that style.
   */
  private static final SparseArray<Typeface> typefacesCache = new SparseArray<>(32);

  @NonNull
  public static Typeface obtainTypeface(@RobotoTypeface int style, Context context) {
    Typeface typeface = typefacesCache.get(style);
    if (typeface == null) {
      typeface = createTypeface(style, context);
      typefacesCache.put(style, typeface);
    }
    return typeface;
  }

  public static void setUpTypeface(@NonNull TextView view, @RobotoTypeface int style) {
    setUpTypeface(view, obtainTypeface(style, view.getContext()));
  }

  public static void setUpTypeface(@NonNull TextView view, @NonNull Typeface typeface) {
    // ORs the flags in, so flags already on the view are kept.
    view.setPaintFlags(view.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    view.setTypeface(typeface);
  }

  @NonNull
  private static Typeface createTypeface(@RobotoTypeface int style) {
    // Unknown styles get plain sans-serif, like regular. Italic and bold reuse the sans-serif
    // family with a style flag rather than a separate family name.
    switch (style) {
      case TYPEFACE_ROBOTO_THIN:
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
      case TYPEFACE_ROBOTO_LIGHT:
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
      case TYPEFACE_ROBOTO_REGULAR:
        return Typeface.create("sans-serif", Typeface.NORMAL);
      case TYPEFACE_ROBOTO_ITALIC:
        return Typeface.create("sans-serif", Typeface.ITALIC);
      case TYPEFACE_ROBOTO_MEDIUM:
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
      case TYPEFACE_ROBOTO_BOLD:
        return Typeface.create("sans-serif", Typeface.BOLD);
      case TYPEFACE_ROBOTO_BLACK:
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
      default:
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
  }

  private TypeFaceUtils() {}
}
