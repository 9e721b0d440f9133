package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardEntranceViewV2;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** A click on one of the live room's entrance views, by the action that it starts. */
public final class AnchorAuctionAction implements View.OnClickListener {
    private final Object target;
    private final int action;

    public AnchorAuctionAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2: {
                // the leaderboard entrance: the click goes to tracking with what it showed
                LeaderBoardEntranceViewV2.EntranceTrackData data = ((LeaderBoardEntranceViewV2) target).getEntranceTrackData();
                JsonObject params = new JsonObject();
                params.addProperty("entrance_type", data.entranceType);
                params.addProperty("category_id", data.categoryId);
                params.addProperty("category_name", data.getCategoryName());
                params.addProperty("display_text", data.getText());
                StreamingTracker.trackClick(v.getContext(), "streaming_room", "leaderboard_entrance", params);
                break;
            }
            default:
                break;
        }
    }
}
