package com.dalveren.live.livestreaming.audience;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens the live pages from an audience screen. */
public final class AudienceRouter {

    private AudienceRouter() {
    }

    /**
     * Opens the link that the entry's pass-through params carry (the page the viewer goes on to);
     * nothing when they carry none.
     */
    public static void openWithPassThrough(Activity activity, String passThroughParams) {
        if (TextUtils.isEmpty(passThroughParams)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(passThroughParams));
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
