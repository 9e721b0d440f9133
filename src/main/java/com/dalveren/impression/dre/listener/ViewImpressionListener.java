package com.dalveren.impression.dre.listener;

import org.json.JSONObject;

/** Told of each impression, with the impression data of the view that was seen. */
public interface ViewImpressionListener {

  void onViewImpression(JSONObject impressionData);
}
