/*
 * Wraps a ManifestStore, which @JvmField exposes to Java as a plain public field.
 */
package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.store.ManifestStore

class ManifestStoreHolder(@JvmField val manifestStore: ManifestStore)
