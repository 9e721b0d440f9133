package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.BitmapFactory
import android.net.Uri
import com.dalveren.app.network.api.HttpClientHolder
import com.dalveren.sdk.util.GsonHolder
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaCleanWithTimeRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.mediabridge.bridge.react.PromiseWrapper
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.upload.UploadListener
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The media bridge's work for JavaScript: picks images and videos with the system's picker into
 * the app's files, keeps each picked item as a [MediaInfoEntity] in the app's database, uploads one
 * with the token and business id that JavaScript gives to the app's server (the setting
 * "app.http.server"), and tells the upload listeners each item as it stands after its upload.
 */
class MediaProvider(private val context: ReactApplicationContext) {

    private val database = MediaDatabase(context)
    private val listeners = CopyOnWriteArrayList<UploadListener>()
    private val uploads = ConcurrentHashMap<String, Call>()
    private val uploadExecutor = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()

    /** The selection that waits for the picker's answer, with its promise. */
    private var selecting: Pair<MediaSelectRequest, PromiseWrapper>? = null

    init {
        context.addActivityEventListener(object : ActivityEventListener {
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                val (request, promise) = selecting?.takeIf { requestCode == REQUEST_SELECT } ?: return
                selecting = null
                if (resultCode != Activity.RESULT_OK || data == null) {
                    promise.reject("cancelled")
                    return
                }
                val selected = pickedUris(data).take(request.maxSelectCount.coerceAtLeast(1))
                    .mapNotNull { save(activity, it) }
                promise.resolve(selected)
            }

            override fun onNewIntent(intent: Intent?) {}
        })
    }

    fun select(activity: Activity, request: MediaSelectRequest, promise: PromiseWrapper) {
        val mimeType = when (request.mediaType) {
            MediaInfoEntity.TYPE_IMAGE -> "image/*"
            MediaInfoEntity.TYPE_VIDEO -> "video/*"
            else -> "*/*"
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.maxSelectCount > 1)
        selecting = request to promise
        activity.startActivityForResult(intent, REQUEST_SELECT)
    }

    fun startUpload(activity: Activity, request: MediaStartUploadRequest, promise: PromiseWrapper) {
        val media = database.find(request.id) ?: return promise.reject("no media ${request.id}")
        val server = System.getProperty(HttpClientHolder.SERVER_SETTING)
            ?: return promise.reject("no upload server")
        val file = File(if (media.type == MediaInfoEntity.TYPE_VIDEO) media.videoFilePath else media.imageFilePath)
        val url = "${server}api/v4/media/upload?biz_id=${request.bizIdForUpload}&token=${Uri.encode(request.tokenForUpload)}"
        val call = client.newCall(Request.Builder().url(url)
            .post(file.asRequestBody("application/octet-stream".toMediaType())).build())
        uploads[media.id] = call
        val started = System.currentTimeMillis()
        val uploading = media.copy(status = MediaInfoEntity.STATUS_UPLOADING, lastUpdateTime = started)
        database.save(uploading)
        promise.resolve(uploading)
        uploadExecutor.execute {
            val uploadedUrl = try {
                call.execute().use { response ->
                    val answer = JsonParser.parseString(response.body!!.string()).asJsonObject
                    if (answer.get("error").asInt == 0) answer.getAsJsonObject("data").get("url").asString else null
                }
            } catch (e: Exception) {
                null
            }
            uploads.remove(media.id)
            if (call.isCanceled()) {
                return@execute
            }
            val done = when {
                uploadedUrl == null -> uploading.copy(status = MediaInfoEntity.STATUS_UPLOAD_FAIL)
                media.type == MediaInfoEntity.TYPE_VIDEO ->
                    uploading.copy(status = MediaInfoEntity.STATUS_UPLOAD_SUCCESS, videoUrl = uploadedUrl)
                else -> uploading.copy(status = MediaInfoEntity.STATUS_UPLOAD_SUCCESS, imageUrl = uploadedUrl)
            }.copy(lastUpdateTime = System.currentTimeMillis(), uploadCostTime = System.currentTimeMillis() - started)
            database.save(done)
            val result = GsonHolder.gson.toJsonTree(done).asJsonObject
            listeners.forEach { it.onUploadResult(result) }
        }
    }

    fun cancelUploadWithIds(request: MediaOnlyIdsRequest, promise: PromiseWrapper) {
        for (id in request.ids) {
            uploads.remove(id)?.cancel()
            database.find(id)?.takeIf { it.status == MediaInfoEntity.STATUS_UPLOADING }?.let {
                database.save(it.copy(status = MediaInfoEntity.STATUS_UPLOAD_CANCEL, lastUpdateTime = System.currentTimeMillis()))
            }
        }
        promise.resolve(null)
    }

    fun cleanUpWithTimestamp(request: MediaCleanWithTimeRequest, promise: PromiseWrapper) {
        database.olderThan(request.timestamp).forEach { delete(it) }
        promise.resolve(null)
    }

    fun deleteWithIds(request: MediaOnlyIdsRequest, promise: PromiseWrapper) {
        request.ids.forEach { id -> database.find(id)?.let { delete(it) } }
        promise.resolve(null)
    }

    fun getStatusWithId(request: MediaGetStatusRequest, promise: PromiseWrapper) {
        val media = database.find(request.id) ?: return promise.reject("no media ${request.id}")
        promise.resolve(media)
    }

    fun startListeningForUploadProgress(listener: UploadListener, promise: PromiseWrapper) {
        listeners.add(listener)
    }

    fun stopListeningForUploadProgress(promise: PromiseWrapper) {
        listeners.clear()
        promise.resolve(null)
    }

    private fun delete(media: MediaInfoEntity) {
        uploads.remove(media.id)?.cancel()
        listOf(media.imageFilePath, media.videoFilePath, media.videoCoverFilePath)
            .filter { it.isNotEmpty() }.forEach { File(it).delete() }
        database.delete(media.id)
    }

    private fun pickedUris(data: Intent): List<Uri> {
        val clip = data.clipData ?: return listOfNotNull(data.data)
        return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
    }

    /** Copies a picked item into the app's files and keeps it; null when it can't be read. */
    private fun save(activity: Activity, uri: Uri): MediaInfoEntity? {
        val isVideo = activity.contentResolver.getType(uri)?.startsWith("video/")
            ?: (uri.lastPathSegment ?: "").endsWith(".mp4")
        val id = UUID.randomUUID().toString()
        val file = File(File(activity.filesDir, "media_bridge").apply { mkdirs() }, id + if (isVideo) ".mp4" else ".jpg")
        try {
            activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            return null
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (!isVideo) {
            BitmapFactory.decodeFile(file.path, bounds)
        }
        val media = MediaInfoEntity(
            id = id,
            type = if (isVideo) MediaInfoEntity.TYPE_VIDEO else MediaInfoEntity.TYPE_IMAGE,
            width = bounds.outWidth.coerceAtLeast(0),
            height = bounds.outHeight.coerceAtLeast(0),
            imageFilePath = if (isVideo) "" else file.path,
            videoFilePath = if (isVideo) file.path else "",
            status = MediaInfoEntity.STATUS_COMPRESSION_SUCCESS,
            lastUpdateTime = System.currentTimeMillis()
        )
        database.save(media)
        return media
    }

    /** The table of picked media, one row a [MediaInfoEntity], its columns the entity's own. */
    private class MediaDatabase(context: Context) : SQLiteOpenHelper(context, "media_bridge.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (${MediaInfoEntity.COLUMN_ID} TEXT PRIMARY KEY, " +
                "${MediaInfoEntity.COLUMN_TYPE} INTEGER, ${MediaInfoEntity.COLUMN_WIDTH} INTEGER, " +
                "${MediaInfoEntity.COLUMN_HEIGHT} INTEGER, ${MediaInfoEntity.COLUMN_IMAGE_PATH} TEXT, " +
                "${MediaInfoEntity.COLUMN_VIDEO_COVER_PATH} TEXT, ${MediaInfoEntity.COLUMN_VIDEO_PATH} TEXT, " +
                "${MediaInfoEntity.COLUMN_IMAGE_URL} TEXT, ${MediaInfoEntity.COLUMN_VIDEO_COVER_URL} TEXT, " +
                "${MediaInfoEntity.COLUMN_VIDEO_URL} TEXT, ${MediaInfoEntity.COLUMN_VIDEO_DURATION} INTEGER, " +
                "${MediaInfoEntity.COLUMN_STATUS} INTEGER, ${MediaInfoEntity.COLUMN_LAST_UPDATE_TIME} INTEGER, " +
                "${MediaInfoEntity.COLUMN_UPLOAD_COST_TIME} INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        fun save(media: MediaInfoEntity) {
            val json = GsonHolder.gson.toJsonTree(media).asJsonObject
            val values = ContentValues()
            for ((column, value) in json.entrySet()) {
                values.put(column, value.asString)
            }
            writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun find(id: String): MediaInfoEntity? =
            query("${MediaInfoEntity.COLUMN_ID} = ?", id).firstOrNull()

        fun olderThan(timestamp: Long): List<MediaInfoEntity> =
            query("${MediaInfoEntity.COLUMN_LAST_UPDATE_TIME} < ?", timestamp.toString())

        fun delete(id: String) {
            writableDatabase.delete(TABLE, "${MediaInfoEntity.COLUMN_ID} = ?", arrayOf(id))
        }

        private fun query(selection: String, argument: String): List<MediaInfoEntity> =
            readableDatabase.query(TABLE, null, selection, arrayOf(argument), null, null, null).use { read(it) }

        private fun read(cursor: Cursor): List<MediaInfoEntity> {
            val rows = ArrayList<MediaInfoEntity>()
            while (cursor.moveToNext()) {
                val json = com.google.gson.JsonObject()
                for (i in 0 until cursor.columnCount) {
                    json.addProperty(cursor.getColumnName(i), cursor.getString(i))
                }
                rows.add(GsonHolder.gson.fromJson(json, MediaInfoEntity::class.java))
            }
            return rows
        }

        companion object {
            const val TABLE = "media_info"
        }
    }

    companion object {
        const val REQUEST_SELECT = 4201
    }
}
