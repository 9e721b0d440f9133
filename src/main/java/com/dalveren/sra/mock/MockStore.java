/*
 * Holds process-wide mock settings: a base URL and an MMKV instance, kept in volatile statics
 * shared by every caller through INSTANCE. The URL helper resolves relative paths against urlBase.
 * The other accessors read or update values in MMKV through requireMmkv. Until mmkv has been
 * assigned, every method that needs the store throws IllegalStateException.
 */
package com.dalveren.sra.mock;

import com.tencent.mmkv.MMKV;

import kotlin.text.a0;
import kotlin.text.e0;

import org.jetbrains.annotations.NotNull;

public final class MockStore {

    @NotNull
    public static final MockStore INSTANCE = new MockStore();

    @NotNull
    public static volatile String urlBase = "";

    public static volatile MMKV mmkv;

    @NotNull
    public final String resolveUrl(@NotNull String str) {
        // Input is trimmed first, so leading whitespace before a scheme does not force the
        // relative-path branch.
        CharSequence trimmed = e0.x0(str);
        String url = trimmed.toString();
        if (a0.E(2, null, url, "http://", false) || a0.D(url, "https://", false)) {
            return url;
        }
        return e0.Z("/", urlBase) + url;
    }

    @NotNull
    public final String getProxyUrl() {
        MMKV store = requireMmkv();
        // A stored value that is null or fails the trim and e0.S checks falls through to the
        // built-in default endpoint.
        String proxyUrl = store.decodeString("sra_fz_proxy_url", "");
        if (!((proxyUrl == null || (proxyUrl = e0.x0(proxyUrl).toString()) == null || e0.S(proxyUrl))) != false) {
            return proxyUrl;
        }
        return "http://10.31.1.103:3000/api/runtime/mock/resolve";
    }

    public final void incrementRefreshVersion() {
        MMKV store = requireMmkv();
        // A missing counter reads as 0, so the first call stores 1; each later call adds exactly
        // one.
        long refreshVersion = store.decodeLong("sra_fz_mock_refresh_version", 0L) + 1;
        requireMmkv().encode("sra_fz_mock_refresh_version", refreshVersion);
    }

    public final MMKV requireMmkv() {
        // The volatile field is read once into a local, so the null check and the return use the
        // same reference even if another thread reassigns it.
        MMKV current = mmkv;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("SraFbzMockStore.init(context, urlBase) must be called before using mock store.".toString());
    }
}
