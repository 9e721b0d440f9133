/*
 * Serializable auction configuration with two option lists, participants and rules, stored as
 * id-plus-wording items, and a list of timer values. The constructor fills all three with
 * defaults, and setters can replace them. Wording lists are built for display, and a chosen
 * wording maps back to its id through a linear search over the same list.
 */
package com.dalveren.live.livestreaming.feature.auction.network.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class AuctionConfigEntity extends BaseBean implements Serializable {
    private List<Item> participants;
    private List<Item> rules;
    private List<Integer> timers;

    /**
     * Defaults are participants 0 "All Viewers" and 1 "Follow only", rules 1 "Fastest Finger" and
     * 2 "Random", and timers 10, 30, 60 and 120.
     */
    public AuctionConfigEntity() {
        participants = new ArrayList<>();
        participants.add(new Item(0, "All Viewers"));
        participants.add(new Item(1, "Follow only"));
        rules = new ArrayList<>();
        rules.add(new Item(1, "Fastest Finger"));
        rules.add(new Item(2, "Random"));
        timers = new ArrayList<>();
        timers.add(10);
        timers.add(30);
        timers.add(60);
        timers.add(120);
    }

    @Keep
    public static class Item extends BaseBean implements Serializable {
        private int id;
        private String wording;

        /**
         * Gives id 0 and an empty wording.
         */
        public Item() {
            this(0, "");
        }

        public Item(int id, String wording) {
            this.id = id;
            this.wording = wording;
        }

        public int getId() {
            return id;
        }

        public String getWording() {
            return wording;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setWording(String wording) {
            this.wording = wording;
        }
    }

    public List<Item> getParticipants() {
        return participants;
    }

    public ArrayList<String> getParticipantWordings() {
        return getWordingsFromItemList(participants);
    }

    public int getParticipantId(String participantWordings) {
        return getIdFromItemList(participants, participantWordings);
    }

    public List<Item> getRules() {
        return rules;
    }

    public ArrayList<String> getRuleWordings() {
        return getWordingsFromItemList(rules);
    }

    public int getRuleId(String ruleWordings) {
        return getIdFromItemList(rules, ruleWordings);
    }

    public List<Integer> getTimers() {
        return timers;
    }

    /**
     * Returns one string per list position and uses an empty string for a null item or an empty
     * wording, so each index lines up with the item list. A null or empty list gives an empty
     * result.
     */
    private ArrayList<String> getWordingsFromItemList(List<Item> itemList) {
        ArrayList<String> wordings = new ArrayList<>();
        if (itemList != null && !itemList.isEmpty()) {
            for (Item item: itemList) {
                if (item != null && !TextUtils.isEmpty(item.getWording())) {
                    wordings.add(item.getWording());
                } else {
                    wordings.add("");
                }
            }
        }

        return wordings;
    }

    /**
     * Scans the whole list without breaking, so when several items share a wording the id of the
     * last match is returned. For example, wordings [A, B, A] with ids 1, 2, 3 and input A return
     * 3. Returns -1 for no match, an empty wording, or a null or empty list.
     */
    private int getIdFromItemList(List<Item> itemList, String wording) {
        int rst = -1;
        if (itemList != null && !itemList.isEmpty() && !TextUtils.isEmpty(wording)) {
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                if (item != null && TextUtils.equals(wording , item.getWording())) {
                    rst = item.getId();
                }
            }
        }

        return rst;
    }

    public void setParticipants(List<Item> participants) {
        this.participants = participants;
    }

    public void setRules(List<Item> rules) {
        this.rules = rules;
    }

    public void setTimers(List<Integer> timers) {
        this.timers = timers;
    }
}
