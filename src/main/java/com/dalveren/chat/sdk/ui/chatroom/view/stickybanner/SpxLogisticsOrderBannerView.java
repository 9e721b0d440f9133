/*
 * Inflates the sticky banner for a logistics order and binds its views. It then fills them from a
 * StickyBannerModel in bind. The constructor resolves every required child view and fails fast if
 * one is missing. The copy icon and the whole banner each get their own click listener. bind loads
 * the first thumbnail URL through ChatSdk.imageLoader, or shows the model's default thumbnail, and
 * then sets the status, description, order ID and details text.
 */
package com.dalveren.chat.sdk.ui.chatroom.view.stickybanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.chat.sdk.ImageLoader2;
import com.dalveren.chat.sdk.ImageScaleType;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.databinding.SpxLogisticsOrderBannerBinding;
import com.dalveren.chat.sdk.stickybanner.model.StickyBannerModel;
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ImageUtils;
import com.dalveren.chat.sdk.ui.common.RoundedFrameLayout;
import com.dalveren.chat.sdk.ui.util.ChatDimens;
import com.dalveren.chat.sdk.ui.util.ChatStrings;
import com.dalveren.tw.R;

import kotlin.Unit;
import kotlin.collections.i0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SpxLogisticsOrderBannerView extends StickyBannerView {

    @NotNull
    public final SpxLogisticsOrderBannerBinding binding;
    /**
     * Nullable callback exposed through its getter and setter; this view only stores it.
     */
    public Function1<Object, Unit> copyActionButtonListener;

    public SpxLogisticsOrderBannerView(@NotNull Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as the parent, so the lookups below search this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.chat_sdk_sticky_spx_logistics_order_banner_view, this);
        // id of the view being looked up, reported if it is missing
        int id = R.id.fl_thumbnail;
        // Each child is looked up in turn with androidx.viewbinding.b.a, and the first one not
        // found stops the chain with id still naming it.
        RoundedFrameLayout flThumbnail = (RoundedFrameLayout) androidx.viewbinding.b.a(R.id.fl_thumbnail, this);
        if (flThumbnail != null) {
            id = R.id.iv_copy;
            AppCompatImageView ivCopy = (AppCompatImageView) androidx.viewbinding.b.a(R.id.iv_copy, this);
            if (ivCopy != null) {
                id = R.id.iv_thumbnail;
                AppCompatImageView ivThumbnail = (AppCompatImageView) androidx.viewbinding.b.a(R.id.iv_thumbnail, this);
                if (ivThumbnail != null) {
                    id = R.id.tv_description;
                    AppCompatTextView tvDescription = (AppCompatTextView) androidx.viewbinding.b.a(R.id.tv_description, this);
                    if (tvDescription != null) {
                        id = R.id.tv_details;
                        AppCompatTextView tvDetails = (AppCompatTextView) androidx.viewbinding.b.a(R.id.tv_details, this);
                        if (tvDetails != null) {
                            id = R.id.tv_order_id;
                            AppCompatTextView tvOrderId = (AppCompatTextView) androidx.viewbinding.b.a(R.id.tv_order_id,
                                    this);
                            if (tvOrderId != null) {
                                id = R.id.tv_status;
                                AppCompatTextView tvStatus = (AppCompatTextView) androidx.viewbinding.b.a(R.id.tv_status,
                                        this);
                                if (tvStatus != null) {
                                    this.binding = new SpxLogisticsOrderBannerBinding(this, flThumbnail, ivCopy,
                                            ivThumbnail, tvDescription, tvDetails, tvOrderId, tvStatus);
                                    // The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT, so
                                    // the banner spans the parent's width and sizes its height to
                                    // its content.
                                    this.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
                                    ivCopy.setOnClickListener(new CopyButtonClickListener(this, context));
                                    this.setOnClickListener(new StickyBannerClickListener(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returns null. For example, if iv_thumbnail is absent, id
        // still holds R.id.iv_thumbnail and the exception message names that resource.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final Function1<Object, Unit> getCopyActionButtonListener() {
        return this.copyActionButtonListener;
    }

    public final void setCopyActionButtonListener(Function1<Object, Unit> listener) {
        this.copyActionButtonListener = listener;
    }

    @Override
    public void bind(Object data) {
        StickyBannerModel block = (StickyBannerModel) data;
        setData(block);
        // A null or empty URL counts as no thumbnail.
        String thumbnailUrl = i0.Z(block.getThumbnailUrls());
        boolean noThumbnail = thumbnailUrl == null || thumbnailUrl.length() == 0;
        SpxLogisticsOrderBannerBinding binding = this.binding;
        if (noThumbnail) {
            binding.ivThumbnail.setImageResource(block.getDefaultThumbnailRes());
        } else {
            // The request is square at thumbnailSize and center-cropped, and it falls back to the
            // default thumbnail drawable if loading fails.
            ImageLoader2.ImageRequestBuilder requestBuilder = new ImageLoader2.ImageRequestBuilder(binding.ivThumbnail);
            requestBuilder.url = ImageUtils.getImageUrl(null, thumbnailUrl, 1, null);
            requestBuilder.height = requestBuilder.width = ChatDimens.thumbnailSize;
            requestBuilder.scaleType = ImageScaleType.CENTER_CROP;
            requestBuilder.errorPlaceholder = ChatStrings.getDrawable(block.getDefaultThumbnailRes());
            ImageLoader2 imageLoader = ChatSdk.imageLoader;
            // With no image loader set, nothing is loaded and the image view keeps whatever it
            // showed before.
            if (imageLoader != null) {
                imageLoader.load(getContext(), requestBuilder);
            }
        }

        // The text fields are set on every bind, whichever thumbnail path was taken.
        binding.tvStatus.setText(block.getStatus());
        binding.tvDescription.setText(block.getDescription());
        binding.tvOrderId.setText(block.getOrderId());
        binding.tvDetails.setText(block.getDetails());
    }
}
