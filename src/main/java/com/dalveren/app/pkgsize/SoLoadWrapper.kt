/*
 * Loads native libraries for the app, some of which ship packed in one 7z archive inside the
 * native library directory and are extracted on demand into a data directory named after the
 * archive's MD5. The entry points wrapLoadLibrary and wrapFBLoadLibrary go through innerLoad.
 * innerLoad loads blacklisted or system-present libraries with System.loadLibrary and otherwise
 * extracts the archive if needed. loadWithRetry and loadWithDependencies then load the extracted
 * file after its DT_NEEDED dependencies, validating extracted files against an MD5-keyed size
 * record from assets. Most methods first offer their call to the perfEntry hooks and, when those
 * report it handled, return that result instead of running their own body.
 */
package com.dalveren.app.pkgsize

import android.annotation.SuppressLint
import android.content.Context
import com.appsflyer.internal.interfaces.IAFz3z
import com.ixtefen.reactpush.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer
import com.dalveren.app.util.TraceRunner
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

object SoLoadWrapper {

    /**
     * When non-null, this is passed to ShPerfA/B/C at the start of most methods, and a handled
     * result short-circuits the method.
     */
    @JvmField
    var perfEntry: IAFz3z? = null

    val context: Context by lazy { ShopeeApplication.get().applicationContext }
    /**
     * The archive sits among the regular .so files, so it is found by its fixed name in
     * nativeLibraryDir.
     */
    private val compressedLibFile: File by lazy { File(context.applicationInfo.nativeLibraryDir, "libMoreLibs7z.so") }
    /**
     * Keying the directory by the archive's MD5 means a changed archive gets a fresh directory,
     * while an existing directory counts as already extracted for the current archive.
     */
    private val decompressedDir: File by lazy {
        val md5 = Md5Util.getMd5(compressedLibFile)
        File(context.applicationInfo.dataDir, "decompressed_so/${md5}")
    }
    /**
     * Each line is a full file name such as libfoo.so, matched in innerLoad against "lib" +
     * libName + ".so"; matches are loaded through loadLibrary instead of being extracted.
     */
    val blackList: List<String> by lazy {
        context.assets.open("perf/so_compressed_black_list.txt").toLines()
    }
    /**
     * Keyed by MD5; when several records share an MD5, only the first is kept.
     */
    private val compressionRecord: Map<String, FileRecord> by lazy {
        val content = context.assets.open("perf/so_compression_log.json").readBytes().toString(Charsets.UTF_8)
        log("get compressionRecord content: $content")
        val list = Gson().fromJson<List<FileRecord>>(content, object : TypeToken<List<FileRecord>>() {}.type)
        list.groupBy { it.md5 }.mapValues { it.value.first() }
    }
    /**
     * Computed once on first use: the decompressed directory's entries come first, followed by
     * nativeLibraryDir's entries.
     */
    private val getAllSoList: List<File> by lazy {
        val list = mutableListOf<File>()
        decompressedDir.listFiles()?.let {
            list.addAll(it.toList())
        }
        File(context.applicationInfo.nativeLibraryDir).listFiles()?.let {
            list.addAll(it.toList())
        }
        list
    }
    /**
     * Caches each library file name's resolved dependency list, so its ELF is parsed once per
     * name.
     */
    private val dependenciesMap = ConcurrentHashMap<String, List<File>>()

    /**
     * Loads by short name via System.loadLibrary; any Throwable goes to SoLoaderFixer.load when
     * that is enabled and is rethrown otherwise.
     */
    @SuppressLint("LogNotTimber")
    @JvmStatic
    private fun loadLibrary(libName: String) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(libName), null, perfEntry, true, 110564, arrayOf<Class<*>?>(String::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(libName), null, perfEntry, true, 110564, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            return
        }
        try {
            val entry = perfEntry
            if (entry != null && ShPerfB.perf(arrayOf<Any>(libName), null, entry, true, 110563, arrayOf<Class<*>?>(String::class.java), Void.TYPE)[0] as Boolean) return

            System.loadLibrary(libName)
        } catch (e: Throwable) {
            if (SoLoaderFixer.isEnabled()) {
                SoLoaderFixer.load(libName)
            } else {
                throw e
            }
        }
    }

    /**
     * A file is valid when its MD5 is in compressionRecord and the recorded size equals
     * file.length(); an unknown MD5 returns false.
     */
    private fun checkFile(file: File): Boolean {
        val model = ShPerfA.perf(arrayOf<Any>(file), this, perfEntry, false, 110577, arrayOf<Class<*>?>(File::class.java), Boolean::class.java)
        if (model.on) return model.result as Boolean
        val md5 = Md5Util.getMd5(file)
        val record = compressionRecord[md5] ?: run {
            log("SoLoadWrapper Can not find the file" + file.name + " with md5 $md5 in json")
            return@checkFile false
        }
        val ok = record.size == file.length()
        log("SoLoadWrapper $ok to checkFile ${file.name} with md5 $md5, $record , in ${context.applicationInfo.nativeLibraryDir}")
        return ok
    }

    /**
     * Throws UnsatisfiedLinkError when the archive is missing, listing the parent and grandparent
     * directories in the message.
     */
    private fun ensureCompressedLibExist() {
        if (ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 110565, arrayOf<Class<*>?>(), Void.TYPE).on) return
        if (!compressedLibFile.exists()) {
            throw UnsatisfiedLinkError(
                "SoLoadWrapper Failed to find the compressed lib file $compressedLibFile, " +
                        "parent files:${compressedLibFile.parentFile?.listFiles()?.toList()}, " +
                        "parent of parent files:${compressedLibFile.parentFile?.parentFile?.listFiles()?.toList()}"
            )
        }
    }

    /**
     * The default path is nativeLibraryDir/lib<name>.so, so "foo" gives libfoo.so.
     */
    private fun getSystemLibFile(libName: String): File {
        val entry = perfEntry
        if (entry != null) {
            val result = ShPerfB.perf(arrayOf<Any>(libName), this, entry, false, 110566, arrayOf<Class<*>?>(String::class.java), File::class.java)
            if (result[0] as Boolean) return result[1] as File
        }
        return File(context.applicationInfo.nativeLibraryDir, "lib$libName.so")
    }

    /**
     * Tries three paths in order: blacklisted or present in nativeLibraryDir goes to loadLibrary;
     * already extracted goes to loadWithRetry; otherwise it extracts and loads, throwing if
     * extraction fails or the file is still absent.
     */
    @Synchronized
    private fun innerLoad(libName: String): Boolean {
        val model = ShPerfA.perf(arrayOf<Any>(libName), this, perfEntry, false, 110562, arrayOf<Class<*>?>(String::class.java), Boolean::class.java)
        if (model.on) return model.result as Boolean

        if ("lib$libName.so" in blackList || getSystemLibFile(libName).exists()) {
            loadLibrary(libName)
            return true
        }

        val file = File(decompressedDir, "lib$libName.so")
        if (file.exists()) {
            return loadWithRetry(file)
        }

        ensureCompressedLibExist()
        // A library missing from the extraction directory leads to a fresh extraction. If it is
        // still missing afterwards, that is an error.

        val unzipped = TraceRunner.trace("SoLoadWrapper unzip action") {
            // Deleting the whole decompressed_so parent also removes directories left by earlier
            // archives with other MD5s.
            val targetFolder = File(context.applicationInfo.dataDir, "decompressed_so")
            try {
                FileUtils.delete(targetFolder)
            } catch (e: Exception) {
            }
            // unzip deletes and recreates decompressedDir itself before extracting.
            return@trace unzip(compressedLibFile, decompressedDir)
        }
        if (!unzipped) {
            throw RuntimeException("SoLoadWrapper Failed to unzip $compressedLibFile to $decompressedDir")
        }
        if (!file.exists()) {
            throw UnsatisfiedLinkError("SoLoadWrapper Failed to find so lib$libName.so")
        }
        return loadWithRetry(file)
    }

    /**
     * Returns true only when this file and every one of its dependencies loaded.
     */
    private fun loadWithDependencies(file: File): Boolean {
        val entry = perfEntry
        if (entry != null) {
            val result = ShPerfB.perf(arrayOf<Any>(file), this, entry, false, 110569, arrayOf<Class<*>?>(File::class.java), Boolean::class.java)
            if (result[0] as Boolean) return result[1] as Boolean
        }

        // Files from nativeLibraryDir go to loadLibrary by short name: libfoo.so gives
        // substring(3, 6) = "foo".
        if (file.absolutePath.startsWith(context.applicationInfo.nativeLibraryDir)) {
            val libName = file.name.substring(3, file.name.length - 3)
            loadLibrary(libName)
            return true
        }

        if (file.absolutePath.startsWith(decompressedDir.absolutePath)) {
            // Extracted files must pass checkFile; a mismatch throws rather than returning false,
            // so loadWithRetry does not retry it.
            if (!checkFile(file)) {
                val md5 = Md5Util.getMd5(file)
                throw IllegalArgumentException("SoLoadWrapper Failed to validate the file ${file.name}, md5: $md5")
            }
        }
        val name = file.name
        // The cache is keyed by file name only, not by full path.
        val file_dt_needed = dependenciesMap[name] ?: run {
            val dt_needed = MinElf.extract_DT_NEEDED(file).run {
                if (isEmpty()) listOf() else toList().reversed()
            }
            // Matches keep getAllSoList order, not DT_NEEDED order, and a name present in both
            // directories yields both files.
            val dependencies = getAllSoList.filter { it.name in dt_needed }.toMutableList()
            // 同名模块的 _init.so / init.so 需要先加载
            val anotherModuleSearchList = dependencies.map {
                it.absolutePath.run {
                    val index = lastIndexOf(".")
                    substring(0, index)
                }
            }.map {
                listOf(
                    it + "_init.so",
                    it + "init.so"
                )
            }.flatten()
            dependencies.addAll(0, anotherModuleSearchList.map { File(it) }.filter { it.exists() })
            // Removes the file itself so it is never loaded as its own dependency.
            val result = dependencies.filter { it.absolutePath != file.absolutePath }
            dependenciesMap[name] = result
            result
        }
        log("loadWithDependencies ${file.absolutePath} and get dependencies: ${file_dt_needed.joinToString(){ it.absolutePath }}")
        // Each dependency is loaded recursively before this file; a failed dependency does not
        // stop this file from being loaded.
        val loadResults = file_dt_needed.map { loadWithDependencies(it) }
        val dependenciesLoaded = loadResults.all { it } // 依赖项是否全部加载成功
        log("loadWithDependencies start load so: ${file.absolutePath}")
        try {
            System.load(file.absolutePath)
        } catch (e: UnsatisfiedLinkError) {
            log("Failed to load so ${file.absolutePath}")
            return false // 当前so加载失败的话，返回false
        }
        log("loadWithDependencies success to load so: ${file.absolutePath}")
        // Even after this file loads, a failed dependency makes the result false, which makes
        // loadWithRetry try again.
        return dependenciesLoaded
    }

    private fun loadWithRetry(file: File): Boolean {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(file), this, perfEntry, false, 110567, arrayOf<Class<*>?>(File::class.java), Boolean::class.java)) {
            return ShPerfC.perf(arrayOf<Any>(file), this, perfEntry, false, 110567, arrayOf<Class<*>?>(File::class.java), Boolean::class.java) as Boolean
        }

        // Allows at most three retries after the first attempt, four loads in all. Success on the
        // second attempt leaves times at 2, logged as 3 - 2 = 1 retry; success on the first
        // attempt logs 0.
        val retryMax = 3
        var success = loadWithDependencies(file)
        var times = retryMax
        while (!success && times-- > 0) {
            log("loadWithRetry $times for ${file.absolutePath}")
            success = loadWithDependencies(file)
        }
        if (!success) {
            // The method never returns false: a failure after all retries throws instead.
            throw UnsatisfiedLinkError("Still failed to load ${file.absolutePath} after retry")
        }
        log("loadWithRetry result success: $success, retried ${retryMax - times} times for ${file.absolutePath}")
        return success
    }

    /**
     * Extracts the archive ahead of time only when the MD5-named directory is missing; an existing
     * directory is left as it is.
     */
    @JvmStatic
    fun preload() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(), null, perfEntry, true, 110558, arrayOf<Class<*>?>(), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(), null, perfEntry, true, 110558, arrayOf<Class<*>?>(), Void.TYPE)
            return
        }

        val targetFolder = decompressedDir
        if (!targetFolder.exists()) {
            try {
                FileUtils.delete(targetFolder)
            } catch (e: Exception) {
            }
            if (!unzip(compressedLibFile, targetFolder)) {
                throw RuntimeException("failed to unzip $compressedLibFile to $targetFolder")
            }
        }
    }

    /**
     * Deletes and recreates targetFolder before extraction. The result is the callback flag as it
     * stands when extractFile returns, which is true only if onSucceed ran.
     */
    private fun unzip(sourceFile: File, targetFolder: File): Boolean {
        val entry = perfEntry
        if (entry != null) {
            val result = ShPerfB.perf(arrayOf<Any>(sourceFile, targetFolder), this, entry, false, 110578, arrayOf<Class<*>?>(File::class.java, File::class.java), Boolean::class.java)
            if (result[0] as Boolean) return result[1] as Boolean
        }

        val latch = CountDownLatch(1)
        val isSuccess = AtomicBoolean(false)
        try {
            FileUtils.delete(targetFolder)
        } catch (e: Exception) {
        }
        targetFolder.mkdirs()
        Z7Extractor.extractFile(
            sourceFile.absolutePath,
            targetFolder.absolutePath,
            object : IExtractCallback {
                override fun onStart() {
                    log("SoLoadWrapper extractFile $sourceFile onStart")
                }

                // Leaves the flag false, so unzip reports failure.
                override fun onError(errorCode: Int, message: String) {
                    log("SoLoadWrapper extractFile $sourceFile onError, errorCode :$errorCode, message :$message")
                    isSuccess.set(false)
                }

                override fun onSucceed() {
                    log("SoLoadWrapper extractFile $sourceFile onSucceed")
                    isSuccess.set(true)
                    latch.countDown()
                }

                override fun onGetFileNum(fileNum: Int) {
                }

                override fun onProgress(name: String, size: Long) {
                }
            }
        )
        return isSuccess.get()
    }

    // 加 @Synchronized，使 so 库的加载流程串行执行
    @JvmStatic
    @Synchronized
    fun wrapFBLoadLibrary(libName: String): Boolean {
        // Returns true after innerLoad finishes, because innerLoad reports failures by throwing
        // rather than by returning false.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(libName), null, perfEntry, true, 110561, arrayOf<Class<*>?>(String::class.java), Boolean::class.java)) {
            return ShPerfC.perf(arrayOf<Any>(libName), null, perfEntry, true, 110561, arrayOf<Class<*>?>(String::class.java), Boolean::class.java) as Boolean
        }
        // The label records milliseconds since appStartTs, which stays 0 until setAppStartTs is
        // called.
        TraceRunner.trace("SoLoadWrapper wrapLoadLibrary $libName after ${System.currentTimeMillis() - appStartTs}ms") {
            return@trace innerLoad(libName)
        }
        return true
    }

    /**
     * Set through setAppStartTs and read only for the trace labels.
     */
    private var appStartTs = 0L
    fun getAppStartTs(): Long = appStartTs

    fun setAppStartTs(v: Long) {
        appStartTs = v
    }

    /**
     * Follows the same path as wrapFBLoadLibrary without a return value, sharing the object's lock
     * with it and with innerLoad.
     */
    @JvmStatic
    @Synchronized
    fun wrapLoadLibrary(libName: String) {
        val entry = perfEntry
        if (entry != null && ShPerfB.perf(arrayOf<Any>(libName), null, entry, true, 110560, arrayOf<Class<*>?>(String::class.java), Void.TYPE)[0] as Boolean) return
        TraceRunner.trace("SoLoadWrapper wrapLoadLibrary $libName after ${System.currentTimeMillis() - appStartTs}ms") {
            return@trace innerLoad(libName)
        }
    }

}
