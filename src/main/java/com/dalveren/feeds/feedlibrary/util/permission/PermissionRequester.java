package com.dalveren.feeds.feedlibrary.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: emits whether all of them are granted now, and asks the user for
 * those that are not, so that a later request sees the answer.
 */
public class PermissionRequester {

    private static final int REQUEST_CODE = 4097;

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Object> request(String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
            return missing.isEmpty();
        });
    }
}
