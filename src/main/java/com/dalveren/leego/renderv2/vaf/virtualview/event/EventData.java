package com.dalveren.leego.renderv2.vaf.virtualview.event;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An event of a virtual view: the view, its native view and touch, and the values handed to the
 * handlers. Events come from a pool: obtainData takes one, recycle gives it back.
 */
public class EventData {

  private static final int MAX_POOL_SIZE = 20;
  private static final List<EventData> pool = new ArrayList<>();

  public VafContext mContext;
  public DREViewBase mVB;
  public View mView;
  public MotionEvent mMotionEvent;
  public final HashMap<String, Object> paramMap = new HashMap<>();

  public static EventData obtainData(VafContext context, DREFlexBase view) {
    return obtainData(context, view instanceof DREViewBase ? (DREViewBase) view : null,
        view != null ? view.getNativeView() : null, null);
  }

  public static EventData obtainData(VafContext context, DREViewBase view, View nativeView, MotionEvent motionEvent) {
    EventData data;
    synchronized (pool) {
      data = pool.isEmpty() ? new EventData() : pool.remove(pool.size() - 1);
    }
    data.mContext = context;
    data.mVB = view;
    data.mView = nativeView;
    data.mMotionEvent = motionEvent;
    return data;
  }

  /** Empties the pool. */
  public static void clear() {
    synchronized (pool) {
      pool.clear();
    }
  }

  public void recycle() {
    mContext = null;
    mVB = null;
    mView = null;
    mMotionEvent = null;
    paramMap.clear();
    synchronized (pool) {
      if (pool.size() < MAX_POOL_SIZE) {
        pool.add(this);
      }
    }
  }
}
