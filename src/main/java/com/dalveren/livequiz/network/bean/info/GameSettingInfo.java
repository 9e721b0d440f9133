/*
 * Gson-mapped settings for one quiz, read from a JSON object with two parts. The event part
 * carries its name, id, room, times and invite rewards. The session part carries timing, coin
 * pool, question count, revive rules, sync type, live parameters and a user cap with its message.
 * Nothing here validates values, so any key absent from the JSON leaves its field at the Java
 * default.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;
import com.dalveren.livequiz.data.bean.LiveParams;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable here and on both nested classes, so a whole settings object, session and event
 * included, can pass through Java serialization.
 */
public class GameSettingInfo extends com.dalveren.sdk.bean.BaseBean implements Serializable {

    @SerializedName("session")
    public Session session;
    @SerializedName("event")
    public Event event;

    @Override
    public String toString() {
        // If either part is missing, the fixed text null? is returned instead of a
        // NullPointerException from reading its fields.
        if (session == null || event == null) {
            return "null?";
        } else {
            // Only the event id and name and the session id and sync type make it into the text.
            return "event_id " + event.event_id
                    + ", event_name " + event.event_name
                    + ", session_id " + session.session_id
                    + ", sync_type" + session.sync_type;
        }
    }

    /**
     * Gson fills this from the JSON object under the event key.
     */
    public static class Event extends com.dalveren.sdk.bean.BaseBean implements Serializable {

        @SerializedName("event_name")
        public String event_name;
        @SerializedName("start_time")
        public long start_time;
        @SerializedName("end_time")
        public long end_time;
        @SerializedName("event_id")
        public int event_id;
        /**
         * 直播间 ID
         */
        @SerializedName("room_id")
        public int room_id;
        /**
         * The two invite rewards differ in type: the invitee reward is a long and the inviter
         * reward an int, so only the invitee reward can hold values beyond the int range.
         */
        @SerializedName("revive_invitee_reward")
        public long revive_invitee_reward;
        @SerializedName("revive_inviter_reward")
        public int revive_inviter_reward;
        @SerializedName("revive_reward_expire")
        public long revive_reward_expire;
    }

    public static class Session extends com.dalveren.sdk.bean.BaseBean implements Serializable {

        /**
         * These are the expected values of sync_type, as its comment says. Nothing in this class
         * compares against them, so sync_type stays a free string.
         */
        public static final String SYNC_TYPE_STREAM = "stream";
        public static final String SYNC_TYPE_TV = "tv";
        /**
         * 场次 ID
         */
        @SerializedName("session_id")
        public int session_id;
        /**
         * 场次名字
         */
        @SerializedName("session_name")
        public String session_name;
        /**
         * 答题时间
         */
        @SerializedName("quiz_time")
        public int quiz_time;
        /**
         * 奖池币数
         */
        @SerializedName("coins_pool")
        public int coins_pool;
        /**
         * These ints are taken exactly as sent, and nothing here checks their range.
         */
        @SerializedName("lp_online")
        public int lp_online;
        @SerializedName("show_ans_time")
        public int show_ans_time;
        /**
         * 开始时间
         */
        @SerializedName("start_time")
        public long start_time;
        /**
         * 结束时间
         */
        @SerializedName("end_time")
        public long end_time;
        /**
         * 状态
         */
        @SerializedName("status")
        public String status;
        @SerializedName("tc")
        public String tc;
        /**
         * 复活次数上限
         */
        @SerializedName("revive_limit")
        public float revive_limit;
        /**
         * 复活倒计时
         */
        @SerializedName("revive_countdown")
        public float revive_countdown;
        /**
         * 题目数
         */
        @SerializedName("question_num")
        public int question_num;
        /**
         * 奖励币数
         */
        @SerializedName("bonus_coins")
        public float bonus_coins;
        /**
         * 场次描述
         */
        @SerializedName("description")
        public String description;
        /**
         * 是否支持横屏
         */
        @SerializedName("support_horizontal")
        public int support_horizontal;
        /**
         * 同步类型，见 SYNC_TYPE_STREAM、SYNC_TYPE_TV
         */
        @SerializedName("sync_type")
        public String sync_type;
        /**
         * 直播参数
         */
        @SerializedName("metas")
        public List<LiveParams.MetaBean> metas;
        /**
         * 人数上限
         */
        @SerializedName("ccu_lock")
        public long ccu_lock;
        /**
         * 人数超限时显示的文本
         */
        @SerializedName("ccu_lock_text")
        public String ccu_lock_text;
    }
}
