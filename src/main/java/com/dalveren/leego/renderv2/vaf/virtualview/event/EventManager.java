package com.dalveren.leego.renderv2.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's event handlers by event type: an event goes to each, until one handles it. */
public class EventManager {

  private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

  /** Set while a container handles a click itself, so the click does not reach its items too. */
  public boolean consumeClickFix;

  public synchronized void register(int type, IEventProcessor processor) {
    List<IEventProcessor> list = processors.get(type);
    if (list == null) {
      list = new CopyOnWriteArrayList<>();
      processors.put(type, list);
    }
    list.add(processor);
  }

  public synchronized void unregister(int type, IEventProcessor processor) {
    List<IEventProcessor> list = processors.get(type);
    if (list != null) {
      list.remove(processor);
    }
  }

  /** Whether a handler handled the event; the event goes back to its pool after. */
  public boolean emitEvent(int type, EventData data) {
    List<IEventProcessor> list;
    synchronized (this) {
      list = processors.get(type);
    }
    boolean handled = false;
    if (list != null) {
      for (IEventProcessor processor : list) {
        if (processor.process(data)) {
          handled = true;
          break;
        }
      }
    }
    if (data != null) {
      data.recycle();
    }
    return handled;
  }
}
