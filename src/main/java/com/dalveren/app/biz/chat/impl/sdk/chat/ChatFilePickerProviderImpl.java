/*
 * Lets the chat SDK pick a single PDF through the file picker service found via ServiceRouter.
 * pickFile starts the picker with a fresh ChatFilePickCallback, and the host activity must forward
 * its results through onActivityResult so the same picker can complete the pick. When the service
 * or its picker is missing, both methods do nothing, and the SDK callback is never invoked.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.filepicker.FilePicker;
import com.dalveren.addon.filepicker.FilePickerService;
import com.dalveren.chat.sdk.ChatFilePickerProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ChatFilePickerProviderImpl implements ChatFilePickerProvider {

    @NotNull
    public static final ChatFilePickerProviderImpl instance = new ChatFilePickerProviderImpl();

    /**
     * The list passed to pickFiles, so only PDF files are offered.
     */
    @NotNull
    public static final List<String> allowedFileTypes = CollectionsKt.listOf("pdf");

    @Override
    public int getRequestCode() {
        // Fixed request code the host uses to recognise picker results; this class never passes it
        // to pickFiles itself.
        return 139;
    }

    @Override
    public void pickFile(@NotNull Activity activity,
            @NotNull Function1<? super ChatFilePickerProvider.PickedFile, Unit> callback) {
        FilePickerService filePickerService = ServiceRouter.instance.get(
                FilePickerService.class);
        if (filePickerService != null) {
            FilePicker filePicker = filePickerService.filePicker;
            if (filePicker != null) {
                ChatFilePickCallback callbackHandler = new ChatFilePickCallback(
                        new AtomicBoolean(false), activity, callback);

                filePicker.pickFiles(activity, allowedFileTypes, false, callbackHandler);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FilePickerService filePickerService = ServiceRouter.instance.get(
                FilePickerService.class);
        if (filePickerService != null) {
            FilePicker filePicker = filePickerService.filePicker;
            if (filePicker != null) {
                filePicker.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
}
