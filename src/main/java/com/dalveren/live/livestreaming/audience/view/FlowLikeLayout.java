/*
 * Floats "like" icons up from the bottom centre of a full-height overlay. showLike picks a
 * rendering from its type argument. For "FREE_IMAGE" it tries, in order, a Lottie animation from
 * the session's downloaded files, a custom image from the cached customized-like data, and finally
 * a random bundled icon. Any other non-empty type becomes a circular friend avatar loaded from an
 * image URL. Views come from soft-reference pools, are added as children and animated by
 * AnimatorSets; free and friend images are then removed and pooled while their pool holds fewer
 * than 20. Every float animation reads layoutHeight when it is built, so the rise distance depends
 * on a completed measure pass.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.polling.card.view.DeferredViewTask;
import com.dalveren.live.livestreaming.audience.perf.PerfHelper;
import com.dalveren.live.livestreaming.common.view.CircleImageView;
import com.dalveren.live.livestreaming.feature.like.LikeLottieManager;
import com.dalveren.live.livestreaming.feature.like.store.CustomizedLikeData;
import com.dalveren.live.livestreaming.feature.like.store.CustomizedLikeManager;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.download.ZipDownloadManager;
import com.dalveren.live.livewrapper.widget.LiveLottieAnimationView;
import com.dalveren.tw.dfpluginshopee7.R;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class FlowLikeLayout extends FrameLayout {

  /**
   * Fourteen bundled drawables. The fallback picks one uniformly with nextInt(length), so a new
   * entry here widens the choice with no other change.
   */
  public static final int[] likeIconResIds = new int[]{
      R.drawable.live_streaming_ic_like_1,
      R.drawable.live_streaming_ic_like_2,
      R.drawable.live_streaming_ic_like_3,
      R.drawable.live_streaming_ic_like_4,
      R.drawable.live_streaming_ic_like_5,
      R.drawable.live_streaming_ic_like_6,
      R.drawable.live_streaming_ic_like_7,
      R.drawable.live_streaming_ic_like_8,
      R.drawable.live_streaming_ic_like_9,
      R.drawable.live_streaming_ic_like_10,
      R.drawable.live_streaming_ic_like_11,
      R.drawable.live_streaming_ic_like_12,
      R.drawable.live_streaming_ic_like_13,
      R.drawable.live_streaming_ic_like_14,
  };

  /**
   * Last measured height in pixels, and zero before the first measure. At zero, the rise target
   * -(layoutHeight - friendsIconSize) becomes +friendsIconSize, which is a short move downward.
   */
  public int layoutHeight;
  /**
   * Easing curves for the pop-in scale. createFloatAnimator picks one with nextInt(3), so the
   * array must keep exactly three entries.
   */
  public Interpolator[] interpolators = new Interpolator[3];
  public Random random = new Random();
  /**
   * The pools hold SoftReferences, so an entry can come back empty after garbage collection, and
   * the getters then build a new view. Each pool is null-checked before use, so a null pool means
   * every like gets a fresh view and nothing is recycled.
   */
  public LinkedList friendsImagePool;
  public LinkedList freeImagePool;
  public LinkedList lottiePool;

  public int iconSize;
  public int friendsIconSize;

  /**
   * Receives the value returned by each image load's into(...) call; the same list is also handed
   * to the load targets.
   */
  public ArrayList<Object> loadTargets = new ArrayList<>();
  public final Context context;

  public FlowLikeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    interpolators[0] = new AccelerateDecelerateInterpolator();
    interpolators[1] = new AccelerateInterpolator(0.4f);
    interpolators[2] = new DecelerateInterpolator(0.4f);

    // speedFactors is declared further down, but field initializers run before this constructor
    // body, so the array already exists here. The factors scale every duration in
    // createFloatAnimator: 0.7 gives a faster float and 1.3 a slower one.
    speedFactors[0] = 0.7d;
    speedFactors[1] = 1d;
    speedFactors[2] = 1.3d;

    iconSize = ResourceUtils.getDimensionPixelSize(R.dimen.live_audience_flow_like_icon_size);
    friendsIconSize = ResourceUtils.getDimensionPixelSize(R.dimen.live_audience_flow_like_friends_icon_size);

    PerfHelper.instance.post(context,
        new DeferredViewTask(this, 1)
    );
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int layoutWidth = getMeasuredWidth();
    // Cached here because the animators read it later, at build time rather than at run time.
    layoutHeight = getMeasuredHeight();
  }

  /**
   * Returns an ImageView that is a child of this layout. It is either recycled from freeImagePool
   * with its old drawable cleared, or newly created as GONE at iconSize and anchored bottom
   * centre. A view still held by another parent is detached first, because adding a view that
   * already has a parent throws IllegalStateException. A view already inside this layout is not
   * added twice.
   */
  private ImageView getFreeImageView() {
    SoftReference<ImageView> imgRef;
    ImageView freeImage = null;
    if (freeImagePool != null && !freeImagePool.isEmpty()) {
      imgRef = (SoftReference<ImageView>) freeImagePool.poll();
      freeImage = imgRef == null ? null : imgRef.get();
    }

    if (freeImage == null) {
      freeImage = new ImageView(context);
      freeImage.setVisibility(View.GONE);
      LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      freeImage.setLayoutParams(layoutParams);
    } else {
      freeImage.setImageDrawable(null);
    }

    if (freeImage.getParent() != null && freeImage.getParent() != this) {
      ((ViewGroup) freeImage.getParent()).removeView(freeImage);
    }
    if (freeImage.getParent() == null) {
      this.addView(freeImage);
    }
    return freeImage;
  }

  /**
   * Same recycle-or-create flow as getFreeImageView, but it draws from friendsImagePool and builds
   * a CircleImageView at friendsIconSize.
   */
  private ImageView getFriendsImage() {
    SoftReference<ImageView> imgRef;
    ImageView friendsImage = null;
    if (friendsImagePool != null && !friendsImagePool.isEmpty()) {
      imgRef = (SoftReference<ImageView>) friendsImagePool.poll();
      friendsImage = imgRef == null ? null : imgRef.get();
    }

    if (friendsImage == null) {
      friendsImage = new CircleImageView(context);
      friendsImage.setVisibility(View.GONE);
      LayoutParams layoutParams = new LayoutParams(friendsIconSize, friendsIconSize);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      friendsImage.setLayoutParams(layoutParams);
    } else {
      friendsImage.setImageDrawable(null);
    }

    if (friendsImage.getParent() != null && friendsImage.getParent() != this) {
      ((ViewGroup) friendsImage.getParent()).removeView(friendsImage);
    }
    if (friendsImage.getParent() == null) {
      this.addView(friendsImage);
    }

    return friendsImage;
  }

  public final double[] speedFactors = new double[3];

  public final void showLike(String type) {
    // A type rejected by ActivityUtils.isEmpty draws nothing.
    if (ActivityUtils.isEmpty(type)) {
      return;
    }
    if (type.equals("FREE_IMAGE")) {
      long sessionId = StreamingSession.getInstance().sessionId;
      String file1Name = "";
      LikeLottieManager.Companion filter = LikeLottieManager.Companion;
      // Lottie paths are keyed by the current session id. A session with no entry, or with an
      // empty list, goes straight to the image fallback below.
      ArrayList<String> filePathList = LikeLottieManager.lottieFilesMap.get(sessionId);
      // Prefer a random lottie file, otherwise fall back to the first usable one
      if (filePathList != null && filePathList.size() > 0) {
        // A random pick is tried first. If it is empty or fails isFileValid, the loop takes the
        // first valid path in list order. For example, with ["a", "b"], a random pick of an
        // invalid "b" and a valid "a", "a" plays.
        int index = (new Random()).nextInt(filePathList.size());
        String choosedFilePath =
            index < filePathList.size() ? filePathList.get(index) : "";
        if (!TextUtils.isEmpty(choosedFilePath) && filter.isFileValid(choosedFilePath)) {
          file1Name = choosedFilePath;
        } else {
          Iterator<String> iterator = filePathList.iterator();

          while (iterator.hasNext()) {
            String filePath = iterator.next();
            if (filter.isFileValid(filePath)) {
              file1Name = filePath;
              break;
            }
          }
        }
      }
      // An empty file1Name means no usable Lottie file was found, so an image like is shown
      // instead.
      if (TextUtils.isEmpty(file1Name)) {
        final ImageView freeTypeImage = this.getFreeImageView();
        CustomizedLikeManager config = LiveStreamingHolder.getLikeProvider().getCustomizedLikeManager();
        String imageUrl = "";
        boolean haveCustomZipFiles;
        try {
          // A custom image is chosen only when the cached data exists, its version is non-zero and
          // imagePathList is non-empty. Any Throwable while reading the cache is swallowed,
          // leaving imageUrl empty.
          CustomizedLikeData likeData = config.likeDataCache.getData();
          if (likeData != null && likeData.version != 0L) {
            ArrayList<String> imagePathList = likeData.imagePathList;
            if (imagePathList != null && !imagePathList.isEmpty()) {
              imageUrl = imagePathList.get((new Random()).nextInt(imagePathList.size()));
            }
          }
        } catch (Throwable ignored) {
        }
        config = LiveStreamingHolder.getLikeProvider().getCustomizedLikeManager();
        try {
          CustomizedLikeData likeData = config.likeDataCache.getData();
          if (likeData != null && likeData.version != 0) {
            haveCustomZipFiles = true;
          } else {
            haveCustomZipFiles = false;
          }
        } catch (Throwable ignored) {
          haveCustomZipFiles = false;
        }
        // A custom image needs both a non-zero version and a non-empty imageUrl. Otherwise a
        // random bundled icon floats at once, with no network wait.
        if (haveCustomZipFiles && !TextUtils.isEmpty(imageUrl)) {
          FreeImageTarget target = new FreeImageTarget(this, loadTargets, freeTypeImage);
          // The view was already added, still hidden, by getFreeImageView. FreeImageTarget
          // receives it along with this layout and loadTargets.
          loadTargets.add(LiveStreamingHolder.getImageLoader().with(this.getContext()).load(imageUrl).into(target));
        } else {
          freeTypeImage.setImageDrawable(ResourceUtils.getDrawable(likeIconResIds[(new Random()).nextInt(likeIconResIds.length)]));
          floatAndRecycle(freeTypeImage);
        }
      } else {
        try {
          LiveLottieAnimationView lottieImage = null;
          // Lottie views come from lottiePool when one is available. Only newly created views get
          // the 28 dp size, bottom-centre gravity and a random rotation of 0 to 359 degrees, so a
          // pooled view keeps the rotation from its last use.
          if (lottiePool != null && !lottiePool.isEmpty()) {
            SoftReference<LiveLottieAnimationView> imgRef = (SoftReference<LiveLottieAnimationView>) lottiePool
                .poll();
            lottieImage = imgRef == null ? null : imgRef.get();
          }
          if (lottieImage == null) {
            lottieImage = new LiveLottieAnimationView(this.getContext());
            LayoutParams layoutParams = new LayoutParams((int) DimenUtils.dpToPx(28),
                (int) DimenUtils.dpToPx(28));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lottieImage.setRotation(random.nextInt(360));
            lottieImage.setLayoutParams(layoutParams);
          }

          // The animation file is opened from the zip download directory joined with the chosen
          // relative path. Any Throwable in this block, including a missing file, is caught and
          // ignored.
          addView(lottieImage);
          lottieImage.t(new FileInputStream(
              ZipDownloadManager.getDownloadDir(LiveStreamingHolder.getAppContext())
                  + File.separator + file1Name));
          lottieImage.r();
          lottieImage.e.v(-1);
          // This separate 2000 ms translationY animator to -700 px runs alongside the float set,
          // which also animates translationY.
          ObjectAnimator translate = ObjectAnimator
              .ofFloat(lottieImage, "translationY", -700f);
          translate.setDuration(2000);
          translate.start();

          // LiveLottieAnimationView is passed where an ImageView is required, so it must remain an
          // ImageView subclass. The recycle listener is attached before start so that it sees the
          // end of the set.
          AnimatorSet floatAndRecycle = this.createFloatAnimator(lottieImage);
          floatAndRecycle.addListener(new LottieRecycleListener(this, lottieImage));
          floatAndRecycle.start();
        } catch (Throwable ignored) {
        }
      }
    } else {
      // 良友
      final ImageView friendsImage = this.getFriendsImage();
      // Each override acts on friendsImage captured from the enclosing call, so every like gets
      // its own target bound to its own view.
      ImageLoadTarget target = new ImageLoadTarget(loadTargets) {
        @Override
        public final void c(Object view, Object resource1) {
          // Timeline at a fixed 2240 ms. The avatar fades from 0.6 to 1 over 0 to 200 ms and
          // pulses to 1.2x and back between 240 and 400 ms. It rises and sways for the full 0 to
          // 2240 ms. It shrinks to 0.5x from 1480 to 2240 ms and fades to 0 from 1560 to 2240 ms,
          // so scale, alpha and position all finish together.
          Drawable resource = (Drawable) resource1;
          super.n(view, resource);
          friendsImage.setImageDrawable(resource);

          View view1 = (View) friendsImage;
          // Scale is reset to 1 because a pooled view can still carry the 0.5x scale left at the
          // end of its previous run.
          view1.setScaleX(1f);
          view1.setScaleY(1f);
          ObjectAnimator scaleXScaleUp = ObjectAnimator
              .ofFloat(view1, "scaleX", 1f, 1.2f, 1f);
          ObjectAnimator scaleYScaleUp = ObjectAnimator
              .ofFloat(view1, "scaleY", 1f, 1.2f, 1f);
          AnimatorSet scaleUpAnim = new AnimatorSet();
          scaleUpAnim.setDuration(160);
          scaleUpAnim.setStartDelay(240);
          scaleUpAnim.playTogether(scaleYScaleUp, scaleXScaleUp);
          ObjectAnimator scaleXScaleDown = ObjectAnimator
              .ofFloat(view1, "scaleX", 1f, 0.5f);
          ObjectAnimator scaleYScaleDown = ObjectAnimator
              .ofFloat(view1, "scaleY", 1f, 0.5f);
          AnimatorSet scaleDownAnim = new AnimatorSet();
          scaleDownAnim.setStartDelay(1480);
          scaleDownAnim.setDuration(760);
          scaleDownAnim.playTogether(scaleXScaleDown, scaleYScaleDown);
          ObjectAnimator fadeIn = ObjectAnimator
              .ofFloat(view1, "alpha", 0.6f, 1f);
          fadeIn.setDuration(200);
          ObjectAnimator fadeOut = ObjectAnimator
              .ofFloat(view1, "alpha", 1f, 0f);
          fadeOut.setDuration(680);
          fadeOut.setStartDelay(1560);
          AnimatorSet fadeInAndOut = new AnimatorSet();
          fadeInAndOut.playTogether(fadeIn, fadeOut);
          fadeInAndOut.setInterpolator(PathInterpolatorCompat.create(
              0.2f, 0.23f, 0.58f, 1));
          // The view is bottom-aligned and friendsIconSize tall. With layoutHeight 800 and
          // friendsIconSize 40, it rises 760 px, so its top reaches the top edge.
          ObjectAnimator translateY = ObjectAnimator
              .ofFloat(view1, "translationY", 0f,
                  -(layoutHeight - friendsIconSize));
          translateY
              .setInterpolator(PathInterpolatorCompat.create(0.31f, 0.77f, 0.52f,
                  0.47f));
          ObjectAnimator translateX;
          // The avatar sways 13 dp left or right with equal chance and returns to centre.
          if (new Random().nextInt(2) == 1) {
            translateX = ObjectAnimator.ofFloat(view1, "translationX", 0f,
                -DimenUtils.dpToPx(13), 0f);
          } else {
            translateX = ObjectAnimator
                .ofFloat(view1, "translationX", 0f,
                    DimenUtils.dpToPx(13), 0f);
          }
          translateX
              .setInterpolator(PathInterpolatorCompat.create(0.49f, 0.89f, 0.66f,
                  0.28f));
          AnimatorSet translateXY = new AnimatorSet();
          translateXY.playTogether(translateX, translateY);
          translateXY.setDuration(2240);
          AnimatorSet animatorSetAll = new AnimatorSet();
          animatorSetAll.playTogether(scaleUpAnim, scaleDownAnim,
              fadeInAndOut, translateXY);
          animatorSetAll.setTarget(view1);

          // An impression is tracked each time an avatar finishes loading. It carries the session
          // id and StreamingSession.streamerId under "streamer_id", wrapped in a "viewed_objects"
          // array.
          Context context = FlowLikeLayout.this.getContext();
          long viewerId = StreamingSession.getInstance().streamerId;
          JsonObject viewedObject = new JsonObject();
          viewedObject.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
          viewedObject.addProperty("streamer_id", viewerId);
          JsonArray viewedArray = new JsonArray();
          viewedArray.add(viewedObject);
          JsonObject viewedObjects = new JsonObject();
          viewedObjects.add("viewed_objects", viewedArray);
          CommentTracker
              .track(context, "impression", "streaming_room", "",
                  "friends_like_avatar", viewedObjects);

          // The avatar becomes visible only at this point, after the drawable and animation are
          // ready.
          friendsImage.setVisibility(View.VISIBLE);
          animatorSetAll.addListener(new FriendsAnimationListener(this));
          animatorSetAll.start();
        }

        @Override
        public final void e(Object view, Drawable errorDrawable) {
          super.e(view, errorDrawable);
          // Clears the drawable; the view stays attached to this layout.
          friendsImage.setImageDrawable(null);
        }

        @Override
        public final void g(Object view, Drawable placeholder) {
          super.g(view, placeholder);
          // Removes the avatar and pools it while the pool holds fewer than 20 entries. Any view
          // beyond that is simply dropped.
          FlowLikeLayout.this.removeView(friendsImage);
          if (friendsImagePool != null && friendsImagePool.size() < 20) {
            friendsImagePool.add(new SoftReference<>(friendsImage));
          }
        }
      };
      loadTargets
          .add(LiveStreamingHolder.getImageLoader().with(this.getContext())
              .load(ImageUrlHelper.getImageUrl(type)).into(target));
    }
  }

  /**
   * Floats an image that already has its drawable. Gravity is forced back to bottom centre and a
   * random 0 to 359 degree rotation is set. When the set ends, the end listener removes the view
   * and pools it under the same cap of 20.
   */
  public final void floatAndRecycle(final ImageView view) {
    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    view.setRotation(random.nextInt(360));

    AnimatorSet animatorSet = createFloatAnimator(view);

    view.setVisibility(View.VISIBLE);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        removeView(view);
        if (freeImagePool != null && freeImagePool.size() < 20) {
          freeImagePool.add(new SoftReference<>(view));
        }
      }
    });
    animatorSet.start();
  }

  public final AnimatorSet createFloatAnimator(final ImageView view) {
    // One factor is chosen uniformly and scales every duration and delay. At 1.3, the rise lasts
    // about 2912 ms, and the fade-out starts near 2028 ms and runs about 884 ms, so it ends with
    // the rise. At 0.7, the whole float fits in about 1568 ms.
    double speedFactor = speedFactors[new Random().nextInt(speedFactors.length)];
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f);
    AnimatorSet scaleXY = new AnimatorSet();
    scaleXY.playTogether(scaleX, scaleY);
    scaleXY.setInterpolator(interpolators[new Random().nextInt(3)]);
    scaleXY.setDuration((long) (180 * speedFactor));

    ObjectAnimator translateY = ObjectAnimator
        .ofFloat(view, "translationY", 0f, -(layoutHeight - friendsIconSize));
    translateY
        .setInterpolator(PathInterpolatorCompat.create(0.31f, 0.77f, 0.52f, 0.47f));
    ObjectAnimator translateX;

    // The icon sways 18 dp left or right with equal chance and returns to centre.
    if (new Random().nextInt(2) == 1) {
      translateX = ObjectAnimator
          .ofFloat(view, "translationX", 0f, -DimenUtils.dpToPx(18),
              0f);
    } else {
      translateX = ObjectAnimator
          .ofFloat(view, "translationX", 0f, DimenUtils.dpToPx(18), 0f);
    }
    translateX
        .setInterpolator(PathInterpolatorCompat.create(0.49f, 0.89f, 0.66f, 0.28f));
    AnimatorSet translateXY = new AnimatorSet();
    translateXY.playTogether(translateY, translateX);
    translateXY.setDuration((long) (2240 * speedFactor));

    // At factor 1, the icon shrinks to 0.625x from 1360 to 2240 ms, finishing together with the
    // rise and the fade-out.
    ObjectAnimator scaleXScaleToAlpha = ObjectAnimator
        .ofFloat(view, "scaleX", 1f, 0.625f);
    ObjectAnimator scaleYScaleToAlpha = ObjectAnimator
        .ofFloat(view, "scaleY", 1f, 0.625f);
    AnimatorSet fadeOutScale = new AnimatorSet();
    fadeOutScale.setStartDelay((long) (1360 * speedFactor));
    fadeOutScale.setDuration((long) (880 * speedFactor));
    fadeOutScale.playTogether(scaleYScaleToAlpha, scaleXScaleToAlpha);
    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    fadeIn.setDuration((long) (560 * speedFactor));
    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    fadeOut.setDuration((long) (680 * speedFactor));
    fadeOut.setStartDelay((long) (1560 * speedFactor));
    AnimatorSet fadeInAndOut = new AnimatorSet();
    fadeInAndOut.playTogether(fadeIn, fadeOut);
    try {
      // If PathInterpolatorCompat.create throws, a linear curve is used so that the set is still
      // built.
      fadeInAndOut.setInterpolator(
          PathInterpolatorCompat
              .create(0.2f, 0.23f, 0.58f, 1));
    } catch (Throwable ignored) {
      fadeInAndOut.setInterpolator(new LinearInterpolator());
    }
    AnimatorSet animatorSetAll = new AnimatorSet();
    animatorSetAll
        .playTogether(translateXY, fadeInAndOut, fadeOutScale, scaleXY);
    animatorSetAll.setTarget(view);
    return animatorSetAll;
  }
}
