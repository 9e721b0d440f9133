/*
 * Stand-in for the template renderer's list engine, the maker's own, which no registry serves
 * (README.md, "Stand-ins"): turns the list's data (an array of cards, each with its "items") into
 * cards and cells and shows the cells in the bound RecyclerView one under another. A cell's view is
 * the view class registered for its type, else the page's template of that name, given the cell's
 * data.
 */
package com.dalveren.leego.renderv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.vlayout.extend.LayoutManagerCanScrollListener;
import com.dalveren.leego.renderv2.dataparser.concrete.Card;
import com.dalveren.leego.renderv2.structure.BaseCell;
import com.dalveren.leego.renderv2.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.renderv2.support.CellSupport;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TangramEngine {

  private final Context context;
  private final Map<String, Class<? extends Card>> cardTypes;
  private final Map<String, Class<? extends View>> cellTypes;
  private final Map<Class<?>, Object> services = new HashMap<>();
  private final List<Card> groups = new ArrayList<>();
  private final List<BaseCell<?>> cells = new ArrayList<>();
  private final List<String> viewTypes = new ArrayList<>();
  private final CellAdapter adapter = new CellAdapter();
  private RecyclerView contentView;
  private LayoutManagerCanScrollListener canScrollListener;

  TangramEngine(Context context, Map<String, Class<? extends Card>> cardTypes,
      Map<String, Class<? extends View>> cellTypes) {
    this.context = context;
    this.cardTypes = cardTypes;
    this.cellTypes = cellTypes;
  }

  public <T> void register(Class<T> type, T service) {
    services.put(type, service);
  }

  @SuppressWarnings("unchecked")
  public <T> T getService(Class<T> type) {
    return (T) services.get(type);
  }

  public void setCanScrollListener(LayoutManagerCanScrollListener listener) {
    canScrollListener = listener;
  }

  public void bindView(RecyclerView view) {
    contentView = view;
    view.setLayoutManager(new LinearLayoutManager(context) {
      @Override
      public boolean canScrollVertically() {
        return (canScrollListener == null || canScrollListener.canScrollVertically()) && super.canScrollVertically();
      }
    });
    view.setAdapter(adapter);
  }

  public RecyclerView getContentView() {
    return contentView;
  }

  /** The cards of the data: each object's "type" names its card, "style" its style, "items" its cells. */
  public List<Card> parseData(JSONArray data) {
    List<Card> result = new ArrayList<>();
    for (int i = 0; data != null && i < data.size(); i++) {
      JSONObject json = data.getJSONObject(i);
      if (json == null) {
        continue;
      }
      Card card = newCard(json.getString("type"));
      card.stringType = json.getString("type");
      card.extras = json;
      card.parseStyle(json.getJSONObject("style"));
      JSONArray items = json.getJSONArray("items");
      for (int j = 0; items != null && j < items.size(); j++) {
        JSONObject item = items.getJSONObject(j);
        BaseCell<View> cell = new BaseCell<>();
        cell.stringType = item.getString("type");
        cell.extras = item;
        cell.parent = card;
        card.getCells().add(cell);
      }
      result.add(card);
    }
    return result;
  }

  private Card newCard(String type) {
    Class<? extends Card> cardClass = cardTypes.get(type);
    try {
      return cardClass != null ? cardClass.newInstance() : new Card();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("card type " + type, e);
    }
  }

  public void setData(JSONArray data) {
    setData(parseData(data));
  }

  public void setData(List<Card> cards) {
    groups.clear();
    groups.addAll(cards);
    refresh();
  }

  /** Puts the data's cards in the place of the old data's. */
  public void batchReplaceOldData(JSONArray oldData, JSONArray newData) {
    setData(newData);
  }

  public void insertBatchWith(int index, List<Card> cards) {
    groups.addAll(Math.max(0, Math.min(index, groups.size())), cards);
    refresh();
  }

  /** Takes out the card at index. */
  public void removeBatchBy(int index) {
    if (index >= 0 && index < groups.size()) {
      groups.remove(index);
      refresh();
    }
  }

  public void removeBatchByCardType(String type) {
    List<Card> left = new ArrayList<>();
    for (Card card : groups) {
      if (type == null || !type.equals(card.stringType)) {
        left.add(card);
      }
    }
    setData(left);
  }

  public void replace(Card oldCard, Card newCard) {
    int index = groups.indexOf(oldCard);
    if (index >= 0) {
      groups.set(index, newCard);
      refresh();
    }
  }

  @SuppressWarnings("unchecked")
  public <C extends Card> List<C> getAllGroups() {
    return (List<C>) new ArrayList<>(groups);
  }

  /** Shows the cards' cells anew. */
  public void refresh() {
    cells.clear();
    for (Card card : groups) {
      cells.addAll(card.getCells());
    }
    adapter.notifyDataSetChanged();
  }

  /** The list scrolled: the stand-in loads no more cards by itself. */
  public void onScrolled() {
  }

  private final class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
      return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
      String type = String.valueOf(cells.get(position).stringType);
      if (!viewTypes.contains(type)) {
        viewTypes.add(type);
      }
      return viewTypes.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      String type = viewTypes.get(viewType);
      View view = null;
      Class<? extends View> viewClass = cellTypes.get(type);
      try {
        if (viewClass != null) {
          view = viewClass.getConstructor(Context.class).newInstance(parent.getContext());
        } else if (getService(VafContext.class) != null) {
          view = getService(VafContext.class).getContainerService().getContainer(type, true);
        }
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cell type " + type, e);
      }
      if (view == null) {
        view = new View(parent.getContext());
      }
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      return new RecyclerView.ViewHolder(view) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BaseCell<?> cell = cells.get(position);
      View view = holder.itemView;
      CellSupport support = getService(CellSupport.class);
      try {
        if (view instanceof IContainer && ((IContainer<?>) view).getVirtualView() != null) {
          ((IContainer<?>) view).getVirtualView().setVData(cell.extras);
        }
        if (view instanceof ITangramViewLifeCycle) {
          ((ITangramViewLifeCycle) view).cellInited(cell);
          ((ITangramViewLifeCycle) view).postBindView(cell);
        }
        if (support != null) {
          support.bindView(cell, view);
        }
      } catch (Exception e) {
        if (support == null) {
          throw e;
        }
        support.onBindViewException(cell, view, e);
      }
    }
  }
}
