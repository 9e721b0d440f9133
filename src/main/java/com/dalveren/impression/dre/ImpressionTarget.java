package com.dalveren.impression.dre;

import android.os.SystemClock;

import com.dalveren.impression.dre.delegate.ImpressionDelegate;
import com.dalveren.impression.dre.interceptor.ImpressionInterceptor;
import com.dalveren.impression.dre.listener.ViewImpressionListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page's impressions: the views bound with their impression data. A check reports each bound view
 * once, when at least half of it has shown for its delay (none: at once), to the listener.
 */
public class ImpressionTarget {

  private static final int MIN_VISIBLE_PERCENT = 50;

  public ViewImpressionListener impressionListener;

  /** The page's records of the impressions reported; an impression that one has seen is not reported again. */
  public final List<ImpressionInterceptor> interceptors = new CopyOnWriteArrayList<>();

  private final Map<ImpressionDelegate, Binding> bindings = new WeakHashMap<>();

  private static final class Binding {
    final JSONObject data;
    final long delay;
    long visibleSince = -1;
    boolean reported;

    Binding(JSONObject data, Long delay) {
      this.data = data;
      this.delay = delay != null ? delay : 0;
    }
  }

  public synchronized void bind(ImpressionDelegate view, JSONObject data, Long delay) {
    Binding old = bindings.get(view);
    if (old == null || !String.valueOf(old.data).equals(String.valueOf(data))) {
      bindings.put(view, new Binding(data, delay));
    }
  }

  public synchronized void unbind(ImpressionDelegate view) {
    bindings.remove(view);
  }

  public void checkImpression() {
    ViewImpressionListener listener = impressionListener;
    long now = SystemClock.uptimeMillis();
    synchronized (this) {
      for (Map.Entry<ImpressionDelegate, Binding> entry : bindings.entrySet()) {
        Binding binding = entry.getValue();
        if (binding.reported) {
          continue;
        }
        if (!entry.getKey().isVisibleWithMinPercent(MIN_VISIBLE_PERCENT)) {
          binding.visibleSince = -1;
          continue;
        }
        if (binding.visibleSince < 0) {
          binding.visibleSince = now;
        }
        if (now - binding.visibleSince >= binding.delay) {
          binding.reported = true;
          if (listener != null && isNew(binding.data)) {
            listener.onViewImpression(binding.data);
          }
        }
      }
    }
  }

  /** Whether no interceptor has seen an impression of that "impressionId" yet; each records it. */
  private boolean isNew(JSONObject data) {
    String impressionId = data == null ? null : data.optString("impressionId", null);
    boolean seen = false;
    for (ImpressionInterceptor interceptor : interceptors) {
      seen |= impressionId != null && !interceptor.record(impressionId);
    }
    return !seen;
  }
}
