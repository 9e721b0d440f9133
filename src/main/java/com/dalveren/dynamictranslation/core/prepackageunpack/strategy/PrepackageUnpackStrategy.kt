/*
 * Loads a manifest that ships as an Android raw resource, parses it from JSON with Gson and
 * narrows it to the languages the injected LanguageFilter accepts. The abstract class holds the
 * context and filter for its subclasses. Its one method does the blocking read on the IO
 * dispatcher, then filters on the caller's context. Failures reach the caller as
 * ManifestException: a resource that cannot be opened gets PREPACKAGED_MANIFEST_NOT_FOUND, and any
 * read or parse failure gets PREPACKAGED_MANIFEST_PARSE_FAILED.
 */
package com.dalveren.dynamictranslation.core.prepackageunpack.strategy

import android.content.Context
import com.dalveren.dynamictranslation.core.common.LanguageFilter
import com.dalveren.dynamictranslation.core.data.ResourceManifest
import com.dalveren.dynamictranslation.core.logger.Logging
import com.dalveren.dynamictranslation.core.util.AppDispatchers
import com.dalveren.dynamictranslation.core.util.GsonHolder
import com.dalveren.dynamictranslation.core.util.ManifestException
import com.dalveren.dynamictranslation.core.util.ManifestException.ErrorCode
import com.dalveren.dynamictranslation.core.util.filter
import com.dalveren.dynamictranslation.data.PrepackageSource
import java.io.InputStreamReader
import kotlinx.coroutines.withContext

internal abstract class PrepackageUnpackStrategy(protected val context: Context, protected val languageFilter: LanguageFilter) {

    suspend fun parseAndFilterPrepackagedManifest(prepackageSource: PrepackageSource, resourceId: String): ResourceManifest {
        Logging.info("$resourceId Reading prepackage manifest from filesystem")
        val prepackagedManifest: ResourceManifest = withContext(AppDispatchers.io) {
            runCatching {
                // Only opening the stream is guarded here, so the not-found code covers just this
                // call and never a parse problem.
                context.resources.openRawResource(prepackageSource.manifestResId)
            }.fold({
                Logging.info("$resourceId Parsing prepackaged manifest")
                runCatching {
                    // Gson returns null for empty input, so that case is turned into an exception.
                    // The use block closes the stream whether parsing works or not, and
                    // recoverCatching then wraps every failure from this block, this one included,
                    // with the parse error code.
                    it.use { GsonHolder.gson.fromJson(InputStreamReader(it), ResourceManifest::class.java) }
                            ?: throw ManifestException(ErrorCode.PREPACKAGED_MANIFEST_PARSE_FAILED, "Error parsing prepackaged manifest for $prepackageSource")
                }.recoverCatching { throw ManifestException.wrap(ErrorCode.PREPACKAGED_MANIFEST_PARSE_FAILED, it) }.getOrThrow()
            }, { throw ManifestException.wrap(ErrorCode.PREPACKAGED_MANIFEST_NOT_FOUND, it) })
        }
        Logging.info("$resourceId Successfully parsed prepackaged manifest: $prepackagedManifest")
        Logging.info("$resourceId Filtering translation languages")
        // Filtering happens only after parsing has succeeded, and callers receive the filtered
        // manifest, never the raw one.
        val filteredPrepackagedManifest = prepackagedManifest.filter(PrepackageLanguageFilter(languageFilter))
        Logging.info("$resourceId Filtered manifest: $filteredPrepackagedManifest")
        return filteredPrepackagedManifest
    }
}
