/*
 * Sorts UserLoginData by last login using Kotlin compareValues with the arguments reversed, so
 * entries whose last login is null sort after all others.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.data.viewmodel.UserLoginData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LastLoginComparator<T> implements Comparator {
    // Most recent login first
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((UserLoginData) b).getLastLogin(), ((UserLoginData) a).getLastLogin());
    }
}
