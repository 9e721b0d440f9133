package com.dalveren.app.react.prefetch.image;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Prefetches the images of an item from the item's data, as the item page sends it: its "image"
 * and the entries of its "images".
 */
public final class ItemImagePrefetchTask implements Runnable {

  public final String itemData;

  public ItemImagePrefetchTask(String itemData) {
    this.itemData = itemData;
  }

  @Override
  public void run() {
    JsonElement element;
    try {
      element = JsonParser.parseString(itemData);
    } catch (JsonParseException e) {
      return;
    }
    if (!element.isJsonObject()) {
      return;
    }
    JsonObject item = element.getAsJsonObject();
    if (item.has("image") && item.get("image").isJsonPrimitive()) {
      ImagePrefetchManager.INSTANCE.prefetch(item.get("image").getAsString());
    }
    if (item.has("images") && item.get("images").isJsonArray()) {
      for (JsonElement image : item.getAsJsonArray("images")) {
        if (image.isJsonPrimitive()) {
          ImagePrefetchManager.INSTANCE.prefetch(image.getAsString());
        }
      }
    }
  }
}
