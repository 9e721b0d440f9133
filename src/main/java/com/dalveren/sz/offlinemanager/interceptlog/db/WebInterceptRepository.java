package com.dalveren.sz.offlinemanager.interceptlog.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveren.app.application.ShopeeApplication;

import java.util.ArrayList;
import java.util.List;

/** The intercept log of the web offline packages: table web_url_log, one row per logged URL. */
public final class WebInterceptRepository {

    static final String DATABASE = "sz_web_intercept.db";

    private static final WebInterceptRepository INSTANCE = new WebInterceptRepository();

    public static WebInterceptRepository getInstance() {
        return INSTANCE;
    }

    private static SQLiteOpenHelper helper() {
        return new SQLiteOpenHelper(ShopeeApplication.get(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE web_url_log (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL,"
                        + " game_bundle TEXT NOT NULL, local_path TEXT NOT NULL, type INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The module's rows of the type, in the order they were logged. */
    public List<SSZWebInterceptModel> queryByModule(String moduleName, int type) {
        List<SSZWebInterceptModel> models = new ArrayList<>();
        try (SQLiteOpenHelper helper = helper();
             Cursor cursor = helper.getReadableDatabase().rawQuery(
                     "SELECT id, url, game_bundle, local_path, type FROM web_url_log"
                             + " WHERE game_bundle = ? AND type = ? ORDER BY id",
                     new String[] {moduleName, String.valueOf(type)})) {
            while (cursor.moveToNext()) {
                SSZWebInterceptModel model = new SSZWebInterceptModel(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4));
                model.id = cursor.getLong(0);
                models.add(model);
            }
        }
        return models;
    }

    /** The modules that have logged rows, by name. */
    public List<String> getModuleNames() {
        List<String> names = new ArrayList<>();
        try (SQLiteOpenHelper helper = helper();
             Cursor cursor = helper.getReadableDatabase().rawQuery(
                     "SELECT DISTINCT game_bundle FROM web_url_log ORDER BY game_bundle", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    public void deleteByModule(String moduleName) {
        try (SQLiteOpenHelper helper = helper()) {
            helper.getWritableDatabase().delete("web_url_log", "game_bundle = ?", new String[] {moduleName});
        }
    }

    public void clearAll() {
        try (SQLiteOpenHelper helper = helper()) {
            helper.getWritableDatabase().delete("web_url_log", null, null);
        }
    }
}
