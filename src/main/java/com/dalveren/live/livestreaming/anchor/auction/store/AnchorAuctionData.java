/*
 * Holds the host's per-auction setting records as a serializable map keyed by the show auction id.
 * Reads lazily create and store an empty Record, so callers always get a mutable record whose
 * edits stay in the map without a separate save.
 */
package com.dalveren.live.livestreaming.anchor.auction.store;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class AnchorAuctionData implements Serializable {

    @Keep
    public static class Record implements Serializable {
        /**
         * Fields default to empty strings and zero, so a new record has no null text.
         */
        private String title = "";
        private String price = "";
        private String rule = "";
        private String participant = "";

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        private int number = 0;
        private int timerPosition = 0;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getParticipant() {
            return participant;
        }

        public void setParticipant(String participant) {
            this.participant = participant;
        }

        public int getTimerPosition() {
            return timerPosition;
        }

        public void setTimerPosition(int timerPosition) {
            this.timerPosition = timerPosition;
        }
    }

    /**
     * Final, so only entries change. The map itself is never replaced, and it is serialized along
     * with the owning object.
     */
    private final HashMap<Long, Record> mAuctionSettingRecord = new HashMap<>();

    public Record getAuctionSettingRecord(long showAuctionId) {
        // For example, the first call for id 42 creates and stores a new record, and a second call
        // returns that same instance.
        Record record = mAuctionSettingRecord.get(showAuctionId);
        if (record == null) {
            record = new Record();
            mAuctionSettingRecord.put(showAuctionId, record);
        }
        return record;
    }

    public void setAuctionSettingRecord(long showAuctionId, Record auctionSettingRecord) {
        // Replaces any existing entry. A stored null is read back as missing, so the next get
        // replaces it with a fresh record.
        mAuctionSettingRecord.put(showAuctionId, auctionSettingRecord);
    }
}
