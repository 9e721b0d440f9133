/*
 * Persists one logged web URL for a game bundle in the web_url_log table through LiteOrm
 * annotations. The type field separates URLs that were served from a local file (1) from URLs that
 * had no matching resource (2).
 */
package com.dalveren.sz.offlinemanager.interceptlog.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("web_url_log")
public class SSZWebInterceptModel implements Serializable {
    /**
     * Assigned by the database on insert, so a new instance can leave it at zero.
     */
    @Column("id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    @Column("url")
    @NotNull
    public String url;
    @Column("game_bundle")
    @NotNull
    public String gameBundle;
    @Column("local_path")
    @NotNull
    public String localPath;
    @Column("type")
    @NotNull
    public int type; //1:intercept success 2: without resource

    public static final int TYPE_INTERCEPT_SUCCESS = 1;
    public static final int TYPE_WITHOUT_RESOURCE = 2;

    public SSZWebInterceptModel(String url, String gameBundle, String localPath, int type) {
        this.url = url;
        this.gameBundle = gameBundle;
        this.localPath = localPath;
        this.type = type;
    }

    /**
     * Builds an object carrying only a type and a text, with gameBundle and localPath left null.
     * WebInterceptActivity uses it for section header rows that it only displays.
     */
    public SSZWebInterceptModel(int type, String url) {
        this.url = url;
        this.type = type;
    }
}
