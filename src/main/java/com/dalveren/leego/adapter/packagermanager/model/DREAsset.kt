/*
 * Describes one downloadable asset module and its version, checksums and optional patch data,
 * mapped to JSON through Gson annotations and also Java-serializable. The computed properties
 * below choose what to download. Content in hbc90 replaces the base url and mdd5 when its own
 * values are non-blank. Content in incremental supplies a patch url, a checksum and the checksum
 * of the file the patch starts from.
 */
package com.dalveren.leego.adapter.packagermanager.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DREAsset(
	/**
	 * The module name of the asset
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("moduleName")
	var moduleName: String = "",

	/**
	 * The version code of the asset module
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("versionCode")
	var versionCode: Int = -1,

	/**
	 * The version name of the asset module
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("version")
	var version: String = "",

	/**
	 * The requirePath of the asset
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("requirePath")
	var requirePath: String = "",

	/**
	 * The remote URL of the asset
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("url")
	var url: String = "",

	/**
	 * The md5 of the asset
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("md5")
	var mdd5: String = "",

	/**
	 * Whether this asset is embedded in the apk package
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("isEmbedded")
	var isEmbedded: Boolean = false,

	@Expose(serialize = true, deserialize = true)
	@SerializedName("enableModuleCache")
	var enableModuleCache: Boolean = false,
	@Expose(serialize = true, deserialize = true)
	@SerializedName("rollback")
	var rollback: List<Int>? = null,
	@Expose(serialize = true, deserialize = true)
	@SerializedName("supportShareJSContext")
	var supportShareJSContext: Boolean = false,
	var imgManifest: Map<String, Map<String, Any>>? = null,

	/**
	 * The engine version that matches this asset
	 */
	@Expose(serialize = true, deserialize = true)
	var engineVersion: String = "",

	/**
	 * The build id that matches this asset
	 */
	@Expose(serialize = true, deserialize = true)
	var dreBuildId: String = "",

	@Expose(serialize = true, deserialize = true) @SerializedName("patch")
	var patch: List<Patch>? = null,
	@Expose(serialize = true, deserialize = true) @SerializedName("incremental")
	var incremental: Patch.Content? = null,
): Serializable {
	// When present, the url and mdd5 of this content take precedence over the top-level ones in
	// downloadUrl and downloadMd5.
	@Expose(serialize = true, deserialize = true) @SerializedName("hbc90")
	var hbc90: Patch.Content? = null

	// Marked transient, so Java serialization and Gson's default settings leave it out; it always
	// starts false on a new instance.
	@Transient
	@Expose(deserialize = false, serialize = false)
	var preparedCompleted: Boolean = false

	@Expose(serialize = true, deserialize = true)
	var isDebug: Boolean = false

	// Taken when the instance is constructed; transient, so it is not carried over through Java
	// serialization.
	@Transient
	@Expose(serialize = false, deserialize = false)
	var timestamp = System.currentTimeMillis()

	var templateMD5: Map<String, String>? = null

	@Expose(serialize = true, deserialize = true) @SerializedName("pfb")
	var pfb: String? = ""

	var useItemCard: Boolean = false

	// Both download properties fall back field by field. For example, with hbc90.url = " " and url
	// = "a.zip", the blank value is rejected and downloadUrl gives "a.zip". Meanwhile downloadMd5
	// can still come from hbc90.
	val isHbc90: Boolean
		get() = hbc90 != null
	val downloadUrl: String
		get() = hbc90?.url?.takeIf { it.isNotBlank() } ?: url
	val downloadMd5: String
		get() = hbc90?.mdd5?.takeIf { it.isNotBlank() } ?: mdd5
	// These three give "" when incremental or the field is null, and otherwise the trimmed value,
	// so callers never receive null.
	val downloadPatchUrl: String
		get() = incremental?.url?.trim() ?: ""
	val downloadPatchMd5: String
		get() = incremental?.mdd5?.trim() ?: ""
	val downloadPatchFromMd5: String
		get() = incremental?.from_md5?.trim() ?: ""

	// False for both null and the default "", so only an explicitly set pfb counts.
	val isPFB: Boolean
		get() = !pfb.isNullOrEmpty()

	// For example, moduleName "a", version "1.0" and pfb "x" give "moduleName:a , version:1.0 ,
	// pfb:x  ". Without pfb the text ends at " , ".
	val assetInfo: String
		get() {
		val sb = StringBuilder("moduleName:")
			.append(moduleName)
			.append(" , version:")
			.append(version)
			.append(" , ")
		pfb.takeIf { it != null && it.isNotEmpty() }?.let { sb.append("pfb:$it  ") }
		return sb.toString()
	}

	data class Patch(
		@Expose(serialize = true, deserialize = true)
		@SerializedName("feature")
		var feature: String? = null,

		@Expose(serialize = true, deserialize = true)
		@SerializedName("value")
		var value: Int? = null,

		@Expose(serialize = true, deserialize = true)
		@SerializedName("content")
		var content: Content? = null,

		@Expose(serialize = true, deserialize = true)
		@SerializedName("incremental")
		var incremental: Content? = null
	) : Serializable {
		/**
		 * Each field defaults to "" but may be null after deserialization, which is why readers
		 * above use safe calls.
		 */
		data class Content(
			@Expose(serialize = true, deserialize = true)
			@SerializedName("md5")
			var mdd5: String? = "",

			@Expose(serialize = true, deserialize = true)
			@SerializedName("url")
			var url: String? = "",

			@Expose(serialize = true, deserialize = true)
			@SerializedName("from_md5")
			var from_md5: String? = ""
		) : Serializable
	}
}
