package com.dalveren.feeds.feedlibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalveren.feeds.common.imageloader.FeedImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The preview's pages: one picture a page, loaded from its path; a tap on a page is told. */
public class PicPreviewAdapter extends PagerAdapter {

    /** Hears a tap on a page. */
    public interface ItemClickListener {
        void onItemClick();
    }

    /** Hears how the pages' pictures load: loaded or not, with 0 or the failure's code. */
    public interface LoDStatusListener {
        void loadLodResult(boolean status, int errorCode);

        void setLoadState(int code);
    }

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private LoDStatusListener lodStatusListener;

    public PicPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoadLoDStatusListener(LoDStatusListener listener) {
        lodStatusListener = listener;
    }

    public void setData(List<String> data) {
        paths.clear();
        paths.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FeedImageLoader.ImageLoaderHolder.getImageLoader().with(context).load(paths.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (lodStatusListener != null) {
                            lodStatusListener.loadLodResult(false, 1);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (lodStatusListener != null) {
                            lodStatusListener.loadLodResult(true, 0);
                        }
                        return false;
                    }
                })
                .into(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
