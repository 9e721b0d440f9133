/*
 * Shows a full-screen preview of post media passed in the launching intent, either a swipeable set
 * of pictures or a single video. onCreate reads the intent extras and uses "source_mode" to choose
 * a branch. It builds the list of display paths from the parcelled preview entities, then wires up
 * either the ViewPager with its page-indicator dots or the video view. The lifecycle methods then
 * drive playback through one shared runnable: it is queued in onCreate, cancelled in onPause, and
 * replaced by a direct start on every resume after the first. Tapping the close icon or the video
 * area finishes the activity.
 */
package com.dalveren.feeds.feedlibrary.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.feedlibrary.adapter.PicPreviewAdapter;
import com.dalveren.feeds.feedlibrary.data.entity.CreatePostPreviewEntity;
import com.dalveren.feeds.feedlibrary.data.entity.VideoPostParams;
import com.dalveren.feeds.feedlibrary.databinding.PicPreviewBinding;
import com.dalveren.feeds.feedlibrary.util.DensityUtil;
import com.dalveren.feeds.feedlibrary.view.SafeViewPager;
import com.dalveren.feeds.feedlibrary.view.VideoWrapView;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.Collections;

public class PicPreviewActivity extends BaseFeedsActivity {
    public static final int DEFAULT_INDEX = 0;
    public PicPreviewAdapter adapter;
    public boolean isFromPostEdit;
    public ArrayList<String> sourcePaths = new ArrayList<>();
    public ArrayList<CreatePostPreviewEntity> previewEntities = new ArrayList<>();
    /**
     * Stays -1 when the intent has no "index" extra; the pager is then left on its default page.
     */
    public int initialIndex = -1;
    public SafeViewPager viewPager;
    /**
     * 1 selects the picture branch and 2 the video branch; -1 (no extra) or any other value leaves
     * both sections as the layout inflated them.
     */
    public int sourceMode = -1;
    public RelativeLayout rlPic;
    public RelativeLayout rlVideo;
    public VideoWrapView videoWrapView;
    public RelativeLayout rootLayout;
    public ImageView ivClose;
    public LinearLayout dotContainer;
    public PicPreviewBinding binding;
    public int videoWidth;
    public int videoHeight;
    /**
     * The first onResume follows onCreate, where the delayed runnable already starts the video, so
     * that resume must not start it a second time.
     */
    public boolean skipFirstResume = true;
    public VideoPostParams videoParams;
    public String previewPath;
    public int currentPosition = 0;
    /**
     * Kept in a field so onPause can remove this exact instance; a new lambda passed to
     * removeCallbacks would not match the queued one.
     */
    private final Runnable startVideoRunnable = () -> videoWrapView.startVideo();

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Intrinsics.checkNotNull throws if the holder's component has not been set, so it must
        // exist before this activity gets its base context.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The installer runs again before the superclass applies the new configuration.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When the intent names a feature module, it is installed and loaded as a plugin before
        // any theme or layout from it is used.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            String dfmFeatureName = getIntent().getStringExtra("dfm_dependencies");
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(dfmFeatureName), null);
            PluginLauncher.instance.loadPlugin(this, dfmFeatureName);
        }
        // Theme, no-title and fullscreen are set before super.onCreate and setContentView, because
        // requestWindowFeature throws once content has been added.
        setTheme(R.style.sdk_sp_shopee_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        binding = PicPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewPager = binding.vpContent;
        rlPic = binding.rlPic;
        videoWrapView = binding.videoWrapView;
        dotContainer = binding.dotContainer;
        rlVideo = binding.rlVideo;
        rootLayout = binding.rootLayout;
        ivClose = binding.ivClose;
        binding.rlVideo.setOnClickListener(this::onClickRlVideo);
        binding.rootLayout.setOnClickListener(this::onClick);
        binding.ivClose.setOnClickListener(this::closePage);

        isFromPostEdit = getIntent().getBooleanExtra("isFromPostEdit", false);
        sourceMode = getIntent().getIntExtra("source_mode", -1);
        // If this extra is missing, the whole setup below is skipped and only the bare inflated
        // layout shows.
        previewEntities = getIntent().getParcelableArrayListExtra("source_path");

        if (null != previewEntities) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("videoParam")) {
                // videoParams stays null unless the extra is present; only the non-edit video
                // branch passes it on.
                videoParams = (VideoPostParams) extras.getSerializable("videoParam");
            }
            previewPath = getIntent().getStringExtra("previewPath");
            switch (sourceMode) {
                // picture preview
                case 1:
                    rlPic.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.GONE);
                    rlPic.setClickable(false);
                    // One path per entity, order kept; in edit mode a non-empty reeditPath
                    // replaces the entity's path.
                    sourcePaths = new ArrayList<>(previewEntities.size());
                    for (CreatePostPreviewEntity createPostPreviewEntity : previewEntities) {
                        if (isFromPostEdit && !TextUtils.isEmpty(createPostPreviewEntity.reeditPath)) {
                            sourcePaths.add(createPostPreviewEntity.reeditPath);
                        } else {
                            sourcePaths.add(createPostPreviewEntity.path);
                        }
                    }
                    initialIndex = getIntent().getIntExtra("index", -1);
                    adapter = new PicPreviewAdapter(context);
                    adapter.setOnItemClickListener(new PicPreviewAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick() {
                            onClick(null);
                        }
                    });
                    adapter.setOnLoadLoDStatusListener(new PicPreviewAdapter.LoDStatusListener() {
                        @Override
                        public void loadLodResult(boolean status, int errorCode) {
                        }

                        @Override
                        public void setLoadState(int code) {
                        }
                    });
                    viewPager.setAdapter(adapter);
                    // Data is only handed to the adapter for a non-empty list.
                    if (null != sourcePaths && sourcePaths.size() > 0) {
                        adapter.setData(sourcePaths);
                    }
                    if (null != sourcePaths) {
                        // The limit equals the page count so every picture page stays alive; for
                        // example, 4 paths give a limit of 4.
                        viewPager.setOffscreenPageLimit(sourcePaths.size());
                    }
                    if (-1 != initialIndex) {
                        viewPager.setCurrentItem(initialIndex);
                    }
                    // With zero or one picture there are no dots and currentPosition is -1.
                    // Otherwise currentPosition starts at initialIndex, so with no index passed
                    // (-1) no dot is enabled at first.
                    if (null == sourcePaths || sourcePaths.size() <= 1) {
                        dotContainer.setVisibility(View.GONE);
                        currentPosition = (-1);
                    } else {
                        dotContainer.setVisibility(View.VISIBLE);
                        currentPosition = (initialIndex);
                        // Example: 3 paths and initialIndex 1 give three 6dp dots, only the second
                        // enabled, with an 8dp left margin on the second and third.
                        for (int i = 0; i < sourcePaths.size(); i++) {
                            View view = new View(this);
                            view.setBackground(ResourceHelper.getDrawable(R.drawable.feeds_preview_dot_bg));
                            if (currentPosition == i) {
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6, this), DensityUtil.dpToPx(6, this));
                            if (i != 0) {
                                layoutParams.leftMargin = DensityUtil.dpToPx(8, this);
                            }
                            dotContainer.addView(view, layoutParams);
                        }
                    }

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Enables only the dot whose index equals the newly selected page;
                            // with a single picture no dots exist, so this is skipped.
                            if (null != sourcePaths && sourcePaths.size() > 1) {
                                for (int j = 0; j < dotContainer.getChildCount(); j++) {
                                    if (j == i) {
                                        dotContainer.getChildAt(j).setEnabled(true);
                                    } else {
                                        dotContainer.getChildAt(j).setEnabled(false);
                                    }
                                }
                            }
                            if (adapter != null) {
                                currentPosition = (i);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                    // The picture branch uses a white background and a dark close icon; the video
                    // branch uses black_87 and a different icon.
                    rootLayout.setBackgroundColor(ResourceHelper.getColor(R.color.white));
                    ivClose.setImageResource(R.drawable.feeds_common_dark_close);
                    break;
                // video preview
                case 2:
                    rlPic.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.VISIBLE);
                    videoWidth = getIntent().getIntExtra("videoWidth", -1);
                    videoHeight = getIntent().getIntExtra("videoHeight", -1);
                    // In edit mode an entity with a non-empty reeditPreviewPath adds two entries,
                    // its path and then that preview. A single such entity therefore gives a
                    // size-2 list, which the check further down relies on.
                    sourcePaths = new ArrayList<>(previewEntities.size());
                    for (CreatePostPreviewEntity createPostPreviewEntity : previewEntities) {
                        if (isFromPostEdit && !TextUtils.isEmpty(createPostPreviewEntity.reeditPreviewPath)) {
                            sourcePaths.add(createPostPreviewEntity.path);
                            sourcePaths.add(createPostPreviewEntity.reeditPreviewPath);
                        } else {
                            sourcePaths.add(createPostPreviewEntity.path);
                        }
                    }
                    videoWrapView.setVideoSize(videoWidth, videoHeight);
                    // Outside edit mode the video gets its location params and the intent's
                    // previewPath image. In edit mode it gets a plain background, and its preview
                    // image comes from sourcePaths instead.
                    if (!isFromPostEdit) {
                        videoWrapView.setVideoLocation(videoParams);
                        videoWrapView.setVideoImagePreview(previewPath);
                    } else {
                        videoWrapView.setVideoBackgroundColor();
                    }
                    // Needs at least one entity; index 0 is always the first entity's path, which
                    // is the video to play.
                    videoWrapView.setVideoUrl(sourcePaths.get(0));
                    if (isFromPostEdit) {
                        if (sourcePaths.size() == 2) {
                            videoWrapView.setVideoImagePreview(sourcePaths.get(1));
                        }
                    }
                    // Only the first entity's trim result is applied.
                    if (null != previewEntities.get(0).trimResult) {
                        videoWrapView.setTrimResult(previewEntities.get(0).trimResult);
                    }
                    videoWrapView.requestDisallowInterceptTouchEvent(true);
                    // Playback starts 300 ms later through the shared runnable, so an onPause
                    // before then can cancel it.
                    videoWrapView.postDelayed(startVideoRunnable, 300);
                    rootLayout.setBackgroundColor(ResourceHelper.getColor(R.color.black_87));
                    ivClose.setImageResource(com.dalveren.tw.R.drawable.biz_common_ic_close);
                    break;
                default:
                    break;
            }
        }
    }

    public void closePage(View view) {
        finish();
    }

    public void onClickRlVideo(View view) {
        finish();
    }

    public void onClick(View view) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // videoWrapView is bound in onCreate whatever the mode, so marking it destroyed here does
        // not depend on sourceMode.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoWrapView.setIsDestroy(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the video branch has playback to cancel or pause.
        if (sourceMode == 2) {
            videoWrapView.removeCallbacks(startVideoRunnable);
            if (videoWrapView.isVideoPlaying()) {
                videoWrapView.pauseVideo();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sourceMode == 2) {
            // Every resume after the first restarts the video that onPause paused.
            if (!skipFirstResume) {
                videoWrapView.startVideo();
            } else {
                skipFirstResume = false;
            }
        }
    }
}
