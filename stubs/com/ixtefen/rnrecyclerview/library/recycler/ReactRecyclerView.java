// Stand-in for the maker's React Native recycler library (no registry serves it): the called members only.
package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;

/**
 * A recycler that JavaScript renders: its data source goes to it through its batch executor, which
 * applies the first one at once and the later ones together, once they have settled.
 */
public class ReactRecyclerView extends RecyclerView {

  public BatchExecutor batchExecutor = new BatchExecutor();

  public ReactRecyclerView(Context context) {
    super(context);
  }

  /** The data source waiting to be applied; pending while the recycler waits for its first one. */
  public class BatchExecutor {
    public ReadableMap data;
    public boolean isPending = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BatchRunnable runnable = new BatchRunnable();
  }

  /** Applies the latest data source: the adapter shows it afresh. */
  public class BatchRunnable implements Runnable {
    public boolean isQueued;

    @Override
    public void run() {
      isQueued = false;
      if (getAdapter() != null) {
        getAdapter().notifyDataSetChanged();
      }
    }
  }
}
