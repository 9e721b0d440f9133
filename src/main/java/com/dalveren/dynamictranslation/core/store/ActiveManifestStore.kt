/*
 * Stores manifests per resource ID in a DataStore that is obtained lazily. Each resource has one
 * slot for the active manifest, one for the prepackaged manifest, and per-language app-version
 * markers. Every key is built from the resource ID, so entries for different resources are kept
 * apart.
 */
package com.dalveren.dynamictranslation.core.store

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.dynamictranslation.core.data.ResourceManifest
import com.dalveren.dynamictranslation.core.logger.Logging

internal class ActiveManifestStore(store: Lazy<DataStore>) {
    /**
     * The DataStore is resolved through the Lazy delegate on first access, so constructing this
     * store does not create it.
     */
    private val datastore by store

    fun getActiveManifest(resourceId: String): ResourceManifest? {
        return datastore.get(ResourceManifest::class.java, activeManifestKey(resourceId))
    }

    fun getPrepackageManifest(resourceId: String): ResourceManifest? {
        // The prepackage key is the active key plus a suffix. For example, "menu" gives
        // "menu_active_resource_manifest_prepackage", so the two entries never share a key.
        return datastore.get(ResourceManifest::class.java, activeManifestKey(resourceId) + "_prepackage")
    }

    fun setActiveManifest(resourceId: String, resourceManifest: ResourceManifest) {
        Logging.debug("[Resource ID: $resourceId] Setting active resource manifest: $resourceManifest")
        datastore.put(activeManifestKey(resourceId), DataStoreValue(resourceManifest))
        Logging.debug("[Resource ID: $resourceId] Successfully set active resource manifest: $resourceManifest")
    }

    fun setLastTranslationProcessAppVersion(resourceId: String, language:String, appVersion: String) {
        // For example, resource "menu" and language "de" give
        // "RESOURCE_ID_menu_LANGUAGE_de_last_translation_process_app_version". This key does not
        // follow the companion's key pattern.
        val key = "RESOURCE_ID_" + resourceId + "_LANGUAGE_" + language + "_last_translation_process_app_version"
        datastore.put(key, DataStoreValue(appVersion))
    }

    fun setPrepackageManifest(resourceId: String, resourceManifest: ResourceManifest) {
        Logging.debug("[Resource ID: $resourceId] Setting prepackage resource manifest: $resourceManifest")
        datastore.put(activeManifestKey(resourceId) + "_prepackage", DataStoreValue(resourceManifest))
        Logging.debug("[Resource ID: $resourceId] Successfully set prepackage resource manifest: $resourceManifest")
    }

    /**
     * The key builders live in a private companion, so the key layout stays inside this class.
     */
    private companion object ManifestKeys {
        fun activeManifestKey(resourceId: String) = "${resourceId}_active_resource_manifest"
    }
}
