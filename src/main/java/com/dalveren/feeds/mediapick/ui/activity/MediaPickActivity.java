package com.dalveren.feeds.mediapick.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.feeds.mediapick.data.MediaPickParam;
import com.dalveren.feeds.mediapick.data.MediaPickResultData;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.navigator.NavigatorJson;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picker: lists the device's images and videos of the requested type (videos within the
 * requested durations), lets the user tick up to the limit, and answers the pick as JSON under
 * "media_select_result_data"; leaving it cancels.
 */
public class MediaPickActivity extends AppCompatActivity {

    private final List<MediaPickResultData.Item> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_media_pick_activity);
        MediaPickParam param = NavigatorJson.fromJson(new NavigationIntent(getIntent()).getData(), MediaPickParam.class);
        if (param.mediaType != 2) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, param);
        }
        if (param.mediaType != 1) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, param);
        }
        List<String> names = new ArrayList<>();
        for (MediaPickResultData.Item item : items) {
            names.add(item.path);
        }
        ListView list = findViewById(R.id.media_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > param.limit) {
                list.setItemChecked(position, false);
            }
        });
        Button done = findViewById(R.id.media_done);
        done.setOnClickListener(v -> {
            MediaPickResultData result = new MediaPickResultData();
            for (int i = 0; i < items.size(); i++) {
                if (list.isItemChecked(i)) {
                    result.mediaList.add(items.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("media_select_result_data", GsonHolder.gson.toJson(result)));
            finish();
        });
    }

    private void load(Uri uri, int type, MediaPickParam param) {
        String[] columns = type == 2
                ? new String[] {MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[] {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                MediaPickResultData.Item item = new MediaPickResultData.Item();
                item.path = cursor.getString(0);
                item.type = type;
                item.duration = type == 2 ? cursor.getLong(1) : 0;
                if (type == 1 || (item.duration >= param.minDuration && item.duration <= param.maxDuration)) {
                    items.add(item);
                }
            }
        }
    }
}
