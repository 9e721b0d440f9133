package com.dalveren.live.livestreaming.audience.entity;

import com.dalveren.live.livewrapper.network.preload.RecommendationExt;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** One page of the live server's session list: its items and whether more pages follow. */
public class LpTabItemEntity {

    public List<TabItem> list = new ArrayList<>();
    public boolean has_more;

    public List<TabItem> getList() {
        return list;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    /** An entry of the list: a live session (type 1), a replay (type 2) or a video (type 4). */
    public static class TabItem {
        public int item_type;
        public String videoId;
        public Item item;
        public String recommendation_algorithm;
        public String recommendation_info;
        public String recommendation_reason;
        public RecommendationExt recommendationExt;
        /** A video entry's recommendation data and the video itself, as the server sends them. */
        public String video_recommendation_info;
        public String recommendation;
        public String videoInfo;

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getItem_type() {
            return item_type;
        }

        public Item getItem() {
            return item;
        }
    }

    /** The session or record an entry shows. */
    public static class Item {
        public long session_id;
        public long record_id;
        public long uid;
        public String cover;
        public String avatar;
        public String share_url;
        public String endpage_url;
        public String record_url;
        /** The player's settings of the session's stream (a PlayParam), null when the list gives none. */
        public JsonElement play_param;
        public String username;
        public String title;
        public long start_time;
        public long shop_id;
        public long item_id;
        /** The product the session shows, and the one its recommendation names. */
        public long productShopId;
        public long productItemId;
        public long recommendationItemId;
        public long recommendationShopId;

        public long getSession_id() {
            return session_id;
        }

        public long getRecord_id() {
            return record_id;
        }

        public long getUid() {
            return uid;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getEndpage_url() {
            return endpage_url;
        }

        public String getRecord_url() {
            return record_url;
        }
    }
}
