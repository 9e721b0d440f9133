/*
 * Coordinates writes to cache files by keeping at most one live Editor per "dir/fileName" key and
 * moving a finished temporary file onto its destination. createEditor registers a new Editor for a
 * key. If a previous editor for that key belongs to the calling thread it is aborted first;
 * otherwise the caller waits for the other thread to finish it. The writer then calls
 * createTempFile, writes through the returned CreatedFile, and ends with commit or abort, both of
 * which go through commitInternal. The FileEditor instance is the single monitor: it guards the
 * editors map, backs the @Synchronized commitInternal, and is the object discard waits on and
 * notifyWaiters wakes.
 */
package com.dalveren.sz.mediasdk.cache.utils

import android.text.TextUtils
import com.dalveren.sz.mediasdk.mediautils.cache.core.util.CacheFileUtil
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import java.io.File
import java.util.HashMap

class FileEditor {
    @JvmField
    val lock: Any = this
    /**
     * Live editors by key; entries are put in createEditor and removed in commitInternal, both
     * under the instance monitor.
     */
    @JvmField
    val editors: HashMap<String, Editor> = HashMap()

    inner class Editor(
        val key: String,
        val dir: String,
        val fileName: String
    ) {
        // Captured at construction, so it is the thread that called createEditor; createEditor
        // compares it with the caller to choose between abort and discard.
        val thread: Thread = Thread.currentThread()

        // The flags are volatile because isDone reads them outside the monitor.
        @Volatile
        var aborted = false

        @Volatile
        var discarded = false

        @Volatile
        var committed = false

        var createdFile: CreatedFile? = null

        fun createTempFile(): CreatedFile? {
            // 取目录按分隔符拆分后的第二段，替换为“段名.tmp”作为临时目录
            val fileCreator = FileCreator
            val paths = dir.split(File.separator)
            if (paths.size >= 2) {
                val crPath = paths[1]
                if (!TextUtils.isEmpty(crPath)) {
                    // Replaces the second path segment with "segment.tmp", e.g. dir
                    // /data/cache/img splits into "", data, cache, img and yields temp dir
                    // /data.tmp/cache/img; the temp file path inside it is recorded for later deletion.
                    val tempDir = paths.toMutableList().also { it[1] = "${crPath}.tmp" }.joinToString(File.separator)
                    val tempFile = fileCreator.getFile(tempDir, fileName, true)?.also {
                        it.deletePath = "$tempDir${File.separator}$fileName"
                    }
                    if (tempFile != null) {
                        createdFile = tempFile
                        return createdFile
                    } else {
                        MediaLogger.error(CREATOR_TAG, "createTempFile, createTempFile 1 fail, dir: $dir, fileName: $fileName, createFile: true")
                    }
                }
            }
            // Fallback when there is no usable second segment or the first getFile returned null:
            // a sibling file named fileName.tmp inside dir, and only that file path is recorded
            // for deletion.
            val tempFile = fileCreator.getFile(dir, "$fileName.tmp", true)?.also {
                it.deletePath = "$dir${File.separator}$fileName.tmp"
            }
            if (tempFile == null) {
                MediaLogger.error(CREATOR_TAG, "createTempFile, createTempFile 2 fail, dir: $dir, fileName: $fileName, createFile: true")
            }
            // May store null, which commitInternal treats as a failed commit when success was
            // requested.
            createdFile = tempFile
            return createdFile
        }

        fun abort() {
            // Fast exit without locking; aborted is rechecked under the monitor so two concurrent
            // abort calls run commitInternal once.
            if (isDone()) {
                return
            }
            MediaLogger.info(TAG, "abort, $this")
            synchronized(this@FileEditor) {
                if (this.aborted) {
                    return@synchronized
                }
                this.aborted = true
                // Aborting is a commit with success false: the entry leaves the map, the temp path
                // is deleted and waiters are woken; the returned value is ignored.
                this@FileEditor.commitInternal(this@Editor, false, "abort")
            }
        }

        fun discard() {
            MediaLogger.info(TAG, "discard, $this")
            synchronized(this@FileEditor) {
                // Marks the editor, then waits for its owning thread to commit or abort it: up to
                // six waits of 5000 ms, about 30 seconds in total. wait releases the monitor,
                // letting the owner enter commitInternal and call notifyAll. Running out of waits
                // does not abort the editor.
                this.discarded = true
                val startTime: Long = System.currentTimeMillis()
                var i = 6
                while (i > 0 && !isDone()) {
                    try {
                        (this@FileEditor.lock as java.lang.Object).wait(5000L)
                    } catch (e: Exception) {
                        MediaLogger.exception(TAG, "discard, key: $key wait ERROR", e)
                    }
                    i--
                    if (!isDone()) {
                        MediaLogger.warn(TAG, "discard, key: $key wait timeout, max: $i")
                    }
                }
                MediaLogger.info(TAG, "discardInternal $this, elapsed time: ${System.currentTimeMillis() - startTime} ms")
            }
        }

        // Returns false if already aborted or committed; otherwise the result of commitInternal,
        // which for result true is whether the move onto the destination succeeded.
        fun commit(result: Boolean): Boolean {
            if (isDone()) {
                return false
            }
            return this@FileEditor.commitInternal(this@Editor, result, "commit")
        }

        fun isDone(): Boolean {
            return aborted || committed
        }

        override fun toString(): String {
            return "Editor(key='$key', thread=$thread, aborted=$aborted, discarded=$discarded)"
        }
    }

    fun createEditor(dir: String?, fileName: String?, from: String): Editor? {
        if (dir.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            return null
        }
        // Same key format as the editors map, e.g. dir /a and fileName b give /a/b.
        val key = "$dir/$fileName"
        var editor: Editor?
        synchronized(this) {
            editor = editors[key]
            if (editor != null) {
                // Same thread: no one else can finish the old editor, so it is aborted directly,
                // and the reentrant monitor lets abort's synchronized block proceed. Other thread:
                // discard waits for that thread, releasing the monitor while it waits.
                if (Thread.currentThread() == editor!!.thread) {
                    editor!!.abort()
                } else {
                    editor!!.discard()
                }
            }
            // The new editor replaces the map entry whether or not the previous one finished.
            val newEditor = Editor(key, dir, fileName)
            editors[key] = newEditor
            editor = newEditor
        }
        return editor
    }

    @Synchronized
    fun commitInternal(editor: Editor, commitSuccess: Boolean, from: String): Boolean {
        // A second commit returns false and changes nothing.
        if (editor.committed) {
            MediaLogger.warn(TAG, "commitInternal, $editor, has committed")
            return false
        }
        if (editors[editor.key] === editor) {
            editors.remove(editor.key)
        }
        // 未请求提交时视为成功
        var shouldCommit = !commitSuccess
        val tempFile = editor.createdFile
        // When success is requested, the existing destination is deleted first and the temp file
        // then moved onto it; a failed delete is only logged, and the move's result becomes the
        // return value.
        if (commitSuccess) {
            if (tempFile == null) {
                MediaLogger.error(TAG, "commitInternal FAIL, createdFile is null")
            } else {
                val separator = File.separator
                if (!CacheFileUtil.deleteFile("${editor.dir}$separator${editor.fileName}")) {
                    MediaLogger.warn(TAG, "commitInternal, $editor, deleteDstFile FAIL")
                }
                shouldCommit =
                    CacheFileUtil.moveFile(tempFile.filePath, "${editor.dir}$separator${editor.fileName}")
            }
        }
        // Runs on every outcome: for the temp-directory variant it removes the temp file inside
        // that directory, for the sibling variant the .tmp file path.
        CacheFileUtil.deleteFile(tempFile?.deletePath)
        editor.committed = true
        editor.createdFile = null
        // Wakes threads blocked in discard so they can recheck isDone.
        notifyWaiters(editor, from)
        return shouldCommit
    }

    fun notifyWaiters(editor: Editor, from: String) {
        try {
            (lock as java.lang.Object).notifyAll()
        } catch (e: Exception) {
            MediaLogger.exception(TAG, "notifyLock, key: ${editor.key}, from: $from, notifyAll ERROR", e)
        }
    }

    companion object {
        private const val TAG = "SgFileEditor"
        private const val CREATOR_TAG = "SgFileCreator"
    }
}
