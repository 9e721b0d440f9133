/*
 * Reports whether the app may read images on the device, checking runtime permissions by platform
 * level through the collection context's Android context.
 */
package com.dalveren.datacollection.common.validator;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dalveren.datacollection.common.manager.CollectionContext;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class AlbumAccessValidator implements ConditionValidator {
    @NotNull
    public static final AlbumAccessValidator INSTANCE = new AlbumAccessValidator();

    private AlbumAccessValidator() {
    }

    @Override
    public Object validate(@NotNull CollectionContext collectionContext, @NotNull Continuation<? super Result<Boolean>> $completion) {
        try {
            // Passes if any check succeeds, tried in order: READ_MEDIA_IMAGES on API 33 or later,
            // READ_MEDIA_VISUAL_USER_SELECTED on API 34 or later, then READ_EXTERNAL_STORAGE on
            // any level; the SDK test comes first in each pair, so newer permission names are
            // never queried on older platforms.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(collectionContext.context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(collectionContext.context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(collectionContext.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Completes without suspending: success returns a boxed Boolean, while any exception
            // becomes a Kotlin Result failure value instead of propagating.
            return ResultKt.createFailure(e);
        }
    }
}
