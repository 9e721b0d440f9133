/*
 * Hosts a video render view inside a FrameLayout and binds an MMCMediaPlayer to it. The kind of
 * render view (texture, surface or simple surface) comes from the first styleable attribute or the
 * constructor default, and layoutPlayerView builds or rebuilds it whenever a player is set.
 * setPlayer and setPlayerForLive must run on the main thread; they release the previous player
 * unless it is a reused core player, and tear down the render view when the player is cleared.
 * Render mode and z-order are stored so rebuilt views pick them up, and captureFrame hands frame
 * grabs to main-thread or background tasks.
 */
package com.dalveren.video_player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.velviria.player.IMMCAVPlayerView;
import com.velviria.player.MMCAVPlayerSimpleSurfaceView;
import com.velviria.player.MMCAVPlayerSurfaceView;
import com.velviria.player.MMCAVPlayerTextureView;
import com.velviria.player.MMCMediaPlayer;
import com.velviria.player.analyze.MMCAnalysisListener;
import com.velviria.player.config.MMCConfigManager;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.sz.szthreadkit.ThreadKit;
import com.dalveren.video_player.Styleable;
import com.dalveren.video_player.mmcplayer.MmcPlayerWrapper;
import com.dalveren.video_player.utils.AsyncCaptureTask;
import com.dalveren.video_player.utils.CaptureUtils;
import com.dalveren.video_player.utils.MainThreadCaptureTask;

import java.util.concurrent.AbstractExecutorService;

public class MmcPlayerView extends FrameLayout {
    public MmcPlayerWrapper playerWrapper;
    public MMCMediaPlayer innerPlayer;
    public IMMCAVPlayerView playerView;
    /**
     * Kept so each render view built by layoutPlayerView gets the last mode through
     * setInnerPlayer; 0 until setRenderMode is called.
     */
    public int renderMode = 0;
    /**
     * Only read when a DISPLAY_TYPE_SZ_SIMPLE_SURFACE_VIEW view is built, so a change applies on
     * the next layoutPlayerView.
     */
    public boolean zOrderMediaOverlay = false;
    /**
     * Attached only to texture and surface views at the moment they are created; setting it later
     * does not reach an existing view.
     */
    public MMCAnalysisListener analysisListener;
    public interface DetachListener {

    }

    /**
     * One instance is shared: registered as the SurfaceHolder callback of each simple surface view
     * built here and passed to AsyncCaptureTask in captureFrame.
     */
    public final CaptureUtils.SurfaceCallback playerListener = new CaptureUtils.SurfaceCallback();
    /**
     * Non-null only for DISPLAY_TYPE_SZ_SIMPLE_SURFACE_VIEW when the "disable_empty_view_on_sfv"
     * config flag is false; layoutPlayerView stacks it above the surface.
     */
    public View emptyView;

    /**
     * These values are matched against the integer read from attribute index 0 of
     * Styleable.PLAYER_VIEW.
     */
    private static final int  DISPLAY_TYPE_TEXTURE_VIEW = 2;
    private static final int  DISPLAY_TYPE_SURFACE_VIEW = 1;
    private static final int  DISPLAY_TYPE_SIMPLE_SURFACE_VIEW = 3;
    private static final int  DISPLAY_TYPE_SZ_SIMPLE_SURFACE_VIEW = 4;

    public int  displayType;

    /**
     * XML constructor; falls back to the texture view when the attribute is absent.
     */
    public MmcPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, DISPLAY_TYPE_TEXTURE_VIEW);
    }

    public MmcPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defaultDisplayType) {
        super(context, attrs, defStyleAttr);
        displayType = defaultDisplayType;
        if (attrs != null) {
            // Any exception while reading keeps defaultDisplayType, and the TypedArray is recycled
            // either way.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleable.PLAYER_VIEW, 0, 0);
            try {
                displayType = ta.getInt(0, defaultDisplayType);
            } catch (Exception e) {

            } finally {
                ta.recycle();
            }
        }

        // The empty view is only created here, not attached; layoutPlayerView adds it after the
        // surface.
        if (displayType == DISPLAY_TYPE_SZ_SIMPLE_SURFACE_VIEW && !MMCConfigManager.getBooleanForKey("disable_empty_view_on_sfv")) {
            emptyView = new View(context);
            emptyView.setLayoutParams(new LayoutParams(-1, -1));
        }
    }

     /**
      * Clearing with no current wrapper does nothing. The field is assigned after setInnerPlayer
      * so that a clear still notifies the old wrapper through onInnerPlayerReleased.
      */
     public void setPlayer(MmcPlayerWrapper playerWrapper) {
         if (playerWrapper == null) {
             if (this.playerWrapper != null) {
                 setInnerPlayer(null);
             }
         } else {
             setInnerPlayer(playerWrapper.mediaPlayer);
         }
         this.playerWrapper = playerWrapper;
     }

     /**
      * Routes through setInnerPlayerForLive, which notifies the wrapper on every release of a
      * non-reused player, including when one player replaces another.
      */
     public void setPlayerForLive(MmcPlayerWrapper playerWrapper) {
         if (playerWrapper == null) {
             if (this.playerWrapper != null) {
                 setInnerPlayerForLive(null);
             }
         } else {
             setInnerPlayerForLive(playerWrapper.mediaPlayer);
         }
         this.playerWrapper = playerWrapper;
     }

     public void setAnalysisListener(MMCAnalysisListener listener) {
         this.analysisListener = listener;
     }

     /**
      * The mode is stored for future render views and also applied at once to an existing one.
      */
     public void setRenderMode(int mode) {
         this.renderMode = mode;
         if (playerView != null) {
             playerView.setRenderMode(mode);
         }
     }

     /**
      * Applied only to the current render view and not stored, so a view rebuilt by
      * layoutPlayerView does not keep it.
      */
     public void setRenderRotation(int rotation) {
         if (playerView != null) {
             playerView.setRenderRotation(rotation);
         }
     }

     /**
      * Like render rotation, this is not stored and is lost when the render view is rebuilt.
      */
     public void setVideoRotation(int rotation) {
         if (playerView != null) {
             playerView.setVideoRotation(rotation);
         }
     }

     /**
      * Only stores the flag; it reaches the surface on the next layoutPlayerView with
      * DISPLAY_TYPE_SZ_SIMPLE_SURFACE_VIEW.
      */
     public void setZOrderMediaOverlay(boolean isMediaOverlay) {
         this.zOrderMediaOverlay = isMediaOverlay;
     }

     /**
      * Without a render view it returns without invoking the callback. ver 1 posts a
      * MainThreadCaptureTask to a main-looper Handler, which the task also receives; any other ver
      * runs an AsyncCaptureTask on a background executor.
      */
     public void captureFrame(CaptureUtils.CaptureCallback callback, boolean async, int ver) {
         if (playerView == null) {
             return;
         }
         if (ver == 1) {
             View v = playerView.getView();
             Handler handler = new Handler(Looper.getMainLooper());
             MainThreadCaptureTask
                     runnable = new MainThreadCaptureTask(v, handler, callback, async);

             handler.post(runnable);
         } else {
             View v = playerView.getView();
             CaptureUtils.SurfaceCallback listener = playerListener;
             AbstractExecutorService executorService = ThreadKit.getExecutor();
             Runnable runnable = new AsyncCaptureTask(v, listener, callback, async);
             // AnrTaskHelper decides whether the task goes to GlobalThreadPool instead of the
             // ThreadKit executor.
             if (AnrTaskHelper.shouldRedirect(runnable, executorService)) {
                 GlobalThreadPool.executor.submit(runnable);
             } else {
                 executorService.submit(runnable);
             }
         }

     }



     /**
      * Swaps the bound player. A different player first releases the old one unless it is a reused
      * core player; a non-null one then gets a view from layoutPlayerView and the stored render
      * mode. Passing null also removes and releases the render view. Passing the current non-null
      * player again just rebuilds and rebinds.
      */
     private void setInnerPlayer(MMCMediaPlayer mediaPlayer) {
         // Adding and removing views and releasing the player happen here, so calls from other
         // threads fail fast.
         if (Looper.myLooper() != Looper.getMainLooper()) {
             throw new IllegalStateException("Expected to run on main thread.");
         }
         if (innerPlayer != mediaPlayer) {
             if (this.innerPlayer != null) {
                 boolean isReused = this.innerPlayer.isReusedCoreplayer();
                 if (!isReused) {
                     this.innerPlayer.release();
                 }
                 if (mediaPlayer == null) {
                     // The wrapper hears about it only when the player was really released and the
                     // view is being cleared.
                     if (playerWrapper != null && !isReused) {
                         playerWrapper.onInnerPlayerReleased();
                     }
                     if (playerView != null) {
                         removeView(playerView.getView());
                         playerView.release();
                         playerView = null;
                     }
                 }
             }

             this.innerPlayer = mediaPlayer;

             if (innerPlayer != null) {
                 // layoutPlayerView must come before playerView.setPlayer because it is what
                 // creates playerView when none exists yet.
                 layoutPlayerView();
                 playerView.setPlayer(mediaPlayer);
                 playerView.setRenderMode(renderMode);
             }
         } else if (innerPlayer != null){
             layoutPlayerView();
             playerView.setPlayer(mediaPlayer);
             playerView.setRenderMode(renderMode);
         }
     }


     /**
      * Differs from setInnerPlayer only in when the wrapper is told: right after any non-reused
      * release, even when a new player replaces the old one.
      */
     private void setInnerPlayerForLive(MMCMediaPlayer mediaPlayer) {
         if (Looper.myLooper() != Looper.getMainLooper()) {
             throw new IllegalStateException("Expected to run on main thread.");
         }
         if (innerPlayer != mediaPlayer) {
             if (this.innerPlayer != null) {
                 boolean isReused = this.innerPlayer.isReusedCoreplayer();
                 if (!isReused) {
                     this.innerPlayer.release();
                     if (playerWrapper != null) {
                         playerWrapper.onInnerPlayerReleased();
                     }
                 }
                 if (mediaPlayer == null) {
                     if (playerView != null) {
                         removeView(playerView.getView());
                         playerView.release();
                         playerView = null;
                     }
                 }
             }

             this.innerPlayer = mediaPlayer;

             if (innerPlayer != null) {
                 layoutPlayerView();
                 playerView.setPlayer(mediaPlayer);
                 playerView.setRenderMode(renderMode);
             }
         } else if (innerPlayer != null){
             layoutPlayerView();
             playerView.setPlayer(mediaPlayer);
             playerView.setRenderMode(renderMode);
         }
     }

     /**
      * Creates the render view for displayType and adds it as child 0, behind other children.
      * Texture, simple surface and SZ simple surface views are rebuilt on each call; a surface
      * view is created once and then kept.
      */
     public final void layoutPlayerView() {
         int width = getWidth();
         int height = getHeight();
         int layoutLeft = 0;
         int layoutRight = width;
         int layoutTop = 0;
         int layoutBottom = height;

         // These bounds are used below only by the SZ simple surface branch; with no old view they
         // default to this view's own size at origin 0,0.
         if (playerView != null) {
             layoutLeft = ((View) playerView).getLeft();
             layoutRight = ((View) playerView).getRight();
             layoutTop = ((View) playerView).getTop();
             layoutBottom = ((View) playerView).getBottom();
             width = ((View) playerView).getWidth();
             height = ((View) playerView).getHeight();
         }

         // A new texture view replaces any old one on every call, so the analysis listener is
         // attached again each time.
         if (displayType == DISPLAY_TYPE_TEXTURE_VIEW) {
             if (playerView != null) {
                 removeView(playerView.getView());
             }

             playerView = new MMCAVPlayerTextureView(getContext());
             if (analysisListener != null) {
                 ((MMCAVPlayerTextureView)playerView).setAnalysisListener(analysisListener);
             }

             LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                     LayoutParams.MATCH_PARENT);
             addView(playerView.getView(), 0, lp);
             playerView.getView().setVisibility(VISIBLE);
             setVisibility(VISIBLE);
         } else if (displayType == DISPLAY_TYPE_SURFACE_VIEW) {
             // Once built, the surface view is kept, so later calls only lead to rebinding the
             // player.
             if (playerView == null) {
                 playerView = new MMCAVPlayerSurfaceView(getContext());
                 if (analysisListener != null) {
                     ((MMCAVPlayerSurfaceView)playerView).setAnalysisListener(analysisListener);
                 }
                 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                         LayoutParams.MATCH_PARENT);
                 addView(playerView.getView(), 0, lp);
                 playerView.getView().setVisibility(VISIBLE);
                 setVisibility(VISIBLE);
             }
         } else if (displayType == DISPLAY_TYPE_SIMPLE_SURFACE_VIEW) {
             // The previous view is always dropped, so each call builds a fresh centered surface
             // view wired to the shared playerListener.
             if (playerView != null) {
                 removeView(playerView.getView());
                 playerView = null;
             }

             if (playerView == null) {
                 MMCAVPlayerSimpleSurfaceView surfaceView = new MMCAVPlayerSimpleSurfaceView(getContext());
                 playerView = surfaceView;
                 surfaceView.getHolder().addCallback(playerListener);
                 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                         LayoutParams.MATCH_PARENT);
                 lp.gravity = Gravity.CENTER;
                 addView(playerView.getView(), 0, lp);
                 playerView.getView().setVisibility(VISIBLE);
                 setVisibility(VISIBLE);
             }
         } else if (displayType == DISPLAY_TYPE_SZ_SIMPLE_SURFACE_VIEW) {
             // Both the old surface and the empty view come out so the new surface can take index
             // 0 and the empty view be re-added after it.
             if (playerView != null) {
                 removeView(playerView.getView());
             }

             View empty = emptyView;
             if (empty != null) {
                 removeView(empty);
             }

             MMCAVPlayerSimpleSurfaceView surfaceView = new MMCAVPlayerSimpleSurfaceView(getContext());
             playerView = surfaceView;
             surfaceView.getHolder().addCallback(playerListener);
             LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                     LayoutParams.MATCH_PARENT);
             lp.gravity = Gravity.CENTER;

             // A SurfaceView's z-order has to be set before it is attached, so this precedes
             // addView.
             if (zOrderMediaOverlay) {
                 ((MMCAVPlayerSimpleSurfaceView)playerView).setZOrderMediaOverlay(true);
             }
             addView(playerView.getView(), 0, lp);
             // keep the empty view above the freshly added surface
             if (empty != null) {
                 addView(empty);
             }
             playerView.getView().setVisibility(VISIBLE);
             setVisibility(VISIBLE);

             // Measures and lays out the new surface at once with the old view's bounds, so it has
             // a size before the next layout pass; an old view at 0,0,1080,608 gives the new one
             // exactly 1080 by 608.
             if (playerView != null) {
                 ((View) playerView).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                         MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                 ((View) playerView).layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
             }
         }
     }

     /**
      * Also forwards the visibility to the render view so the two stay in step.
      */
     @Override
     public void setVisibility(int visibility) {
         super.setVisibility(visibility);
         if (playerView != null && playerView instanceof View) {
             playerView.getView().setVisibility(visibility);
         }
     }

     @Override
     public void onAttachedToWindow() {
         super.onAttachedToWindow();
     }

     @Override
     public void onDetachedFromWindow() {
         super.onDetachedFromWindow();
     }

     @Override
     public void onLayout(boolean changed, int left, int top, int right, int bottom) {
         super.onLayout(changed, left, top, right, bottom);
     }

     /**
      * Only simple surface views are told the new size; the others follow their MATCH_PARENT
      * layout params.
      */
     @Override
     public void onSizeChanged(int w, int h, int oldw, int oldh) {
         super.onSizeChanged(w, h, oldw, oldh);
         if (w != oldw || h != oldh) {
             if (playerView instanceof MMCAVPlayerSimpleSurfaceView) {
                 ((MMCAVPlayerSimpleSurfaceView) playerView).updateViewSize(w, h);
             }
         }
     }

     public void setDetachListener(DetachListener listener) {
     }

     /**
      * Forwarded only to the current render view; a view rebuilt later does not get it again.
      */
     public void setPlayerBindingWorkaround(boolean shouldWorkaround) {
         if (playerView != null) {
             playerView.setPlayerBinding(shouldWorkaround);
         }
     }
}
