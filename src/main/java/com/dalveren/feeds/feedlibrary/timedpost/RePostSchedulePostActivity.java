/*
 * Activity for editing a scheduled repost. It runs the dynamic-delivery installer on itself, shows
 * a read-only preview of the reposted item and hides the picture list. onCreate loads any module
 * named in the launching intent before the parent's setup runs. showContentPreview fills the
 * preview binding from the schedule's content: a username with a rating label, the comment, a
 * cover or first image, and the star bar. Views looked up by id are kept in a map.
 */
package com.dalveren.feeds.feedlibrary.timedpost;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.common.imageloader.ImageLoaderHolder;
import com.dalveren.feeds.feedlibrary.data.module.CountryConfig;
import com.dalveren.feeds.feedlibrary.databinding.RePostRatingContentBinding;
import com.dalveren.feeds.feedlibrary.post.edit.Content;
import com.dalveren.feeds.feedlibrary.post.edit.Image;
import com.dalveren.feeds.feedlibrary.post.edit.Repost;
import com.dalveren.feeds.feedlibrary.post.edit.SchedulePostDetail;
import com.dalveren.feeds.feedlibrary.view.reedit.MediaResourceRecycleView;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Collections;
import java.util.HashMap;

public final class RePostSchedulePostActivity extends ScheduleEditPostActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The installer runs only after the base context is attached; checkNotNull throws if no
        // component has been registered in the holder.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
    }
    @Override
    public final void showContentPreview(SchedulePostDetail schedulePostDetail) {
        // A null detail or null content leaves the preview untouched.
        if (schedulePostDetail != null) {
            Content content = schedulePostDetail.getContent();
            if (content != null) {
                Repost repost = content.getRepost();
                String rating2;
                Number ratingValue;
                // A rating label needs both a repost and a rating; otherwise it stays null and the
                // username is shown alone.
                if (repost != null && (ratingValue = repost.getRating()) != null) {
                    int stars = ratingValue.intValue();
                    // Ratings above 1 use the plural string, so 3 gives the stars text with 3 in
                    // it; 1, 0 or a negative value use the single-star string.
                    if (stars > 1) {
                        rating2 = ResourceHelper.getFormattedString(R.string.repost_rating_stars, Integer.valueOf(stars));
                    } else {
                        rating2 = ResourceHelper.getFormattedString(R.string.repost_rating_single_star, Integer.valueOf(stars));
                    }
                } else {
                    rating2 = null;
                }

                RePostRatingContentBinding preview;
                // Each view is written only when the binding, the preview and that view all exist,
                // so a missing view is skipped rather than failing.
                if (this.binding != null && (preview = this.binding.repostPreview) != null && preview.tvUsername != null) {
                    Repost nameRepost = content.getRepost();
                    // The label gets a leading space only when it exists, so a rating of 4 gives
                    // the username, a space and the label, while no rating gives nothing after the
                    // name.
                    preview.tvUsername.setText(kotlin.jvm.internal.Intrinsics.stringPlus(
                            nameRepost != null ? nameRepost.getUsername() : null, rating2 != null ? " " + rating2 : ""));
                }

                if (this.binding != null && (preview = this.binding.repostPreview) != null && preview.tvComment != null) {
                    Repost commentRepost = content.getRepost();
                    preview.tvComment.setText(commentRepost != null ? commentRepost.getComment() : null);
                }

                if (this.binding != null && this.binding.repostPreview != null) {
                    preview = this.binding.repostPreview;
                    View extraView = preview.divider;
                    if (extraView != null) {
                        extraView.setVisibility(View.GONE);
                    }
                }

                if (this.binding != null && this.binding.repostPreview != null && this.binding.repostPreview.ivCover != null) {
                    preview = this.binding.repostPreview;
                    ImageView coverView = preview.ivCover;
                    String imageUrl;
                    // When the cover is non-empty, it is loaded and the play icon is shown.
                    // Otherwise the play icon is hidden and the first image's URL is used.
                    if (!TextUtils.isEmpty(content.getCover())) {
                        imageUrl = CountryConfig.getImageUrl(content.getCover());
                        ImageLoaderHolder.INSTANCE.get().with(this).load(imageUrl).into(coverView);
                        if (this.binding != null && this.binding.repostPreview != null && this.binding.repostPreview.ivCoverPlay != null) {
                            this.binding.repostPreview.ivCoverPlay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String firstImageUrl = null;
                        if (this.binding != null && this.binding.repostPreview != null && this.binding.repostPreview.ivCoverPlay != null) {
                            this.binding.repostPreview.ivCoverPlay.setVisibility(View.GONE);
                        }

                        // no cover, so fall back to the first image
                        Image[] images = content.getImages();
                        if (images != null && images.length > 0) {
                            Image firstImage = images[0];
                            if (firstImage != null) {
                                firstImageUrl = firstImage.getImage_url();
                            }
                        }

                        // If there are no images, or the first image is null, the URL stays null
                        // and is passed to getImageUrl as is.
                        imageUrl = CountryConfig.getImageUrl(firstImageUrl);
                        ImageLoaderHolder.INSTANCE.get().with(this).load(imageUrl).into(coverView);
                    }
                }

                // The star bar takes the integer part of the rating, so 4.7 shows as 4 stars.
                Repost ratedRepost = content.getRepost();
                if (ratedRepost != null) {
                    Number starCount = ratedRepost.getRating();
                    if (starCount != null) {
                        int stars = starCount.intValue();
                        if (this.binding != null && this.binding.repostPreview != null && this.binding.repostPreview.starRating != null) {
                            this.binding.repostPreview.starRating.setRatings(stars);
                        }
                    }
                }

            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The installer runs on this activity again before the parent handles the new
        // configuration; checkNotNull throws if the holder has no component.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Id-to-view map for findViewCached, created on first use.
     */
    public HashMap viewCache3;

    // caches looked-up views by id
    @Override
    public final View findViewCached(int id) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }

        View view = (View)this.viewCache3.get(Integer.valueOf(id));
        // A miss stores the result of findViewById even when it is null. Because a stored null
        // still reads as a miss, an id absent from the layout is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache3.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public final void initPictureList() {
        // The picture list is hidden for a repost; checkNotNullExpressionValue throws if the
        // lookup returned null.
        MediaResourceRecycleView pictureList = (MediaResourceRecycleView)this.findViewCached(R.id.rv_pictures);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pictureList, "rv_pictures");
        pictureList.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A module named under dfm_dependencies is installed and loaded as a plugin before
        // super.onCreate, so the parent's setup runs after both.
        if (this.getIntent() != null && this.getIntent().getStringExtra("dfm_dependencies") != null) {
            String dependency = this.getIntent().getStringExtra("dfm_dependencies");
            com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller.instance.installModules(Collections.singletonList(dependency), null);
            com.dalveren.app.plugin.PluginLauncher.instance.loadPlugin(this, dependency);
        }

        super.onCreate(bundle);
    }

}
