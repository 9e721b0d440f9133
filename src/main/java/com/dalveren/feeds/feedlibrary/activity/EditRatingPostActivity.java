/*
 * Shows the preview of a reposted rating inside the edit-post screen and hides its picture list.
 * Before the superclass sets up, onCreate installs and loads any dynamic feature module named in
 * the "dfm_dependencies" extra. attachBaseContext and onConfigurationChanged run the dynamic
 * delivery installer on the activity. showContentPreview reads the repost from a PostDetail and
 * writes the username with rating text, the comment, the cover or first image, and the star count
 * into the repostRating views of the inherited binding. findViewCached keeps looked-up views in a
 * per-activity map, and setupPictureList uses it.
 */
package com.dalveren.feeds.feedlibrary.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppResources;
import kotlin.jvm.internal.Intrinsics;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.common.imageloader.ImageLoaderHolder;
import com.dalveren.feeds.feedlibrary.data.module.CountryConfig;
import com.dalveren.feeds.feedlibrary.databinding.EditPostLayoutBinding;
import com.dalveren.feeds.feedlibrary.databinding.RePostRatingContentBinding;
import com.dalveren.feeds.feedlibrary.editpost.EditPostActivity;
import com.dalveren.feeds.feedlibrary.post.edit.Content;
import com.dalveren.feeds.feedlibrary.post.edit.Image;
import com.dalveren.feeds.feedlibrary.post.edit.PostDetail;
import com.dalveren.feeds.feedlibrary.post.edit.Repost;
import com.dalveren.feeds.feedlibrary.view.reedit.MediaResourceRecycleView;
import com.dalveren.feeds.feedlibrary.view.widget.StarRatingBar;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Collections;
import java.util.HashMap;

/**
 * Rating-repost variant of EditPostActivity that overrides the preview, the picture list, view
 * lookup and the lifecycle hooks that set up dynamic delivery.
 */
public final class EditRatingPostActivity extends EditPostActivity {
    /**
     * Map from view id to the view found for it. It stays null until the first findViewCached call
     * creates it.
     */
    public HashMap viewCache2;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // The installer is applied after super.attachBaseContext, so it acts on an activity whose
        // base context is already set.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        component.getInstaller().install(this);
    }

    @Override
    public final void showContentPreview(PostDetail postDetail) {
        int i;
        RePostRatingContentBinding rePostRatingContentBinding;
        RePostRatingContentBinding rePostRatingContentBinding2;
        RePostRatingContentBinding rePostRatingContentBinding3;
        String firstImageUrl;
        Image image;
        RePostRatingContentBinding rePostRatingContentBinding4;
        RePostRatingContentBinding rePostRatingContentBinding7;
        StarRatingBar starRatingBar;
        Content content = postDetail.getContent();
        if (content != null) {
            String displayRating = null;
            Repost repost = content.getRepost();
            // The rating is truncated to an int for the text, so 4.8 becomes 4 and picks
            // repost_rating_stars, while 1, 0 or any negative value picks
            // repost_rating_single_star. With no repost or no rating, displayRating stays null.
            Number rating = repost != null ? repost.getRating() : null;
            if (rating != null) {
                int intValue = rating.intValue();
                if (intValue > 1) {
                    displayRating = AppResources.getFormattedString(R.string.repost_rating_stars, Integer.valueOf(intValue));
                } else {
                    displayRating = AppResources.getFormattedString(R.string.repost_rating_single_star, Integer.valueOf(intValue));
                }
            }
            EditPostLayoutBinding editPostLayoutBinding = this.binding;
            if (!(editPostLayoutBinding == null || (rePostRatingContentBinding4 = editPostLayoutBinding.repostRating) == null)) {
                TextView textView3 = rePostRatingContentBinding4.tvUsername;
                if (textView3 != null) {
                    Repost repost2 = content.getRepost();
                    // The rating text is appended after one space, so username "u1" with rating 3
                    // shows "u1", a space, then the three-star text. With no rating, only the
                    // trailing space is added.
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(' ');
                    sb3.append(displayRating != null ? displayRating : "");
                    textView3.setText(Intrinsics.stringPlus(repost2 != null ? repost2.getUsername() : null, sb3.toString()));
                }
            }
            EditPostLayoutBinding editPostLayoutBinding2 = this.binding;
            if (!(editPostLayoutBinding2 == null || (rePostRatingContentBinding3 = editPostLayoutBinding2.repostRating) == null)) {
                TextView textView4 = rePostRatingContentBinding3.tvComment;
                if (textView4 != null) {
                    Repost repost3 = content.getRepost();
                    textView4.setText(repost3 != null ? repost3.getComment() : null);
                }
            }
            EditPostLayoutBinding editPostLayoutBinding3 = this.binding;
            if (!(editPostLayoutBinding3 == null || (rePostRatingContentBinding2 = editPostLayoutBinding3.repostRating) == null)) {
                View view2 = rePostRatingContentBinding2.divider;
                if (view2 != null) {
                    // The divider is hidden in every case.
                    view2.setVisibility(View.GONE);
                }
            }
            EditPostLayoutBinding editPostLayoutBinding4 = this.binding;
            if (!(editPostLayoutBinding4 == null || (rePostRatingContentBinding = editPostLayoutBinding4.repostRating) == null)) {
                ImageView imageView2 = rePostRatingContentBinding.ivCover;
                if (imageView2 != null) {
                    String cover = content.getCover();
                    // i is 1 when the cover is null or empty, and 0 when a cover exists.
                    if (cover == null || cover.length() == 0) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    // A cover is only present for video posts, so the play icon follows it
                    if (i == 0) {
                        // The cover path goes through CountryConfig.getImageUrl before it is
                        // loaded into ivCover.
                        String imageUrl = CountryConfig.getImageUrl(content.getCover());
                        ImageLoaderHolder.INSTANCE.get().with(this).load(imageUrl).into(imageView2);
                        EditPostLayoutBinding editPostLayoutBinding5 = this.binding;
                        if (editPostLayoutBinding5 != null) {
                            RePostRatingContentBinding rePostRatingContentBinding5 = editPostLayoutBinding5.repostRating;
                            if (rePostRatingContentBinding5 != null) {
                                ImageView imageView3 = rePostRatingContentBinding5.ivCoverPlay;
                                if (imageView3 != null) {
                                    imageView3.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        EditPostLayoutBinding editPostLayoutBinding6 = this.binding;
                        if (editPostLayoutBinding6 != null) {
                            RePostRatingContentBinding rePostRatingContentBinding6 = editPostLayoutBinding6.repostRating;
                            if (rePostRatingContentBinding6 != null) {
                                ImageView imageView4 = rePostRatingContentBinding6.ivCoverPlay;
                                if (imageView4 != null) {
                                    imageView4.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Without a cover, only the first image is previewed. A null or empty array
                        // or a null first entry sends null to getImageUrl.
                        Image[] images = content.getImages();
                        if (!(images == null || images.length == 0 || (image = images[0]) == null)) {
                            firstImageUrl = image.getImage_url();
                        } else {
                            firstImageUrl = null;
                        }
                        String imageUrl2 = CountryConfig.getImageUrl(firstImageUrl);
                        ImageLoaderHolder.INSTANCE.get().with(this).load(imageUrl2).into(imageView2);
                    }
                }
            }
            // The star bar gets the same truncated int as the text, so 4.8 shows 4 stars. Without
            // a rating, the bar is left unchanged.
            Repost repost4 = content.getRepost();
            if (repost4 != null) {
                Number rating2 = repost4.getRating();
                if (rating2 != null) {
                    int intValue2 = rating2.intValue();
                    EditPostLayoutBinding editPostLayoutBinding7 = this.binding;
                    if (!(editPostLayoutBinding7 == null || (rePostRatingContentBinding7 = editPostLayoutBinding7.repostRating) == null || (starRatingBar = rePostRatingContentBinding7.starRating) == null)) {
                        starRatingBar.setRatings(intValue2);
                    }
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The installer runs again before the superclass handles the new configuration.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        component.getInstaller().install(this);
        super.onConfigurationChanged(configuration);
    }

    // Looks up views by id once and keeps them for later calls
    @Override
    public final View findViewCached(int i) {
        // Created on the first lookup.
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }
        // A cached view is returned as is. A null lookup result is stored too, but because get
        // then yields null, that id is searched again on every call.
        View view = (View) this.viewCache2.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache2.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public final void setupPictureList() {
        // The cast requires rv_pictures to be a MediaResourceRecycleView; the list is hidden for
        // rating reposts.
        MediaResourceRecycleView mediaResourceRecycleView = (MediaResourceRecycleView) findViewCached(R.id.rv_pictures);
        mediaResourceRecycleView.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Install and load the dynamic feature modules passed by the caller
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            // The module name is installed as a one-element list and loaded as a plugin, both
            // before super.onCreate builds the screen.
            String stringExtra = getIntent().getStringExtra("dfm_dependencies");
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(stringExtra), null);
            PluginLauncher.instance.loadPlugin(this, stringExtra);
        }
        super.onCreate(bundle);
    }
}
