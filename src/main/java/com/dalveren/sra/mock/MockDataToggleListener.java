/*
 * Applies the checkbox state to the activity, persists it under "sra_fz_open_mock_data" in
 * MockStore's MMKV instance, and then increments the refresh version.
 */
package com.dalveren.sra.mock;

import android.widget.CompoundButton;

public final class MockDataToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SraFbzMockActivity activity;

    public MockDataToggleListener(SraFbzMockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.setMockDataEnabled(isChecked);
        MockStore store = MockStore.INSTANCE;
        store.requireMmkv().encode("sra_fz_open_mock_data", isChecked);
        store.incrementRefreshVersion();
    }
}
