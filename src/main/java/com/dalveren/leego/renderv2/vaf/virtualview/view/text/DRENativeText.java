/*
 * Leaf text node that pushes its parsed textModel and style onto a native DRENativeTextImp
 * TextView. createNativeView or setNativeView supplies that view and binds it back to this node.
 * onParseValueFinished then copies max lines, background, color, paint flags, gravity, spacing,
 * typeface, text and ellipsize onto it. setRealText chooses rich JSON text, HTML or plain text,
 * applies a custom line height through a reusable spannable builder, and skips the work when the
 * text is unchanged. cloneLeafNode makes a pooled copy that shares the same text model.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Trace;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.DREPerfHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IDRELeafNode;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ext.TextViewExtKt;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLinearColor;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext.RichTextHelper;

import java.util.List;

public class DRENativeText extends DRETextBase implements IDRELeafNode {

  private static final String TAG = "VV-DRENativeText";

  public DRENativeTextImp mNative;

  public VVLineHeightSpannableStringBuilder mSpannableStringBuilder;

  private boolean needRefreshLineHeight = true;

  public DRENativeText(VafContext context, DREViewCache viewCache) {
    super(context, viewCache);
  }

  @Override
  public DREViewBase cloneLeafNode() {
    // Takes a node from MeasureViewPool and copies the key, path, padding and the same textModel
    // reference. It sets the paint size directly, then runs the parse hook so the clone measures
    // like this node.
    DRENativeText text = MeasureViewPool.INSTANCE.obtainText(getContext());
    text.templateStatus.dreKey = templateStatus.dreKey;
    text.nodePath = nodePath;
    TextViewExtKt.setFontPadding(text, this.padding);
    text.textModel = this.textModel;
    ((TextView) text.getNativeView()).getPaint().setTextSize(this.textModel.mTextSize);
    text.onParseValueFinished();
    return text;
  }

  @Override
  public void comMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (mNative != null) {
      // Cleared before each measure, so DRENativeTextImp.onMeasure can show whether the native
      // view was measured during this pass.
      mNative.onMeasureCalled = false;
    }
    super.comMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void createNativeView(Context context) {
    // A view prepared by the async creator is preferred; a new DRENativeTextImp is built only when
    // none is available.
    mNative = (DRENativeTextImp) getContext().getViewManager().getViewFactory().getAsyncViewCreator()
        .getView(DRENativeTextImp.class);
    if (null == mNative) {
      if (ViewBase.DETAIL_TRACE) {
        Trace.beginSection("new TextView");
      }
      mNative = new DRENativeTextImp(context);
      if (ViewBase.DETAIL_TRACE) {
        Trace.endSection();
      }
    }
    mNative.setVirtualView(this);
    // The size is given in pixels, so mTextSize is not scaled again by display density.
    mNative.setTextSize(TypedValue.COMPLEX_UNIT_PX, textModel.mTextSize);
  }

  @Override
  public void drawBackgroundColor(Canvas canvas, int measuredWidth, int measuredHeight,
      int backgroundColor) {
    super.drawBackgroundColorV2(canvas, measuredWidth, measuredHeight, backgroundColor);
  }

  @Override
  public void drawBorder(Canvas canvas, int measuredWidth, int measuredHeight) {
    super.drawBorderV2(canvas, measuredWidth, measuredHeight);
  }

  @Override
  public int getComBaseline() {
    return mNative.getBaseline();
  }

  @Override
  public View getNativeView() {
    return mNative;
  }

  /**
   * Maps weight and the italic bit onto the four Typeface styles. A weight below 700 is normal,
   * 700 and up is bold, and bit 2 of mTextStyle adds italic; for example, weight 600 with style 2
   * gives ITALIC.
   */
  public int getNearestStyle() {
    int style = textModel.mTextStyle;
    boolean isItalic = (style & 2) != 0;
    if (textModel.mFontWeight < 700) {
      return isItalic ? Typeface.ITALIC : Typeface.NORMAL;
    } else {
      return isItalic ? Typeface.BOLD_ITALIC : Typeface.BOLD;
    }
  }


  @Override
  public void onParseValueFinished() {
    if (ViewBase.DETAIL_TRACE) {
      DREPerfHelper.Companion.beginSection("NText.super.onParseValueFinished");
    }
    super.onParseValueFinished();
    if (ViewBase.DETAIL_TRACE) {
      DREPerfHelper.Companion.endSection();
    }
    // Without a native view only the model parsing runs.
    if (getNativeView() == null) {
      return;
    }

    if (ViewBase.DETAIL_TRACE) {
      DREPerfHelper.Companion.beginSection("NText.onParseValueFinished");
    }

    mNative.setMaxLines(textModel.mMaxLines);
    // A gradient background image takes priority over the plain color. The native
    // setBackgroundColor only stores the color for its own onDraw.
    GXLinearColor bgImg = style.backgroundImage;
    if (bgImg != null) {
      mNative.setBackground(bgImg.createDrawable());
    } else {
      mNative.setBackgroundColor(style.background);
    }

    mNative.setTextColor(textModel.mTextColor);
    mNative.setIncludeFontPadding(textModel.mIncludeFontPadding);
    // setTextStyle ignores its argument and reads mTextStyle instead.
    setTextStyle(textModel.mTextStyle);

    mNative.setGravity(style.gravity);
    mNative.setLineSpacing(textModel.mLineSpaceExtra, textModel.mLineSpaceMultiplier);
    setTypeFace();
    if (ViewBase.DETAIL_TRACE) {
      Trace.beginSection("setRealText");
    }
    setRealText();
    if (ViewBase.DETAIL_TRACE) {
      Trace.endSection();
    }

    mNative.setEllipsize(textModel.mEllipsize);

    if (ViewBase.DETAIL_TRACE) {
      Trace.endSection();
    }
  }

  @Override
  public void setLines(int lines) {
  }

  @Override
  public void setNativeView(View view) {
    mNative = (DRENativeTextImp) view;
    if (null != mNative) {
      mNative.setVirtualView(this);
    }
  }

  public void setRealText() {
    // Rich text wins over plain text; when both are empty the empty string is shown.
    String text = "";
    CharSequence charSequence = text;
    if (!TextUtils.isEmpty(textModel.mRichText)) {
      text = textModel.mRichText;
      charSequence = text;
    } else if (!TextUtils.isEmpty(textModel.mText)) {
      text = textModel.mText;
      charSequence = text;
    }

    // Skips the rebuild when the text equals the last one set and no line-height refresh is
    // pending. needRefreshLineHeight starts true, so the first call always applies.
    if (TextUtils.equals(mNative.lastText, charSequence) && !needRefreshLineHeight) {
      return;
    }
    mNative.lastText = text;
    needRefreshLineHeight = false;

    if (!TextUtils.isEmpty(textModel.mRichText)) {
      // Gson parses the JSON into generic maps, lists and primitives. RichTextHelper turns those
      // into display text and delivers the result through updateNativeText.
      Object richTexts = new Gson().fromJson(textModel.mRichText,
          new TypeToken<Object>() {
          }.getType()
      );
      // A highlight color of 0 is fully transparent, so tapped link spans show no highlight.
      mNative.setHighlightColor(0);
      RichTextHelper.generateRichText(mContext, richTexts,
          (realText, generatedTexts) -> updateNativeText(realText, generatedTexts));
      // Only rich text uses the view's own ellipsizing; the HTML and plain-text branches turn it
      // off.
      mNative.enableSelfImplEllipsize(true);
    } else if (textModel.mSupportHtmlStyle) {
      // Image tags are resolved through ImageGetter, and no tag handler is given.
      CharSequence spanned = Html.fromHtml(text, new ImageGetter(), null);
      // NaN means no line height was set. Otherwise the spanned text is wrapped in the shared
      // builder with that height.
      if (!Float.isNaN(this.textModel.mLineHeight)) {
        if (mSpannableStringBuilder == null) {
          mSpannableStringBuilder = new VVLineHeightSpannableStringBuilder();
        }
        mSpannableStringBuilder.setContent(spanned, this.textModel.mLineHeight);
        mNative.setText(mSpannableStringBuilder);
      } else {
        mNative.setText(spanned);
      }
      mNative.enableSelfImplEllipsize(false);
      mNative.setMovementMethod(null);
    } else {
      // Same line-height handling as the HTML branch, applied to the raw text.
      if (!Float.isNaN(this.textModel.mLineHeight)) {
        if (mSpannableStringBuilder == null) {
          mSpannableStringBuilder = new VVLineHeightSpannableStringBuilder();
        }
        mSpannableStringBuilder.setContent(charSequence, this.textModel.mLineHeight);
        mNative.setText(mSpannableStringBuilder);
      } else {
        mNative.setText(charSequence);
      }
      mNative.enableSelfImplEllipsize(false);
      mNative.setMovementMethod(null);
    }

  }

  @Override
  public void setTextColor(int textColor) {
    mNative.setTextColor(textModel.mTextColor);
  }

  /**
   * A font family takes precedence over a named typeface, which takes precedence over italic
   * alone. Below API 28 the weight is rounded to bold or normal through getNearestStyle. From 28
   * on, the family is created first and then given the exact weight and italic flag; weight 500,
   * for example, stays 500 on API 28 but becomes NORMAL below it.
   */
  private void setTypeFace() {
    boolean isItalic = (textModel.mTextStyle & 2) != 0;
    if (!TextUtils.isEmpty(textModel.mFontFamily)) {
      Typeface typeFace;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        typeFace = Typeface.create(textModel.mFontFamily, getNearestStyle());
      } else {
        if (TextUtils.isEmpty(textModel.mFontFamily)) {
          typeFace = Typeface.DEFAULT;
        } else {
          typeFace = Typeface.create(textModel.mFontFamily, Typeface.NORMAL);
        }
        typeFace = Typeface.create(typeFace, textModel.mFontWeight, isItalic);
      }
      mNative.setTypeface(typeFace);
    } else if (textModel.mTypeFace != null) {
      TypeFaceUtils.setUpTypeface(mNative, textModel.mTypeFace);
    } else if ((textModel.mTextStyle & 2) != 0) {
      // Only italic is applied here; bold comes from the fake-bold paint flag in setTextStyle.
      mNative.setTypeface(null, Typeface.ITALIC);
    }
  }

  @Override
  public void setTextSize(int measureSpec) {
    mNative.setTextSize(TypedValue.COMPLEX_UNIT_PX, textModel.mTextSize);
  }

  @Override
  public void setTextStyle(int textStyle) {
    int textStyles = textModel.mTextStyle;
    // In mTextStyle, bit 1 is fake bold, bit 4 underline and bit 8 strikethrough, and
    // anti-aliasing is always kept. For example, style 5 gives anti-alias, fake bold and
    // underline.
    int paintStyle = Paint.ANTI_ALIAS_FLAG;
    if ((textStyles & 1) != 0) {
      paintStyle |= Paint.FAKE_BOLD_TEXT_FLAG;
    }
    if ((textStyles & 4) != 0) {
      paintStyle |= Paint.UNDERLINE_TEXT_FLAG;
    }

    if ((textStyles & 8) != 0) {
      paintStyle |= Paint.STRIKE_THRU_TEXT_FLAG;
    }
    mNative.setPaintFlags(paintStyle);
  }

  public class ImageGetter implements Html.ImageGetter {

    private ImageGetter() {
    }

    @Override
    public Drawable getDrawable(String source) {
      // Looks up the source name as a drawable in the app package, then in the framework package.
      // If neither has it, an empty ShapeDrawable is returned so the HTML still renders.
      int id = mContext.forViewConstruction().getResources()
          .getIdentifier(source, "drawable",
              mContext.forViewConstruction().getPackageName()
          );
      if (id == 0) {
        id = mContext.forViewConstruction().getResources().getIdentifier(source, "drawable", "android");
      }
      if (id == 0) {
        return new ShapeDrawable();
      }

      Drawable drawable = mContext.forViewConstruction().getResources().getDrawable(id);
      // Html draws images using the drawable's bounds, so the intrinsic size is set here.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
          drawable.getIntrinsicHeight()
      );
      return drawable;
    }
  }

  private void updateNativeText(CharSequence realText, List<RichTextHelper.RichText> richTexts) {
    // Marks measure and native layout as dirty before the text changes, because rich text arrives
    // through this callback and can change the size.
    setNeedMeasure();
    setNeedLayoutNative();
    mNative.setText(realText);
    boolean showLinks = false;
    // Link movement is enabled only when at least one segment carries action data; otherwise any
    // movement method is removed.
    for (RichTextHelper.RichText richText : richTexts) {
      if (richText.actionData != null) {
        showLinks = true;
        break;
      }
    }

    if (showLinks) {
      mNative.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      mNative.setMovementMethod(null);
    }
  }
}
