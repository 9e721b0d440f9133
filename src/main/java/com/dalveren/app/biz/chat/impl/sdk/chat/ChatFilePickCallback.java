/*
 * Receives the outcome of one file pick and turns the first picked file into a PickedFile for the
 * chat SDK callback. A shared AtomicBoolean lets only the first call to onFilesPicked or onError
 * do anything, and later calls return at once. The file name comes from the content resolver's
 * display name, then the URI's last path segment, then an empty string. The PickedFile name and
 * extension fields are then derived from that name using '.'. Errors are only logged, so the
 * callback is not invoked on failure.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalveren.addon.filepicker.proto.FilePickerFile;
import com.dalveren.addon.filepicker.proto.FilePickerListener;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SploggerProvider;
import com.dalveren.chat.sdk.ChatFilePickerProvider;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatFilePickCallback implements FilePickerListener {
    public final AtomicBoolean handled;
    public final Activity activity;
    public final Function1<ChatFilePickerProvider.PickedFile, Unit> callback;

    public ChatFilePickCallback(AtomicBoolean handled, Activity activity,
            Function1<? super ChatFilePickerProvider.PickedFile, Unit> callback) {
        this.handled = handled;
        this.activity = activity;
        this.callback = (Function1<ChatFilePickerProvider.PickedFile, Unit>) callback;
    }

    @Override
    public void onFilesPicked(List<FilePickerFile> list) {
        // compareAndSet flips the flag exactly once, so a second delivery returns here without
        // calling back, even when it arrives on another thread.
        if (!this.handled.compareAndSet(false, true)) {
            return;
        }
        FilePickerFile file = kotlin.collections.i0.Z(list);
        // The flag is already set at this point, so a pick that yields no file ends with no
        // callback and no log.
        if (file == null) {
            return;
        }
        Context context = this.activity;
        Uri uri = Uri.parse(file.getUri());
        // Query the display name; any failure falls back to the last path segment
        String displayName;
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{"_display_name"}, null, null, null)) {
            // An empty result or a missing cursor gives null, just as a thrown error does.
            // try-with-resources closes the cursor in every case.
            displayName = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable e) {
            displayName = null;
        }
        String fileName = null;
        // A display name rejected by this check is treated as missing and replaced by the path
        // segment.
        if (displayName != null && !kotlin.text.d0.Z(displayName)) {
            fileName = displayName;
        }
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
            if (fileName == null) {
                fileName = "";
            }
        }
        String fileExtension = kotlin.text.d0.z0('.', fileName, "");
        // The original URI string and the picker's reported size are passed through unchanged.
        ChatFilePickerProvider.PickedFile result = new ChatFilePickerProvider.PickedFile(
                file.getUri(),
                kotlin.text.d0.G0('.', fileName, fileName),
                fileExtension,
                file.getSize()
        );
        this.callback.invoke(result);
    }

    @Override
    public void onError(int code, String message) {
        if (!this.handled.compareAndSet(false, true)) {
            return;
        }
        // The code and message are logged only when a logger is available, and the callback is not
        // invoked in either case.
        SpLogger logger = SploggerProvider.getLogger();
        if (logger != null) {
            SpLogger.Defaults
                    .log(logger,
                            "[ChatFilePickerProviderImpl] pickFile error: " + code + " " + message,
                            null, 2, null);
        }
    }
}
