/*
 * Merges shared info into a JSON payload and stores it as a one-entry zip named after the record's
 * report id. It then writes the payload's UTF-8 size and the zip's size back onto the record. The
 * zip is built in a .tmp file, synced and renamed, and any failure deletes the .tmp file before
 * the error is rethrown.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object Cpu2AttachmentWriter {

    val gson = com.google.gson.j()

    @Throws(IOException::class)
    fun write(
        directory: File,
        record: Cpu2Record,
        payload: JsonObject,
        commonInfo: JsonObject = buildJsonObject(PortalInfoWriter),
    ): File {
        // The payload is changed in place, and a common key that the payload already has replaces
        // the payload's value.
        commonInfo.entrySet().forEach { payload.add(it.key, it.value) }
        directory.mkdirs()
        val bytes = payload.toString().toByteArray(Charsets.UTF_8)
        val output = File(directory, "${record.reportId}.zip")
        val temporary = File(directory, "${record.reportId}.tmp")
        // The archive is written to a temporary file and renamed once it is complete.
        try {
            FileOutputStream(temporary).use { file ->
                ZipOutputStream(file).use { zip ->
                    val name = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US)
                        .format(Date(record.timestampMs))
                    zip.putNextEntry(ZipEntry("event_$name.json"))
                    zip.write(bytes)
                    zip.closeEntry()
                    zip.finish()
                    // The file is flushed to disk before the rename, so a finished .zip name never
                    // points at partly written data.
                    file.fd.sync()
                }
            }
            // A failed rename throws IllegalStateException, which the catch below turns into
            // cleanup and a rethrow.
            if (!temporary.renameTo(output)) error("Cannot save CPU2 attachment")
        } catch (error: Throwable) {
            temporary.delete()
            throw error
        }
        temporary.delete()
        // In the non-METRIC layout used by Cpu2RecordWriter, slots 10 and 11 are raw_detail_bytes
        // and attachment_bytes.
        record.values[10] = bytes.size.toDouble()
        record.values[11] = output.length().toDouble()
        return output
    }
}
