package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The image search preview screen's generated entry: it takes its extras into the screen's fields
 * before the screen is made (the image's URI, whether to upload it, whether the box was edited,
 * whether it came from the hint or the camera, the V2 flow's detail mode, the React page's info),
 * and IntentBuilder_ makes the intent that opens it, with those extras.
 */
public final class SearchPreviewActivity_ extends SearchPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("imageUri");
            isFromSearch = extras.getBoolean("doUpload");
            isCropped = extras.getBoolean("editBoundingBox");
            isLocal = extras.getBoolean("isFromHint");
            hasBoundBox = extras.getBoolean("isFromCamera");
            isDetailMode = extras.getBoolean("isImageSearchV2Flow");
            searchId = extras.getString("rnInfo");
        }
        super.onCreate(savedInstanceState);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, new Intent().setClassName(context, SearchPreviewActivity_.class.getName()));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            return new PostActivityStarter(context);
        }
    }
}
