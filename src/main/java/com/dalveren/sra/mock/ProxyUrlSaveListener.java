/*
 * Saves the proxy address typed on the mock screen. Text for which e0.S is false and HttpUrl.parse
 * returns null is refused with a toast. Otherwise the value is written under "sra_fz_proxy_url",
 * or the key is removed, and then the refresh version is incremented. Finally, the field is
 * refilled from MockStore.getProxyUrl().
 */
package com.dalveren.sra.mock;

import android.text.Editable;
import android.view.View;

import kotlin.text.e0;

import okhttp3.HttpUrl;

import com.dalveren.sra.fbz.utils.ToastUtil;

public final class ProxyUrlSaveListener implements View.OnClickListener {
    public final SraFbzMockActivity activity;

    public ProxyUrlSaveListener(SraFbzMockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SraFbzMockActivity activity = this.activity;
        Editable text = activity.getBinding().proxyUrlInput.getText();
        String proxyUrl = text == null ? null : text.toString();
        String val = e0.x0(proxyUrl == null ? "" : proxyUrl).toString();
        // 非空且无法解析为 URL 时视为格式错误
        if (!e0.S(val) && HttpUrl.parse(val) == null) {
            ToastUtil.show(activity.getApplicationContext(), "代理地址格式不正确");
        } else {
            MockStore store = MockStore.INSTANCE;
            String trimmed = e0.x0(val).toString();
            // Removing the key instead of storing an empty value leaves getProxyUrl to produce its
            // own result.
            if (e0.S(trimmed)) {
                store.requireMmkv().removeValueForKey("sra_fz_proxy_url");
            } else {
                store.requireMmkv().encode("sra_fz_proxy_url", trimmed);
            }
            store.incrementRefreshVersion();
            String cur = store.getProxyUrl();
            activity.getBinding().proxyUrlInput.setText(cur);
            // Puts the cursor at the end of the shown text; a null cur would make length() throw
            // here.
            activity.getBinding().proxyUrlInput.setSelection(cur.length());
            ToastUtil.show(activity.getApplicationContext(), "代理地址已切换");
        }
    }
}
