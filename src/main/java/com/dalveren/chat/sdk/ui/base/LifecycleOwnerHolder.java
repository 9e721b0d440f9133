/*
 * Generic LifecycleOwner subtype that adds no members of its own.
 */
package com.dalveren.chat.sdk.ui.base;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleOwnerHolder<T> extends LifecycleOwner {
}
