/*
 * Maps one stored tracking event to a row of the live_event table through LiteOrm annotations,
 * keeping the scene, timestamp, event id, a body string and a required header string.
 */
package com.dalveren.sz.sztrackingkit.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("live_event")
public class SZTrackingDBModel implements Serializable {
    /**
     * AUTO_INCREMENT lets the database assign this id when the row is inserted.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    public int id;
    @Column("scene_id")
    public int sceneId;
    @Column("timestamp")
    public long timestamp;
    @Column("event_id")
    public int eventId;
    @Column("body")
    public String body;
    /**
     * NotNull marks the header column as non-null, so every stored row needs a header value.
     */
    @NotNull
    @Column("header")
    public String header;

}
