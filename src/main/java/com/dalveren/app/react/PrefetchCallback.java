/*
 * React callback that turns an order list returned from JavaScript into a prefetch request for
 * recommendations. It reads an error map from the first argument, or a JSON string of orders from
 * the second, walks the orders down to their items, and collects each item's ids. Those ids, with
 * the limit, tab id and view session id given at construction, become the prefetch config's data
 * before the networking module's prefetchApi runs. Failures are reported to ApmReporter and never
 * thrown to the caller.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.modules.network.PrefetchConfig;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.web.WebRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.c0;
import kotlin.collections.t0;

public final class PrefetchCallback implements Callback {
  /**
   * Page size for the request; null means 20.
   */
  public final Integer limit;
  public final int tabId;
  public final String viewSessionId;
  public final PrefetchConfig prefetchConfig;
  public final NetworkingModule networkingModule;

  public PrefetchCallback(Integer limit, int tabId, String viewSessionId,
      PrefetchConfig prefetchConfig, NetworkingModule networkingModule) {
    this.limit = limit;
    this.tabId = tabId;
    this.viewSessionId = viewSessionId;
    this.prefetchConfig = prefetchConfig;
    this.networkingModule = networkingModule;
  }

  @Override
  public final void invoke(Object[] args) {
    final int tabId = this.tabId;
    final String viewSessionId = this.viewSessionId;
    final PrefetchConfig prefetchConfig = this.prefetchConfig;
    final NetworkingModule nativeModule = this.networkingModule;
    ArrayList<JsonObject> items;
    try {
      ReadableNativeMap errorMap = null;
      // args[0] is the error slot: a ReadableNativeMap there means failure, while any other value,
      // or no arguments at all, moves on to the result.
      final Object[] errorArgs = args.length >= 1 ? args : null;
      if (errorArgs != null) {
        errorMap =
            errorArgs[0] instanceof ReadableNativeMap ? (ReadableNativeMap) errorArgs[0] : null;
      }
      if (errorMap != null) {
        HashMap<String, Object> resultMap = errorMap.toHashMap();
        Iterator<Map.Entry<String, Object>> iterator = resultMap.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry<String, Object> entry = iterator.next();
          // Each error entry becomes its own reported exception and no request is sent; an entry
          // msg with value timeout is reported as "prefetch rn callback error: msg => timeout ".
          ApmReporter.getInstance().report(new Exception("prefetch rn callback error: "
              + entry.getKey() + " => " + entry.getValue() + " "));
        }
        return;
      }
      Object[] resultArgs = args.length >= 2 ? args : null;
      // The result is args[1]; fewer than two arguments, a non-array there, or an empty array ends
      // the callback without a request.
      final Object resultObject = resultArgs != null ? resultArgs[1] : null;
      final ReadableArray array = resultObject instanceof ReadableArray ? (ReadableArray) resultObject : null;
      if (array == null) {
        return;
      } else {
        final ReadableArray nonEmptyArray = array.size() > 0 ? array : null;
        if (nonEmptyArray == null) {
          return;
        }
        // Only the first row of the result is read, and it needs at least two entries; its entry 1
        // must be the JSON text of the orders.
        final ReadableArray firstEntry = nonEmptyArray.getArray(0);
        if (firstEntry == null) {
          return;
        }
        final ReadableArray entryPair = firstEntry.size() >= 2 ? firstEntry : null;
        if (entryPair == null) {
          return;
        }
        final String string = entryPair.getString(1);
        if (string == null) {
          return;
        }
        final JsonArray orders = WebRegister.INSTANCE.fromJson(string, JsonArray.class);
        // Four or more orders end the callback with no request: 3 orders proceed, 4 do not.
        if (orders.size() >= 4) {
          return;
        }
        // Each order is read at info_card.order_list_cards; an order without info_card throws and
        // lands in the outer catch.
        final ArrayList<JsonElement> orderCards = new ArrayList<JsonElement>();
        final Iterator<JsonElement> orderIterator = orders.iterator();
        while (orderIterator.hasNext()) {
          c0.u(orderIterator.next().getAsJsonObject()
              .getAsJsonObject("info_card")
              .getAsJsonArray("order_list_cards"), orderCards);
        }
        final ArrayList<JsonElement> itemGroupList = new ArrayList<JsonElement>();
        final Iterator<JsonElement> cardIterator = orderCards.iterator();
        while (cardIterator.hasNext()) {
          final JsonElement orderCard = cardIterator.next();
          Iterable<JsonElement> itemGroups = orderCard.getAsJsonObject()
              .getAsJsonObject("product_info")
              .getAsJsonArray("item_groups");
          // getAsJsonArray gives null when product_info has no item_groups member, which is what
          // selects this path; a card with neither item_groups nor parcel_cards throws into the
          // outer catch.
          if (itemGroups == null) {
            // no item groups on the card itself: collect them from its parcel cards
            JsonArray parcelCards = orderCard.getAsJsonObject().getAsJsonArray("parcel_cards");
            ArrayList<JsonElement> parcelItemGroups = new ArrayList<JsonElement>();
            Iterator<JsonElement> parcelIterator = parcelCards.iterator();
            while (parcelIterator.hasNext()) {
              c0.u(parcelIterator.next().getAsJsonObject()
                  .getAsJsonObject("product_info")
                  .getAsJsonArray("item_groups"), parcelItemGroups);
            }
            itemGroups = parcelItemGroups;
          }
          c0.u(itemGroups, itemGroupList);
        }
        // Each item group is then read at its items array.
        final ArrayList<JsonElement> itemList = new ArrayList<JsonElement>();
        final Iterator<JsonElement> groupIterator = itemGroupList.iterator();
        while (groupIterator.hasNext()) {
          c0.u(groupIterator.next()
              .getAsJsonObject()
              .getAsJsonArray("items"), itemList);
        }
        items = new ArrayList<JsonObject>();
        // Each element's item_id, shop_id and model_id are read into a new JsonObject under the
        // keys itemid, shopid and modelid; an element missing one of them throws into the outer
        // catch.
        for (final JsonElement webBridge : itemList) {
          final JsonObject source = webBridge.getAsJsonObject();
          final JsonObject item = new JsonObject();
          item.p("itemid", source.get("item_id").j());
          item.p("shopid", source.get("shop_id").j());
          item.p("modelid", source.get("model_id").j());
          items.add(item);
        }
        final PrefetchConfig prefetchConfig2 = prefetchConfig;
        try {
          // Request body: a fixed bundle name, limit defaulting to 20 (a limit of 5 stays 5),
          // offset 0, the item list, and the tab and view session ids from construction.
          final Pair[] pairs = new Pair[]{
              new Pair<>("bundle", "my_purchases_page_ymal"),
              new Pair<>("limit", (this.limit != null) ? this.limit : 20),
              new Pair<>("offset", 0),
              new Pair<>("items", items),
              new Pair<>("tabid", tabId),
              new Pair<>("view_session_id", viewSessionId)};
          Map map = t0.i(pairs);
          GsonBuilder gsonBuilder = new GsonBuilder();
          gsonBuilder.l = false;
          String json = gsonBuilder.create().toJson(map);
          WritableMap data = Arguments.createMap();
          // The whole body travels as one JSON string under the key "string" of the map set as the
          // config's data.
          data.putString("string", json);
          prefetchConfig2.setData(data);
          // prefetchConfig and prefetchConfig2 are the same object, so the data must be set first
          // for the request to carry it.
          nativeModule.prefetchApi(prefetchConfig);
        } catch (Throwable ex) {
          // Failures while building or sending the request are reported here and do not reach the
          // outer catch.
          ApmReporter.getInstance().report(ex);
        }
      }
    } catch (Throwable ex) {
      // Parsing failures, such as a missing member or a member of the wrong JSON type, are
      // reported and the callback returns normally.
      ApmReporter.getInstance().report(ex);
    }
  }
}
