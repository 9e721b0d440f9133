/*
 * Computes chat bubble and card sizes in pixels from the screen width minus the bubble tail width.
 * getAspectSize fits a content size into fractions of that maximum width. calculateBoundedSize
 * applies an optional minimum card height and subtracts margins. applyBubbleSize reads a view's
 * margins, runs that chain and writes the result into the view's layout params. getBubbleSize
 * separately picks width and height fractions per message type from the three static scale maps,
 * and scaleToFit scales a size so its shorter side meets a given width.
 */
package com.dalveren.app.ui.chat2.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.tw.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class ChatBubbleLayoutHelper {

    @NotNull
    public static final ChatBubbleLayoutHelper instance;
    /**
     * Read once from the dimension resource when the class loads; getMaxBubbleWidth subtracts it
     * from the live screen width on every call.
     */
    public static final int tailWidth;
    @NotNull
    public static final Map<Integer, Float> promoCardScales;
    @NotNull
    public static final Map<Integer, Float> callAndCrmScales;
    @NotNull
    public static final Map<Integer, Float> callAndCrmFallbackScales;

    static {
        instance = new ChatBubbleLayoutHelper();
        tailWidth = ResourceUtils.getDimensionPixelSize(R.dimen.chat_tail_width);
        promoCardScales = MapsKt.mapOf(
            new Pair<>(
                ChatMessageType.MSG_TYPE_BUNDLE_DEAL.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_ADD_ON_DEAL.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_FLASH_SALE.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_EVALUATION_CARD.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_VOUCHER.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_EXCLUSIVE_VOUCHER.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_ITEM_LIST.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_SHOPPING_CART.getValue(),
                0.75f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_ITEM_LIST.getValue(),
                0.75f
            )
        );
        callAndCrmScales = MapsKt.mapOf(
            new Pair<>(
                ChatMessageType.MSG_TYPE_CALL_RECORD.getValue(),
                0.6f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_BUNDLE_ITEM_INFORM_PROMOTION.getValue(),
                0.8f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_BUNDLE_ITEM_NEW_ARRIVAL.getValue(),
                0.8f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_BUNDLE_ITEM_CUSTOM_MESSAGE.getValue(),
                0.8f
            )
        );
        callAndCrmFallbackScales = MapsKt.mapOf(
            new Pair<>(
                ChatMessageType.MSG_TYPE_CALL_RECORD.getValue(),
                0.6f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_BUNDLE_ITEM_INFORM_PROMOTION.getValue(),
                0.8f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_BUNDLE_ITEM_NEW_ARRIVAL.getValue(),
                0.8f
            ),
            new Pair<>(
                ChatMessageType.MSG_TYPE_CRM_BUNDLE_ITEM_CUSTOM_MESSAGE.getValue(),
                0.8f
            )
        );
    }

    @NotNull
    public static final Pair<Integer, Integer> applyBubbleSize(
            @NotNull final View view,
            final int width,
            final int height,
            final int cardMaxHeight) {
        // Horizontal margin is start plus end and vertical margin is top plus bottom; each side
        // counts as 0 when the params are null or not MarginLayoutParams.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int marginHorizontal;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            marginHorizontal = lp.getMarginStart();
        } else {
            marginHorizontal = 0;
        }

        final ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams2;
            marginHorizontal += lp.getMarginEnd();
        } else {
            marginHorizontal += 0;
        }

        final ViewGroup.LayoutParams layoutParams3 = view.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = layoutParams3 instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams3 : null;
        int marginVertical = lp != null ? lp.topMargin : 0;

        final ViewGroup.LayoutParams layoutParams4 = view.getLayoutParams();
        ViewGroup.MarginLayoutParams lp2 = layoutParams4 instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams4 : null;
        marginVertical += (lp2 != null ? lp2.bottomMargin : 0);


        // Example with a max bubble width of 1000: content 400×200, no card height and margins of
        // 20 and 10 give 750×375 from getAspectSize, then 730×365 after the margins.
        final Pair<Integer, Integer> pair = ChatBubbleLayoutHelper.calculateBoundedSize(
            width,
            height,
            marginHorizontal,
            marginVertical,
            cardMaxHeight
        );
        final int boundedWidth = pair.component1();
        final int boundedHeight = pair.component2();

        // The current params are compared first, so an unchanged size causes no setLayoutParams or
        // requestLayout call.
        final ViewGroup.LayoutParams p = view.getLayoutParams();
        final int previousBoundedWidth = p != null ? p.width : 0;
        final int previousBoundedHeight = p != null ? p.height : 0;


        if (boundedWidth != previousBoundedWidth || boundedHeight != previousBoundedHeight) {
            // Without params a FrameLayout.LayoutParams is created; because null params count as
            // 0×0, a bounded size of 0×0 leaves the view with no params at all.
            if (p == null) {
                final FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(boundedWidth, boundedHeight);
                view.setLayoutParams(l);
            } else {
                p.width = boundedWidth;
                p.height = boundedHeight;
                // Changing the fields of existing params in place needs requestLayout before the
                // new size is laid out.
                view.requestLayout();
            }
        }
        return new Pair<>(boundedWidth, boundedHeight);
    }

    /**
     * Example with max width 1000: a local call record gets width 0.6×1000=600 and height weight
     * 0.6 from the fallback map, giving 600×600; a local text message gets the default width 100
     * and height 800.
     */
    @NotNull
    public static final Pair<Integer, Integer> getBubbleSize(
            final int type,
            final boolean isRemote
    ) {
        float heightWeight;

        final int maxWidth = ChatBubbleLayoutHelper.instance.getMaxBubbleWidth();

        final Float widthScale = callAndCrmScales.get(type);
        final float scale = widthScale != null ? widthScale.floatValue() : 0.1f;

        int width = (int) (scale * maxWidth);
        // Remote messages skip the per-type height weight and the clamp: height is the full max
        // width, so a remote call record gives 600×1000.
        if (isRemote) {
            Pair<Integer, Integer> ret = new Pair<>(width, maxWidth);
            return ret;
        }

        if (type == ChatMessageType.MSG_TYPE_MONEY_TRANSFER.getValue()
            || type == ChatMessageType.MSG_TYPE_COIN_TRANSFER.getValue()
            || type == ChatMessageType.MSG_TYPE_ANGBAO.getValue()) {
            heightWeight = 0.6f;
        } else if (type == ChatMessageType.MSG_TYPE_URL.getValue()
            || type == ChatMessageType.MSG_TYPE_PRODUCT.getValue()) {
            heightWeight = 0.65f;
        } else if (type == ChatMessageType.MSG_TYPE_TEXT.getValue()) {
            heightWeight = 0.80f;
        } else if (type == ChatMessageType.MSG_TYPE_IMAGE_WITH_TEXT.getValue()) {
            heightWeight = 0.75f;
        } else if (type == ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_BUYER_GALLERY_CARD.getValue()
                || type == ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_REVIEW_SUMMARY_CARD.getValue()) {
            heightWeight = 0.80f;
        } else {
            // Falls back to 0.8 when the type has no mapped scale
            heightWeight = 0.80f;
            // The fallback map is checked before the promo map, so a type present in both takes
            // its weight from the fallback map.
            if (callAndCrmFallbackScales.containsKey(type)) {
                Float s = callAndCrmFallbackScales.get(type);
                if (s != null) {
                    heightWeight = s.floatValue();
                }
            } else if (promoCardScales.containsKey(type)) {
                Float s = promoCardScales.get(type);
                if (s != null) {
                    heightWeight = s.floatValue();
                }
            }
        }
        // The int cast truncates, so 1079×0.65=701.35 becomes 701.
        final int height = (int) (maxWidth * heightWeight);
        // When width exceeds height both sides become the height, so the bubble is never wider
        // than it is tall.
        return width > height ? new Pair<>(height, height) : new Pair<>(width, height);
    }

    /**
     * Width comes straight from getAspectSize. Height is raised to cardMaxHeight when a positive
     * cardMaxHeight exceeds the aspect height, so cardMaxHeight works as a minimum. Margins are
     * subtracted last, and the result goes negative if they are larger than the size.
     */
    @NotNull
    public static final Pair<Integer, Integer> calculateBoundedSize(
            int width,
            int height,
            int marginHorizontal,
            int marginVertical,
            final int cardMaxHeight) {
        final Pair<Float, Float> pair = ChatBubbleLayoutHelper.getAspectSize(width, height);
        final float aspectWidth = pair.getFirst();
        final float aspectHeight = pair.getSecond();

        width = (int) (aspectWidth);
        if (cardMaxHeight > 0) {
            if (aspectHeight < cardMaxHeight) {
                height = cardMaxHeight;
            } else {
                height = (int) (aspectHeight);
            }
        } else {
            height = (int) (aspectHeight);
        }
        width -= marginHorizontal;
        height -= marginVertical;

        return new Pair<>(width, height);
    }

    /**
     * Sizes are fractions of the max bubble width W. Ratios from 1/3 to 3 keep their proportion
     * with the longer side at 0.75W. A zero side gives a 0.75W square. A ratio below 1/3 gives
     * 0.25W×0.75W, and one above 3 gives 0.75W×0.25W. Example with W 1000: 100×600 has ratio
     * 0.167, so the result is 250×750.
     */
    @NotNull
    public static final Pair<Float, Float> getAspectSize(
            final int width,
            final int height) {
        // Treating a zero side as ratio 1 avoids dividing by zero and sends that input into the
        // square branch.
        final float ratio = (width == 0 || height == 0) ? 1f : (float) width / (float) height;
        final boolean isSquare = ratio >= 1 / 3f && ratio <= 3f;

        final Pair<Float, Float> pair;
        if (isSquare) {
            if (width == 0 || height == 0) {
                float newWidth = instance.getMaxBubbleWidth() * 0.75f;
                float newHeight = newWidth;
                pair = new Pair<>(newWidth, newHeight);
            } else if (width > height) {
                float newWidth = instance.getMaxBubbleWidth() * 0.75f;
                // Dividing by the ratio keeps the proportion: 300×200 at W 1000 gives 750×500.
                float newHeight = newWidth / ((float) width / (float) height);
                pair = new Pair<>(newWidth, newHeight);
            } else {
                float newHeight = instance.getMaxBubbleWidth() * 0.75f;
                // Portrait case, also taken when the sides are equal: 200×400 at W 1000 gives
                // 375×750.
                float newWidth = ((float) width / (float) height) * newHeight;
                pair = new Pair<>(newWidth, newHeight);
            }
        } else if (ratio < 1 / 3f) {
            float newWidth = instance.getMaxBubbleWidth() * 0.25f;
            float newHeight = instance.getMaxBubbleWidth() * 0.75f;
            pair = new Pair<>(newWidth, newHeight);
        } else {
            float newWidth = instance.getMaxBubbleWidth() * 0.75f;
            float newHeight = instance.getMaxBubbleWidth() * 0.25f;
            pair = new Pair<>(newWidth, newHeight);
        }
        return pair;
    }

    public final int getMaxBubbleWidth() {
        // Recomputed on every call, so the result follows the current screen width.
        return ResourceUtils.getScreenWidth() - tailWidth;
    }

    /**
     * maxScaling is three times maxWidth, and scale makes the shorter side equal maxWidth. For
     * example, maxWidth 300 with width 200 and height 600 gives scale 1.5 and outputs 300 and 900.
     * A zero side makes scale infinite.
     */
    @NotNull
    public final Pair<Float, Float> scaleToFit(final int maxWidth,
                                               final int width,
                                               final int height) {
        final float maxScaling = 0.75f * maxWidth / 0.25f;
        final float scale = maxWidth / (float) Math.min(height, width);
        // The cap can clip the longer side and change the proportion: maxWidth 300 with 100×1000
        // gives scale 3 and 300×900 instead of 300×3000.
        final float newWidth = Math.min(width * scale, maxScaling);
        final float newHeight = Math.min(height * scale, maxScaling);
        return new Pair<>(newWidth, newHeight);
    }

}
