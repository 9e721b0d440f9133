/*
 * Handles the add action on the mock screen. It reads the API and mock data id fields and passes
 * each through e0.x0. When e0.S holds for either value, the add is refused with a toast; otherwise
 * a MockDataItem built from the resolved URL is added and the list is refreshed.
 */
package com.dalveren.sra.mock;

import android.text.Editable;
import android.view.View;

import kotlin.text.e0;

import com.dalveren.sra.fbz.utils.ToastUtil;

public final class MockDataAddListener implements View.OnClickListener {
    public final SraFbzMockActivity activity;

    public MockDataAddListener(SraFbzMockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Editable text = this.activity.getBinding().apiInput.getText();
        String apiText = text != null ? text.toString() : null;
        text = this.activity.getBinding().mockDataIdInput.getText();
        String mockDataIdText = text != null ? text.toString() : null;
        // Null field text becomes an empty string first, so e0.x0 never receives null.
        final String api = e0.x0(apiText != null ? apiText : "").toString();
        String mockDataId = e0.x0(mockDataIdText != null ? mockDataIdText : "").toString();
        MockStore store = MockStore.INSTANCE;
        if (e0.S(api)) {
            ToastUtil.show(activity.getApplicationContext(), "API不能为空");
        } else if (e0.S(mockDataId)) {
            ToastUtil.show(activity.getApplicationContext(), "Mock Data Id不能为空");
        } else {
            try {
                // resolveUrl runs inside the try, so its failures are reported the same way as
                // failures from adding.
                activity.addMockData(new MockDataItem(store.resolveUrl(api), api, mockDataId));
                activity.refreshMockList();
            } catch (Throwable e) {
                String message = e.getMessage();
                ToastUtil.show(activity.getApplicationContext(), "Mock Data\u6dfb\u52a0\u5f02\u5e38\uff1a" + message);
            }
        }

    }
}
