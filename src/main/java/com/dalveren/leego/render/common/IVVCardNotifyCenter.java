package com.dalveren.leego.render.common;

import com.alibaba.fastjson.JSONObject;

/** The page's events for cards, such as the live cards that a page tells to pause or stop. */
public interface IVVCardNotifyCenter {

  /** Handles a card's events; the card is found by the id in an event's parameters. */
  interface ICardEventHandler {

    void handleCardEvent(String eventName, String view, JSONObject data);

    String getCardIdFromParam(JSONObject param);
  }
}
