/*
 * Binds a presenter to a view holder that is also a LifecycleOwner.
 */
package com.dalveren.chat.sdk.ui.base;

import org.jetbrains.annotations.NotNull;

public interface PresenterBinder {
    void bindPresenter(@NotNull LifecycleOwnerHolder<?> views);
}
