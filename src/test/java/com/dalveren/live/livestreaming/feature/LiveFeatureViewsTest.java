package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.auction.view.AuctionEditView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.SSZFilterDisplayTextView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.StickerMaskFrameLayout;
import com.dalveren.live.livestreaming.feature.moderator.dialog.view.BulletItemView;
import com.dalveren.live.livestreaming.feature.moderator.dialog.view.CommonTitleLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live features' smaller views: the filter name, the auction input, the moderator dialog's title and bullets. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeatureViewsTest {

  private final Activity activity = Robolectric.setupActivity(Activity.class);

  @Test
  public void theFilterNameShowsForASecondThenFadesOut() {
    SSZFilterDisplayTextView display = new SSZFilterDisplayTextView(activity, null);
    activity.setContentView(display);
    display.show("Beauty", "Warm");
    assertEquals(View.VISIBLE, display.getVisibility());
    assertEquals("Warm", display.filterText.getText().toString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertEquals(View.GONE, display.getVisibility());
  }

  @Test
  public void theAuctionInputUnlocksOnTapAndKeepsEachLimit() {
    AuctionEditView edit = new AuctionEditView(activity);
    boolean[] heard = new boolean[1];
    edit.setEditableListener(status -> heard[0] = status);
    edit.setEditable(false);
    assertFalse(heard[0]);
    edit.getChildAt(0).findViewById(com.dalveren.tw.R.id.edit_overlay).performClick();
    assertTrue(edit.isEditable());
    assertTrue(heard[0]);
    edit.setInputLimit(5);
    edit.setInputLimit(3);
    TextView input = edit.findViewById(com.dalveren.tw.R.id.input);
    input.setText("123456");
    assertEquals("123", input.getText().toString());
  }

  @Test
  public void theTitleShowsBackAndRightViewsAndTheBulletFallsBackToConfirm() {
    CommonTitleLayout title = new CommonTitleLayout(activity, null);
    title.showBackButton(v -> { });
    title.setTitle("Moderators");
    title.setRightViews(Arrays.asList(new TextView(activity), new ImageView(activity)), 4);
    assertEquals(View.VISIBLE, title.binding.ivBack.getVisibility());
    assertEquals(2, title.binding.layoutRight.getChildCount());
    // the first view is added last, at the start of the row
    assertTrue(title.binding.layoutRight.getChildAt(1) instanceof TextView);

    BulletItemView bullet = new BulletItemView(activity, null);
    assertEquals("Confirm", ((TextView) bullet.findViewById(com.dalveren.tw.R.id.tv_text_temp)).getText().toString());
  }

  @Test
  public void theSoldOutMaskTakesItsStyleFromItsAttributesAndTheRestFromItsDefaults() {
    android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(com.dalveren.tw.R.attr.maskColor, "#80FF0000")
        .addAttribute(com.dalveren.tw.R.attr.emptyStockTextColor, "#FF00FF00")
        .build();
    com.dalveren.live.livestreaming.feature.product.view.EmptyStockLayout mask =
        new com.dalveren.live.livestreaming.feature.product.view.EmptyStockLayout(activity, attrs);
    float density = activity.getResources().getDisplayMetrics().density;

    assertEquals("Sold out", mask.binding.tvEmptyStock.getText().toString());
    assertEquals(0xFF00FF00, mask.binding.tvEmptyStock.getCurrentTextColor());
    assertEquals(0x80FF0000,
        ((android.graphics.drawable.GradientDrawable) mask.binding.container.getBackground()).getColor().getDefaultColor());
    assertEquals(6 * density, mask.cornerRadius, 0.01f);
    assertEquals((int) (14 * density), mask.binding.container.getPaddingLeft());
  }

  @Test
  public void theStickerMaskDimsAboveAndBelowTheBandWhileDragging() {
    android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
    StickerMaskFrameLayout mask = new StickerMaskFrameLayout(activity, null);
    parent.addView(mask, new android.widget.FrameLayout.LayoutParams(100, 200));
    parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
    parent.layout(0, 0, 100, 200);
    mask.setLineTop(50);
    mask.setLineBottom(150);
    mask.setDragging(true);
    int[] rects = new int[1];
    parent.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 200, android.graphics.Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
        rects[0]++;
      }
    });
    // the two dimmed areas, drawn as the parent draws its children
    assertEquals(2, rects[0]);
  }
}
