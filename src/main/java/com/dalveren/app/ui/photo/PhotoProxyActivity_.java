package com.dalveren.app.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The photo picker: it lists the device's pictures (the media store's images, newest first) by
 * name, and hands the one tapped back as its result, in the one-element list
 * "add_product_image_uri_list" (a file URI), picked from the gallery and not taken with the camera
 * ("add_product_image_source" false); leaving it cancels. IntentBuilder_ makes the intent that
 * opens it, by class name, with the picker's options, of which it keeps "fullscreen".
 */
public final class PhotoProxyActivity_ extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String uri = Uri.fromFile(new File(paths.get(position))).toString();
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra("add_product_image_uri_list", new ArrayList<>(Collections.singletonList(uri)))
                    .putExtra("add_product_image_source", false));
            finish();
        });
        setContentView(list);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, new Intent().setClassName(context, PhotoProxyActivity_.class.getName()));
        }

        public IntentBuilder_ createFragmentsAfterAttach(boolean createFragmentsAfterAttach) {
            return super.extra("createFragmentsAfterAttach", createFragmentsAfterAttach);
        }

        public IntentBuilder_ fullscreen(boolean fullscreen) {
            return super.extra("fullscreen", fullscreen);
        }

        public IntentBuilder_ filterCode(String filterCode) {
            return super.extra("filterCode", filterCode);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            return new PostActivityStarter(context);
        }
    }
}
