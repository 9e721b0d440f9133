/*
 * Each touch sample reaches onTouchEvent. It swaps two TouchSnapshot buffers, so that currentTouch
 * holds the new sample and previousTouch the one before it, and then steps a three-state machine:
 * idle, one pointer, and two pointers. When a gesture starts, or the pointer count or position
 * jumps, computeAnchorOffsets records the selected object's transform relative to the touch as an
 * offset plus ratios and an angle difference. Later samples go through setTransform, which applies
 * those same relations to the new touch and passes the result to the listener. Both methods call
 * updateDerivedValues, which caches span and angle in the snapshot.
 */
package com.dalveren.app.ui.image.bound;

import android.view.MotionEvent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.logger.manager.LoggerManager;

import java.lang.reflect.Method;

/**
 * Tracks one- and two-finger touches and turns them into moves, scales and rotations of the
 * selected object.
 */
public class MultiTouchController {

  /** MotionEvent methods looked up by reflection. */
  public static Method getPointerCountMethod;

  public static Method getPointerIdMethod;
  public static Method getPressureMethod;
  public static Method getHistoricalXMethod;
  public static Method getHistoricalYMethod;
  public static Method getHistoricalPressureMethod;
  public static Method getXMethod;
  public static Method getYMethod;
  /**
   * True only when every reflective lookup in the static block succeeds; it is assigned once
   * there.
   */
  public static final boolean multiTouchSupported;
  /** MotionEvent constants, read by reflection when available. */
  public static int actionPointerUp = 6;

  /**
   * Used as is when the field cannot be read in the static block.
   */
  public static int actionPointerIndexShift = 8;

  /**
   * These buffers are static, so every instance shares them, and each has room for two pointers.
   */
  public static final float[] touchXBuffer = new float[2];
  public static final float[] touchYBuffer = new float[2];
  public static final float[] touchPressureBuffer = new float[2];
  public static final int[] touchIdBuffer = new int[2];

  public final MultiTouchListener listener;
  /**
   * Null while idle. It is set when findSelectableAt returns an object on a down event and cleared
   * when the pointers are released.
   */
  public Selectable selectedObject = null;
  /**
   * The same instance is reused. readTransform fills it during anchoring, and setTransform
   * overwrites it before applyTransform.
   */
  public final TransformState targetTransform = new TransformState();

  /**
   * Derived from currentTouch by updateDerivedValues. baseScaleX is at least 21.3, and minSpanX
   * and minSpanY are at least 30.
   */
  public float minSpanX, minSpanY, baseScaleX, baseAngle;
  public float currentCenterX, currentCenterY;

  /**
   * Captured by computeAnchorOffsets; setTransform reads them until the next re-anchor.
   */
  public double angleOffset, spanRatioX, spanRatioY, scaleRatioX, anchorOffsetX, anchorOffsetY;

  /**
   * 0 is idle, 1 is one pointer down, 2 is two pointers down.
   */
  public int touchState = 0;
  /**
   * For samples earlier than this timestamp the object is only re-anchored, not moved. It is set
   * 20 timestamp units ahead after a pointer count change or a jump.
   */
  public long gestureEndTime;

  /**
   * The two snapshots swap roles on each sample and are never reallocated.
   */
  public TouchSnapshot currentTouch = new TouchSnapshot();
  public TouchSnapshot previousTouch = new TouchSnapshot();

  public MultiTouchController(MultiTouchListener multiTouchListener) {
    listener = multiTouchListener;
  }

  /**
   * Stores the object's transform relative to the touch. Example: object centre (100,100) at scale
   * 2 with touch centre (140,120) gives offsets (20,10). A later touch at (150,120) puts the
   * centre at 150-20*2=110 and 120-10*2=100. A scale of 0, or scaling turned off, counts as 1, so
   * the division never uses zero.
   */
  public final void computeAnchorOffsets() {
    if (selectedObject == null) return;

    listener.readTransform(selectedObject, targetTransform);

    double scale =
        (!targetTransform.scaleEnabled || targetTransform.scaleX == 0) ? 1 : targetTransform.scaleX;
    double invScale = 1 / scale;

    // This must run before the ratios below, because they divide by baseScaleX, minSpanX and
    // minSpanY taken from this touch; the floors on those values keep the divisors above zero.
    updateDerivedValues();

    anchorOffsetX = (currentCenterX - targetTransform.centerX) * invScale;
    anchorOffsetY = (currentCenterY - targetTransform.centerY) * invScale;
    // Example: scaleX 1.0 with a clamped span of 200 gives a ratio of 0.005. A later span of 300
    // then makes the scale 0.005*300 = 1.5.
    scaleRatioX = targetTransform.scaleX / baseScaleX;
    spanRatioX = targetTransform.spanX / minSpanX;
    spanRatioY = targetTransform.spanY / minSpanY;
    angleOffset = targetTransform.angle - baseAngle;
  }

  /** Records a touch sample and advances the gesture state. */
  public final void onTouchEvent(
      int pointerCount,
      float[] x,
      float[] y,
      float[] pressure,
      int[] pointerId,
      int action,
      boolean isDown,
      long touchTime) {

    // After the swap, t is currentTouch, and the buffer that held the oldest sample is
    // overwritten.
    TouchSnapshot t = previousTouch;
    previousTouch = currentTouch;
    currentTouch = t;

    t.timestamp = touchTime;
    // The snapshot arrays have two slots, so pointerCount must be at most 2. At least one entry is
    // needed, because x[0] and y[0] are read below.
    for (int i = 0; i < pointerCount; i++) {
      t.pointerXs[i] = x[i];
      t.pointerYs[i] = y[i];
      t.pointerPressures[i] = pressure[i];
      t.pointerIds[i] = pointerId[i];
    }

    t.pointerDown = isDown;
    t.multiTouch = pointerCount >= 2;
    if (t.multiTouch) {
      // Example: pointers at x 100 and 300 give centreX 200 and spanX 200.
      t.centerX = .5f * (x[0] + x[1]);
      t.centerY = .5f * (y[0] + y[1]);

      t.spanX = Math.abs(x[1] - x[0]);
      t.spanY = Math.abs(y[1] - y[0]);
    } else {
      t.centerX = x[0];
      t.centerY = y[0];
      t.spanX = t.spanY = 0.0f;
    }
    // Clearing the cache flags makes updateDerivedValues recompute from this sample.
    t.angleComputed = t.clampedSpanComputed = t.spanSquaredComputed = false;

    switch (touchState) {
      case 0: // Start
        if (currentTouch.pointerDown) {
          selectedObject = listener.findSelectableAt(currentTouch);
          if (selectedObject != null) {
            touchState = 1;
            listener.onSelectionChanged(selectedObject, currentTouch);
            computeAnchorOffsets();
            // Set to the current timestamp, so the next sample is not inside a settling window.
            gestureEndTime = currentTouch.timestamp;
            break;
          }
        }
        break;
      case 1: // Down
        if (!currentTouch.pointerDown) {
          touchState = 0;
          selectedObject = null;
          listener.onSelectionChanged(null, currentTouch);
        } else if (currentTouch.multiTouch) {
          touchState = 2;
          computeAnchorOffsets();
          // A second pointer appeared, so the anchor is rebuilt for the two-pointer layout and a
          // new window starts.
          gestureEndTime = currentTouch.timestamp + 20L;
        } else if (currentTouch.timestamp < gestureEndTime) {
          computeAnchorOffsets();
        } else {
          setTransform();
        }
        break;

      case 2: // PinchZoom
        if (currentTouch.multiTouch && currentTouch.pointerDown) {
          // A jump between consecutive samples triggers a re-anchor instead of a move: a centre
          // shift over 30, or half a span change over 40. For example, spanX going from 200 to 300
          // gives 0.5*100 = 50 > 40.
          if (Math.abs(currentTouch.centerX - previousTouch.centerX) > 30.0F
              || Math.abs(currentTouch.centerY - previousTouch.centerY) > 30.0F
              || 0.5F
                      * Math.abs(
                          (currentTouch.multiTouch ? currentTouch.spanX : 0.0F)
                              - (previousTouch.multiTouch ? previousTouch.spanX : 0.0F))
                  > 40.0F
              || 0.5F
                      * Math.abs(
                          (currentTouch.multiTouch ? currentTouch.spanY : 0.0F)
                              - (previousTouch.multiTouch ? previousTouch.spanY : 0.0F))
                  > 40.0F) {
            computeAnchorOffsets();
            gestureEndTime = currentTouch.timestamp + 20L;
          } else {
            if (currentTouch.timestamp < gestureEndTime) {
              computeAnchorOffsets();
            } else {
              setTransform();
            }
          }

        } else if (!currentTouch.pointerDown) {
          // Lifting all pointers ends the gesture, and the listener is told that nothing is
          // selected.
          touchState = 0;
          selectedObject = null;
          listener.onSelectionChanged(null, currentTouch);
          break;
        } else {
          // One pointer remains, so the machine falls back to the one-pointer state and
          // re-anchors.
          touchState = 1;
          computeAnchorOffsets();
          gestureEndTime = currentTouch.timestamp + 20L;
          break;
        }
        break;
    }
  }

  /**
   * Derives the centre, the clamped span, the minimum spans and the base angle from currentTouch.
   * The flags in the snapshot mean repeated calls on the same sample reuse the span and angle
   * already worked out.
   */
  public final void updateDerivedValues() {
    float minPinch = 0, angle = 0;

    currentCenterX = currentTouch.centerX;
    currentCenterY = currentTouch.centerY;

    if (targetTransform.scaleEnabled) {
      if (!currentTouch.clampedSpanComputed) {
        if (!currentTouch.multiTouch) {
          // A single pointer has span 0, so baseScaleX falls back to its 21.3 floor.
          currentTouch.clampedSpan = 0.0F;
        } else {
          float d = 0.0F;
          if (!currentTouch.spanSquaredComputed) {
            if (currentTouch.multiTouch) {
              d = currentTouch.spanX * currentTouch.spanX + currentTouch.spanY * currentTouch.spanY;
            }

            currentTouch.spanSquared = d;
            currentTouch.spanSquaredComputed = true;
          }

          d = currentTouch.spanSquared;
          if (d != 0.0F) {
            // Integer square root of the squared span scaled by 256, giving the span in 1/16 units.
            int remainder = (int) (d * 256.0F);
            // This is the bitwise square root taken one bit at a time, from 0x8000 down through 16
            // steps. Example: spans 30 and 40 give spanSquared 2500 and remainder 640000, so root
            // is 800 and d is 800/16 = 50.
            int bit = 0x8000;
            int shift = 15;
            int root = 0;
            while (true) {
              int nextShift = shift - 1;
              int trial = ((root << 1) + bit) << shift;
              if (remainder >= trial) {
                root += bit;
                remainder -= trial;
              }
              bit >>= 1;
              if (bit <= 0) {
                d = root / 16.0F;
                break;
              }
              shift = nextShift;
            }
          }
          currentTouch.clampedSpan = d;
          // The root is rounded down to 1/16 units, and these clamps keep the result at least as
          // large as either span component.
          if (currentTouch.clampedSpan < currentTouch.spanX) {
            currentTouch.clampedSpan = currentTouch.spanX;
          }

          if (currentTouch.clampedSpan < currentTouch.spanY) {
            currentTouch.clampedSpan = currentTouch.spanY;
          }
        }
        currentTouch.clampedSpanComputed = true;
      }
      minPinch = currentTouch.clampedSpan;
    }

    // The 21.3 floor keeps scaleRatioX's divisor from being zero.
    baseScaleX = Math.max(21.3F, minPinch);

    // When span tracking is off, or only one pointer is down, both minimum spans stay at 30.
    minSpanX =
        Math.max(
            30.0F,
            targetTransform.spanEnabled && currentTouch.multiTouch ? currentTouch.spanX : 0.0F);
    minSpanY =
        Math.max(
            30.0F,
            targetTransform.spanEnabled && currentTouch.multiTouch ? currentTouch.spanY : 0.0F);

    if (targetTransform.rotationEnabled) {

      if (!currentTouch.angleComputed) {
        if (!currentTouch.multiTouch) {
          currentTouch.angle = 0.0F;
        } else {
          // The angle, in radians, of the line from pointer 0 to pointer 1, in the range -π to π.
          currentTouch.angle =
              (float)
                  Math.atan2(
                      currentTouch.pointerYs[1] - currentTouch.pointerYs[0],
                      currentTouch.pointerXs[1] - currentTouch.pointerXs[0]);
        }
        currentTouch.angleComputed = true;
      }

      angle = currentTouch.angle;
    }

    baseAngle = angle;
  }

  /**
   * Reverses computeAnchorOffsets for the current touch. The offsets are scaled by the scaleX last
   * stored in targetTransform.
   */
  public final void setTransform() {
    if (selectedObject == null) return;

    double scale =
        (!targetTransform.scaleEnabled || targetTransform.scaleX == 0) ? 1 : targetTransform.scaleX;

    updateDerivedValues();

    double centerX = currentCenterX - anchorOffsetX * scale,
        centerY = currentCenterY - anchorOffsetY * scale,
        scaleX = scaleRatioX * baseScaleX,
        spanX = spanRatioX * minSpanX,
        spanY = spanRatioY * minSpanY,
        angle = angleOffset + baseAngle;

    targetTransform.centerX = centerX;
    targetTransform.centerY = centerY;
    // Zero results are replaced by 1, so the stored scale and spans stay nonzero.
    targetTransform.scaleX = (scaleX == 0) ? 1 : scaleX;
    targetTransform.spanX = (spanX == 0) ? 1 : spanX;
    targetTransform.spanY = (spanY == 0) ? 1 : spanY;
    targetTransform.angle = angle;

    // The boolean that applyTransform returns is not used here.
    listener.applyTransform(selectedObject, targetTransform, currentTouch);
  }

  /**
   * One touch sample holding up to two pointers. The span and angle values are filled lazily and
   * guarded by the *Computed flags.
   */
  public static class TouchSnapshot {

    public final float[] pointerXs = new float[2];
    public final float[] pointerYs = new float[2];
    public final float[] pointerPressures = new float[2];
    public final int[] pointerIds = new int[2];
    public boolean pointerDown;
    public boolean multiTouch;
    public float centerX;
    public float centerY;
    public float spanX;
    public float spanY;
    public long timestamp;
    public float clampedSpan;
    public boolean clampedSpanComputed;
    public float spanSquared;
    public boolean spanSquaredComputed;
    public float angle;
    public boolean angleComputed;
  }

  /**
   * The enable flags, set by the listener's readTransform, choose which parts follow the gesture.
   */
  public static class TransformState {

    public double centerX;
    public double centerY;
    public double scaleX;
    public double spanX;
    public double spanY;
    public double angle;
    public boolean scaleEnabled;
    public boolean rotationEnabled;
    public boolean spanEnabled;
  }

  public interface MultiTouchListener {
    /**
     * Called on a down event while idle; a null result means no gesture starts.
     */
    Selectable findSelectableAt(TouchSnapshot touchSnapshot);

    void onSelectionChanged(Selectable selectable, TouchSnapshot t);

    void readTransform(Selectable selectable, TransformState transformState);

    boolean applyTransform(
        Selectable selectable, TransformState transformState, TouchSnapshot touchSnapshot);
  }

  static {
    // The flag turns false if any lookup throws, and the constants below are read only when every
    // lookup succeeded.
    boolean flag = true;
    try {
      getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
      getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", int.class);
      getPressureMethod = MotionEvent.class.getMethod("getPressure", int.class);
      getHistoricalXMethod =
          MotionEvent.class.getMethod("getHistoricalX", int.class, int.class);
      getHistoricalYMethod =
          MotionEvent.class.getMethod("getHistoricalY", int.class, int.class);
      getHistoricalPressureMethod =
          MotionEvent.class.getMethod("getHistoricalPressure", int.class, int.class);
      getXMethod = MotionEvent.class.getMethod("getX", int.class);
      getYMethod = MotionEvent.class.getMethod("getY", int.class);
    } catch (Exception exception) {
      flag = false;
      LoggerManager.getInstance()
          .logError(
              ShopeeApplication.get().logContext,
              "MultiTouchController",
              "static initializer failed",
              exception);
    }
    multiTouchSupported = flag;
    if (multiTouchSupported)
      try {
        // getInt(null) reads the static field, so no MotionEvent instance is needed.
        actionPointerUp = MotionEvent.class.getField("ACTION_POINTER_UP").getInt(null);
        actionPointerIndexShift =
            MotionEvent.class.getField("ACTION_POINTER_INDEX_SHIFT").getInt(null);
      } catch (Exception ignored) {
        // keep the default values
      }
  }
}
