package com.dalveren.sz.offlinemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.offlinemanager.interceptlog.db.WebInterceptRepository;
import com.dalveren.sz.offlinemanager.interceptlog.view.WebInterceptActivity;
import com.dalveren.sz.offlinemanager.interceptlog.view.WebInterceptModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web offline packages' intercept log screens. */
@RunWith(RobolectricTestRunner.class)
public class WebInterceptScreensTest {

    private static void log(String url, String module, String localPath, int type) {
        WebInterceptRepository.getInstance().getModuleNames();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("sz_web_intercept.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("game_bundle", module);
            values.put("local_path", localPath);
            values.put("type", type);
            db.insert("web_url_log", null, values);
        }
    }

    private static String row(RecyclerView list, int position, int textId) {
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }

    @Test
    public void modulesLeadToTheirLogWhichClears() {
        log("https://cdn.example/a.js", "game", "/p/a.js", 1);
        log("https://cdn.example/b.js", "game", "", 2);
        log("https://cdn.example/c.js", "shop", "", 2);

        WebInterceptModuleActivity modules = Robolectric.buildActivity(WebInterceptModuleActivity.class).setup().get();
        RecyclerView moduleList = modules.findViewById(R.id.rlv);
        moduleList.measure(0, 0);
        moduleList.layout(0, 0, 1000, 2000);
        assertEquals(2, moduleList.getChildCount());
        assertEquals("game", row(moduleList, 0, R.id.tv_name));
        assertEquals("没有本地资源", row(moduleList, 0, R.id.tv_module_version));
        moduleList.getChildAt(0).performClick();
        Intent next = shadowOf(modules).getNextStartedActivity();
        assertEquals("game", next.getStringExtra("moduleName"));

        WebInterceptActivity log = Robolectric.buildActivity(WebInterceptActivity.class, next).setup().get();
        RecyclerView rows = log.findViewById(R.id.rlv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(4, rows.getChildCount());
        assertEquals("https://cdn.example/a.js\n→ /p/a.js", row(rows, 1, R.id.tv_url));
        assertEquals("https://cdn.example/b.js", row(rows, 3, R.id.tv_url));

        log.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("[shop]", WebInterceptRepository.getInstance().getModuleNames().toString());

        modules.findViewById(R.id.btn_clear).performClick();
        assertTrue(WebInterceptRepository.getInstance().getModuleNames().isEmpty());
    }

    @Test
    public void aLogWithoutModuleCloses() {
        assertTrue(Robolectric.buildActivity(WebInterceptActivity.class).setup().get().isFinishing());
    }
}
