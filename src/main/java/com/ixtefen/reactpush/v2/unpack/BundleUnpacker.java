/*
 * Extracts the bundles shipped as raw app resources into bundleDir, picking an unpacker by
 * manifest format version. isContextActive does the work. It deletes old bundle files, opens the
 * archive resource and parses the manifest resource, then delegates to the unpacker. On success it
 * saves the optional info resource. Under BundleState.writeLock it then records the app version
 * and flags an image zip download. reset starts that download task when the state asks for it and
 * none is already running.
 */
package com.ixtefen.reactpush.v2.unpack;

import android.content.Context;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.FileUtils2;
import com.ixtefen.reactpush.util.TaskRunner;
import com.ixtefen.reactpush.core.ContextGuard;
import com.ixtefen.reactpush.core.LegacyBundleUnpacker;
import com.ixtefen.reactpush.v1.unpack.StandardBundleUnpacker;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v3.data.ManifestData;
import com.ixtefen.reactpush.base.load.DiskBundleChecker;
import com.ixtefen.reactpush.v4.unpack.ImageUnpacker;
import com.ixtefen.reactpush.v4.unpack.ImageZipTask;

import java.io.File;
import java.io.InputStream;

public class BundleUnpacker implements ContextGuard {
    public final ManifestConfig params;
    public final ManifestStore store;
    public final LegacyBundleUnpacker unpacker;
    public final int resId;
    public final int appVersion;
    public final int manifestResId;
    public final String bundleDir;

    public final int infoResId;

    public BundleUnpacker(
        ManifestConfig params,
        ManifestStore store,
        int resId,
        String bundleDir,
        int appVersion,
        int manifestResId,
        int infoResId) {
        this.params = params;
        this.resId = resId;
        this.appVersion = appVersion;
        this.manifestResId = manifestResId;
        this.store = store;
        // The root path is resolved once and handed to whichever unpacker is chosen below,
        // alongside the separate bundleDir.
        String bundleRoot = ReactPush.resolveRootPath(params.bundleRoot);
        this.bundleDir = bundleDir;

        // Format versions up to 7 use the legacy unpacker and 8 or above the standard one; for
        // example, 7 goes to legacy and 8 to standard.
        if (params.formatVersion <= 7) {
            this.unpacker = new LegacyBundleUnpacker(store, bundleRoot, bundleDir);
        } else {
            this.unpacker = new StandardBundleUnpacker(store, bundleRoot, bundleDir);
        }

        this.infoResId = infoResId;
    }

    @Override
    public void reset() {
        ImageUnpacker imageUnpacker = (ImageUnpacker) this;
        boolean imageZipNeeded = store.getState().isNeedImageZipDownload();
        String diffTarget = ReactPush.resolveRootPath(params.bundleRoot);
        // The flag is set before submitting, so a repeated reset while it stays set submits no
        // second task.
        if (imageZipNeeded && !imageUnpacker.imageZipDownloading) {
            imageUnpacker.imageZipDownloading = true;
            ReactPush.logger.info("Start downloading image zip pack");
            TaskRunner.submit(new ImageZipTask(imageUnpacker, diffTarget));
        }

    }

    @Override
    public boolean isContextActive(Context context) {
        try {
            BundleState state = this.store.getState();
            if (!state.isAppUpdate(this.appVersion)) {
                state.isSyncLocalSucccess();
            }

            // Existing files matching the bundle filter are deleted before unpacking. listFiles
            // returns null when the directory is missing, and deletion is then skipped.
            File[] files = new File(bundleDir).listFiles(DiskBundleChecker.bundleFilter);
            if (files != null) {
                for (File file: files) {
                    FileUtils2.deleteFile(file);
                }
            }

            // The archive comes from resId, while the manifest JSON comes from the separate
            // manifestResId.
            InputStream manifestStream = context.getResources().openRawResource(resId);
            Manifest manifest = ReactPush.JsonHelper.fromJson(
                FileUtils2.readRawResource(manifestResId, context),
                Manifest.class
            );
            boolean success = this.unpacker.unpack(context, manifestStream, manifest);
            // An infoResId of 0 means there is no info resource, since 0 is never a valid Android
            // resource ID.
            if (success && infoResId != 0) {
                ManifestData manifestData = ReactPush.JsonHelper.fromJson(
                    FileUtils2.readRawResource(infoResId, context),
                    ManifestData.class
                );
                this.store.dataStore.save(manifestData);
                ManifestStore manifestStore = this.store;
                ManifestInfo manifestInfo = manifestData.toManifestInfo(params);
                manifestStore.infoStore.save(manifestInfo);
            }

            // This runs even when unpack returned false, so the app version is recorded either
            // way. Holding writeLock keeps the read-modify-save from interleaving with other
            // writers that take the same lock. The TRUE download flag set here is what reset later
            // acts on.
            synchronized (BundleState.writeLock) {
                BundleState state2 = this.store.getState();
                state2.setAppVersion(this.appVersion);
                state2.clearTimestamps();
                state2.setNeedImageZipDownload(true);
                this.store.saveState(state2);
            }
            return success;
        } catch (Exception e) {
            ReactPush.logger.error(e);
            return false;
        }
    }
}
