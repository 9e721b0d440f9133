/*
 * Turns typography token names into pixel text sizes and line heights for this package's text
 * views, and applies tokens to plain TextViews. Everything is gated by isEnable. When
 * forceEnConfigCallback returns true, fixed per-token values from the en maps, which initIfNeed
 * builds lazily, override the design-token library. Otherwise values come from
 * TypographyDimensions.toPx. With enableDesignTokenSetTextOpt on, those values are memoised in a
 * TokenCache tied to the current Configuration.
 */
package com.dalveren.leego.vaf.virtualview.view.text;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.libra.d;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.design.tokens.TypographyToken;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Helper.AbTestAndToggleUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DesignToken {
  private static final String TOGGLE_DESIGN_TOKEN_SET_TEXT_OPT =
      "36771761eb3f059f564038264912f15d8b0cd282c705f3315da8bfc50dbd4595";
  /**
   * One cache for the most recently seen Configuration; a change swaps in a fresh, empty cache
   * rather than clearing the old one.
   */
  private static volatile TokenCache tokenCache;
  public static volatile boolean isEnable = false;
  /**
   * Read once at class initialisation with true as fallback; being public and volatile, it can be
   * switched later, and each setter reads the current value.
   */
  public static volatile boolean enableDesignTokenSetTextOpt =
      AbTestAndToggleUtils.INSTANCE.getToggleValue(TOGGLE_DESIGN_TOKEN_SET_TEXT_OPT, true);

  /**
   * Defaults to never forcing; forceUseEnConfig treats a null callback the same way.
   */
  public static volatile ForceEnConfigCallback forceEnConfigCallback = () -> false;

  /** Prints the stack trace only in non-public builds. */
  public static void logStackTrace(Exception e) {
    if (!BuildConfig2.FOR_PUBLIC) {
      e.printStackTrace();
    }
  }

  public static final class TokenCache {
    final Configuration config;
    final Map<TypographyToken, Integer> fontSize = new ConcurrentHashMap<>();
    final Map<TypographyToken, Integer> lineHeight = new ConcurrentHashMap<>();

    public TokenCache(Configuration input) {
      // Copies the configuration so the snapshot compared in cacheFor cannot shift if the
      // resources' object is altered in place.
      config = new Configuration(input);
    }
  }

  private static TokenCache cacheFor(Context c) {
    Configuration config = c.getResources().getConfiguration();
    TokenCache ret = tokenCache;
    // Compares the whole Configuration, so any change, such as font scale or locale, drops all
    // cached pixels. Racing threads may each build a cache; the later write wins and entries are
    // recomputed.
    if (ret == null || !ret.config.equals(config)) {
      ret = new TokenCache(config);
      tokenCache = ret;
    }
    return ret;
  }

  public static void applyToken(TypographyToken token, TextView view) {
    // Runs before the isEnable check, so a view with no typeface gets Typeface.DEFAULT even when
    // tokens are off.
    if (view.getTypeface() == null) {
      view.setTypeface(Typeface.DEFAULT);
    }
    if (!isEnable) {
      return;
    }
    initIfNeed();

    if (forceUseEnConfig(forceEnConfigCallback)) {
      // initIfNeed fills all eight tokens, so only a token outside that set falls through to the
      // library's applyTypography.
      if (enFontSizeMap.containsKey(token) && enLineHeightMap.containsKey(token)) {
        int lineHeight = enLineHeightMap.get(token);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, enFontSizeMap.get(token));
        TextViewCompat.setLineHeight(view, lineHeight);
        return;
      }
    }
    com.dalveren.design.tokens.extension.TextViewExtensions.applyTypography(token, view);
  }

  private static TypographyToken convert(String stringToken) {
    // Null or empty gives null, and callers then leave the view alone. Camel-case names match in
    // any case, but hyphenated forms must be exact lowercase, so "Large-Paragraph" yields null.
    if (TextUtils.isEmpty(stringToken)) {
      return null;
    }
    if (stringToken.equalsIgnoreCase("footnote")) {
      return TypographyToken.Footnote;
    } else if (stringToken.equalsIgnoreCase("small")) {
      return TypographyToken.Small;
    } else if (stringToken.equalsIgnoreCase("normal")) {
      return TypographyToken.Normal;
    } else if (stringToken.equalsIgnoreCase("large")) {
      return TypographyToken.Large;
    } else if (stringToken.equalsIgnoreCase("title")) {
      return TypographyToken.Title;
    } else if (stringToken.equalsIgnoreCase("largeParagraph")
        || stringToken.equals("large-paragraph")) {
      return TypographyToken.LargeParagraph;
    } else if (stringToken.equalsIgnoreCase("normalParagraph")
        || stringToken.equals("normal-paragraph")) {
      return TypographyToken.NormalParagraph;
    } else if (stringToken.equalsIgnoreCase("smallParagraph")
        || stringToken.equals("small-paragraph")) {
      return TypographyToken.SmallParagraph;
    }
    return null;
  }

  private static int fontSizePx(TypographyToken token, Context ctx) {
    TokenCache cache = cacheFor(ctx);
    // Computed on a miss, then stored; concurrent misses for one token may both compute, which
    // only repeats work.
    Integer hit = cache.fontSize.get(token);
    if (hit == null) {
      hit = com.dalveren.design.tokens.extension.TypographyDimensions.toPx(token, ctx, 0);
      cache.fontSize.put(token, hit);
    }
    return hit;
  }

  private static int lineHeightPx(TypographyToken token, Context ctx) {
    TokenCache cache = cacheFor(ctx);
    Integer hit = cache.lineHeight.get(token);
    if (hit == null) {
      hit = com.dalveren.design.tokens.extension.TypographyDimensions.toPx(token, ctx, 1);
      cache.lineHeight.put(token, hit);
    }
    return hit;
  }

  private static boolean forceUseEnConfig(ForceEnConfigCallback forceEnConfig) {
    return forceEnConfig != null && forceEnConfig.force();
  }

  private static volatile Map<TypographyToken, Integer> enFontSizeMap;
  private static volatile Map<TypographyToken, Integer> enLineHeightMap;

  private static void initIfNeed() {
    // Maps are filled locally and published by the volatile writes at the end, so readers never
    // see a partly filled map; racing first callers each build identical maps.
    if (enFontSizeMap != null && enLineHeightMap != null) return;
    Map<TypographyToken, Integer> fontSizeMap = new HashMap<>();
    fontSizeMap.put(TypographyToken.Title, d.a(20.0));
    fontSizeMap.put(TypographyToken.Large, d.a(16.0));
    fontSizeMap.put(TypographyToken.LargeParagraph, d.a(16.0));
    fontSizeMap.put(TypographyToken.Normal, d.a(14.0));
    fontSizeMap.put(TypographyToken.NormalParagraph, d.a(14.0));
    fontSizeMap.put(TypographyToken.Small, d.a(12.0));
    fontSizeMap.put(TypographyToken.SmallParagraph, d.a(12.0));
    fontSizeMap.put(TypographyToken.Footnote, d.a(10.0));

    Map<TypographyToken, Integer> lineHeightMap = new HashMap<>();
    lineHeightMap.put(TypographyToken.Title, d.a(24.0));
    lineHeightMap.put(TypographyToken.Large, d.a(20.0));
    lineHeightMap.put(TypographyToken.LargeParagraph, d.a(22.0));
    lineHeightMap.put(TypographyToken.Normal, d.a(16.0));
    lineHeightMap.put(TypographyToken.NormalParagraph, d.a(20.0));
    lineHeightMap.put(TypographyToken.Small, d.a(14.0));
    lineHeightMap.put(TypographyToken.SmallParagraph, d.a(18.0));
    lineHeightMap.put(TypographyToken.Footnote, d.a(12.0));

    enFontSizeMap = fontSizeMap;
    enLineHeightMap = lineHeightMap;
  }

  public static void setLineHeight(String tokenStr, TextBase textView, VafContext context) {
    if (!isEnable) {
      return;
    }
    try {
      TypographyToken token = convert(tokenStr);
      if (token == null) {
        return;
      }
      initIfNeed();
      int lineHeightPx;
      // A forced value skips toPx entirely; otherwise the cache supplies it. The other branch
      // always calls toPx, then may replace the result with the forced value, reaching the same
      // number.
      if (enableDesignTokenSetTextOpt) {
        Integer cachedLineHeight = null;
        if (forceUseEnConfig(forceEnConfigCallback)) {
          cachedLineHeight = enLineHeightMap.get(token);
        }
        if (cachedLineHeight != null) {
          lineHeightPx = cachedLineHeight;
        } else {
          lineHeightPx = lineHeightPx(token, context.getApplicationContext());
        }
      } else {
        lineHeightPx =
            com.dalveren.design.tokens.extension.TypographyDimensions.toPx(
                token, context.getApplicationContext(), 1);
        if (forceUseEnConfig(forceEnConfigCallback) && enLineHeightMap.containsKey(token)) {
          lineHeightPx = enLineHeightMap.get(token);
        }
      }
      // Only NativeText and VirtualText receive the value; any other TextBase keeps its old line
      // height.
      if (textView instanceof NativeText) {
        ((NativeText) textView).mLineHeight = lineHeightPx;
      } else if (textView instanceof VirtualText) {
        ((VirtualText) textView).mLineHeight = lineHeightPx;
      }
    } catch (Exception e) {
      // A failure, such as a null context, leaves the previous value and is logged only in
      // non-public builds.
      logStackTrace(e);
    }
  }

  public static void setTextSize(String tokenStr, TextBase textView, VafContext context) {
    if (!isEnable) {
      return;
    }
    try {
      TypographyToken token = convert(tokenStr);
      if (token == null) {
        return;
      }
      initIfNeed();

      int textSizePx;
      if (enableDesignTokenSetTextOpt) {
        Integer cachedTextSize = null;
        if (forceUseEnConfig(forceEnConfigCallback)) {
          cachedTextSize = enFontSizeMap.get(token);
        }
        if (cachedTextSize != null) {
          textSizePx = cachedTextSize;
        } else {
          textSizePx = fontSizePx(token, context.getApplicationContext());
        }
      } else {
        textSizePx =
            com.dalveren.design.tokens.extension.TypographyDimensions.toPx(
                token, context.getApplicationContext(), 0);
        if (forceUseEnConfig(forceEnConfigCallback) && enFontSizeMap.containsKey(token)) {
          textSizePx = enFontSizeMap.get(token);
        }
      }
      // Unlike setLineHeight, every TextBase gets the size, since mTextSize lives on the base
      // type.
      textView.mTextSize = textSizePx;
    } catch (Exception e) {
      logStackTrace(e);
    }
  }

  public interface ForceEnConfigCallback {
    boolean force();
  }
}
