package com.dalveren.shpssdk.appcheck;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.http.body.IoUtils;
import com.dalveren.shpssdk.util.LogUtils;
import com.dalveren.shpssdk.cache.api.CacheCallback;

/**
 * Reads one status string from another app's content provider and reports it through the callback.
 */
public class ProviderStatusChecker extends BaseRiskBinder {

    public ProviderStatusChecker(Context context) {
        super(context);
    }

    @Override
    public boolean isSupported() {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ProviderInfo providerInfo = packageManager.resolveContentProvider(HexXorCodec.decodeHexXor("151A1A591A131E0F0058131B0E1A13591A05131B1E1304121C", "vuwwwvwuu"), 0);
                return providerInfo != null;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTraceShield(t);
        }
        return false;
    }

    @Override
    public void fetch(CacheCallback callback) {
        // With no callback or context there is nowhere to report, so nothing is done and no
        // callback fires.
        if (callback == null || context == null) {
            return;
        }
        if (!isSupported()) {
            // Passing false marks "provider not present", as opposed to the true passed for query
            // errors and empty results.
            callback.onFailure(false, null);
            return;
        }

        Cursor cursor = null;
        try {
            Uri mUri = Uri.parse(HexXorCodec.decodeHexXor("151A1802101B034D5A5916191B5B18121E0F035B101A0C1812591A0610181F1106131C5A", "vuvvuuwwu"));
            ContentResolver mContentResolver = context.getContentResolver();
            // Selection is null and the decoded string goes in as a selection argument; projection
            // and sort order are left to the provider.
            cursor = mContentResolver.query(mUri, null, null, new String[]{HexXorCodec.decodeHexXor("18161C12", "wwuvuwwuu")}, null);
            String providerStatus = readColumnString(cursor);
            // A null cursor, a missing column and an empty value all end here as a failure.
            if (TextUtils.isEmpty(providerStatus)) {
                callback.onFailure(true, HexXorCodec.decodeHexXor("121A06020C", "wwvvuwvuu"));
            } else {
                callback.onSuccess(providerStatus);
            }
        } catch (Throwable t) {
            // The finally closes the cursor even if logging or the callback throws; the success
            // path closes it after the try instead.
            try {
                LogUtils.logWarn(t);
                callback.onFailure(true, t.toString());
            } finally {
                IoUtils.close(cursor);
            }
            return;
        }
        IoUtils.close(cursor);
    }

    /**
     * Returns null when the cursor is null or closed or the column is not found; only the first
     * row is read.
     */
    private String readColumnString(Cursor cursor) {
        int columnIndex;
        String providerStatus = null;
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            columnIndex = cursor.getColumnIndex(HexXorCodec.decodeHexXor("0317190212", "uvuwwwuuw"));
            if (columnIndex > 0) {
                providerStatus = cursor.getString(columnIndex);
            }
        }
        return providerStatus;
    }

    // Intentionally empty: stack traces are suppressed.
    public static void printStackTraceShield(Throwable t) {
    }

}
