/*
 * Shows one of two images for an on/off state and flips the state on each click of the whole
 * layout. setImageUrls stores the two addresses and calls updateState. updateState picks which
 * ImageView is visible and loads both images through Picasso. setChecked also ends in updateState,
 * so each real state change reloads both images. Each loaded bitmap resizes its view to a square
 * clamped between two dimension resources. The state starts as checked, and until updateState
 * first runs, visibility comes only from the layout.
 */
package com.dalveren.livequiz.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.thread.TaskScheduler;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.livequiz.R;
import com.dalveren.livequiz.util.ImageUrlResolver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image check button, display a image when in checked state, and another when in unchecked state
 */
public class ImageCheckButton extends RelativeLayout {

    private ImageView checkedImage;
    private ImageView uncheckedImage;

    /**
     * Starts true, so the first click sets it to false and reports false to the listener.
     */
    private boolean checked = true;
    private OnCheckChangeListener checkListener;

    private String onImageUrl;
    private String offImageUrl;

    public ImageCheckButton(Context context) {
        this(context, null);
    }

    public ImageCheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ImageCheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.livesdk_shopee_layout_image_check_button, this);
        checkedImage = view.findViewById(R.id.iv_check_state_on);
        uncheckedImage = view.findViewById(R.id.iv_check_state_off);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click toggles the state, so the listener hears about each click.
                setChecked(!isChecked());
            }
        });
    }

    /**
     * Either address may be null or empty; that image view then keeps whatever it showed, since
     * loadImage skips it.
     */
    public void setImageUrls(String onImageUrl, String offImageUrl) {

        this.onImageUrl = onImageUrl;
        this.offImageUrl = offImageUrl;
        updateState();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean check) {
        // Setting the current value does nothing: there is no callback and no reload.
        if (checked == check) {
            return;
        }
        checked = check;

        // The listener is told before the views are updated, so while it runs the visible image
        // still reflects the old state.
        if (checkListener != null) {
            checkListener.onCheckChanged(check);
        }

        updateState();
    }

    public void setCheckListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    private void updateState() {
        checkedImage.setVisibility(isChecked() ? VISIBLE : GONE);
        uncheckedImage.setVisibility(isChecked() ? GONE : VISIBLE);
        uncheckedImage.setAdjustViewBounds(true);
        checkedImage.setAdjustViewBounds(true);

        // Both images are requested now and again 100 ms later on the TaskScheduler, so each URL
        // is fetched twice per update.
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadImage(checkedImage, onImageUrl);
                loadImage(uncheckedImage, offImageUrl);
            }
        }, 100);

        loadImage(checkedImage, onImageUrl);
        loadImage(uncheckedImage, offImageUrl);

    }

    private void loadImage(final ImageView imageView, String url) {
        // The emptiness check applies to the resolved address, so a raw URL that resolves to empty
        // loads nothing.
        url = ImageUrlResolver.getInstance().resolve(url);
        if (!TextUtils.isEmpty(url)) {
            Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (bitmap == null) {
                                return;
                            }
                            // The longer side is clamped into [min, max]. With min 40 px and max
                            // 96 px, a 300 x 200 bitmap gives 300 and then 96, and a 20 x 30
                            // bitmap gives 30 and then 40.
                            int bitmapSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
                            int min = ResourceUtils.getDimensionPixelSize(R.dimen.livequiz_header_icon_min_size);
                            int max = ResourceUtils.getDimensionPixelSize(R.dimen.livequiz_header_icon_max_size);
                            int realSize = Math.min(bitmapSize, max);
                            realSize = Math.max(realSize, min);

                            // The cast requires the view's layout params to be
                            // RelativeLayout.LayoutParams; any other type throws
                            // ClassCastException here.
                            RelativeLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
                            params.width = realSize;
                            params.height = realSize;
                            imageView.setLayoutParams(params);
                            imageView.setImageBitmap(bitmap);
                        }

                        // Failures and placeholders are ignored, so the view keeps its earlier
                        // bitmap or the image from the layout.
                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                        }
                    };
            // The view holds the target so it stays reachable until the load completes.
            imageView.setTag(target);
            Picasso.with(getContext())
                    .load(url)
                    .into(target);
        }


    }

    public interface OnCheckChangeListener {
        /**
         * Receives the new state, and only after a real change.
         */
        void onCheckChanged(boolean check);
    }
}
