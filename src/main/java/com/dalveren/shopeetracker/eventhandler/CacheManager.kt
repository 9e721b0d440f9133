/*
 * Stores tracker data in two SQLite tables, "event" and "duration", through one lazily built
 * SQLiteHelper. Most public methods hand their work to ExecutorsManager.repositoryService and
 * return at once or with a Future, while syncAdd runs on the caller's thread. A database that
 * cannot be opened is logged, reported to Monitor and treated as null, so operations then do
 * nothing or yield empty lists, zero or false. Event rows are read by type in ID order and deleted
 * by ID, type or age, while duration rows are keyed by UID and inserted or updated in place.
 */
package com.dalveren.shopeetracker.eventhandler

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.dalveren.monitor.Monitor
import com.dalveren.monitor.network.model.ErrorType
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.data.SQLiteHelper
import com.dalveren.shopeetracker.duration.model.DurationModel
import com.dalveren.shopeetracker.eventhandler.cache.CacheHelper
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.interfaces.RunnableWrapper
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Future

object CacheManager {

    /**
     * Column set read by queryAll; each cursor row built from it is handed to CacheHelper.convert.
     */
    private val PROJECTION = arrayOf("ID", "CREATED_AT", "VALUE", "TYPE")

    /**
     * Builds the body of an SQL IN list of string literals, e.g. {"a", "b'c"} becomes 'a', 'b''c'.
     */
    private fun convertSetToArgsString(set: Set<String>) : String{
        val list = set.map {
            // single quotes are doubled so a value cannot break out of the SQL literal
            "'${it.replace("'", "''")}'"
        }.toList()
        return TextUtils.join(", ", list)
    }

    /**
     * Kotlin lazy computes this once, so a failed construction caches null and later calls never
     * retry creating the helper.
     */
    private val sqLiteOpenHelper: SQLiteHelper? by lazy {
        try{
            SQLiteHelper(ShopeeTracker.getInstance().context)
        } catch (e: Exception) {
            Logger.error(e)
            Monitor.reportError(e, ErrorType.INIT_DATABASE)
            null
        }
    }

    /**
     * Opening may fail at this point rather than at construction, so the failure becomes null and
     * callers skip their work.
     */
    private fun getReadableDatabase(): SQLiteDatabase? {
        return try {
            sqLiteOpenHelper?.readableDatabase
        } catch (e: Exception) {
            Logger.error(e)
            Monitor.reportError(e, ErrorType.INIT_DATABASE)
            null
        }
    }

    private fun getWritableDatabase(): SQLiteDatabase? {
        return try {
            sqLiteOpenHelper?.writableDatabase
        } catch (e: Exception) {
            Logger.error(e)
            Monitor.reportError(e, ErrorType.INIT_DATABASE)
            null
        }
    }


    //Below are business data cache db
    fun add(type: Int, jsonString: String) {
        // Fire-and-forget; insertOrThrow makes a failed insert throw so it reaches the catch
        // instead of silently returning -1.
        ExecutorsManager.repositoryService.execute(Runnable {
            try {
                getWritableDatabase()?.insertOrThrow("event", null, CacheHelper.INSTANCE.convert(type, jsonString))
            } catch (e: Exception) {
                Logger.error(e)
                // only failures of event type 6 are reported to the monitor
                if(type == 6){
                    Monitor.reportError(e, ErrorType.INSERT_DATABASE)
                }
            }
        })
    }

    /**
     * Writes all rows on the repository thread without returning a result to the caller.
     */
    fun batchAdd(type: Int, jsonStrings: List<String>){
        ExecutorsManager.repositoryService.execute(RunnableWrapper.wrap(Runnable {
            runBatchAdd(jsonStrings, type)
        }))
    }

    /**
     * All inserts share one transaction; insert returns -1 instead of throwing, so a bad row is
     * skipped while the rest still commit, but an exception skips setTransactionSuccessful and
     * endTransaction rolls everything back.
     */
    private fun runBatchAdd(jsonStrings: List<String>, type: Int){
        val db = getWritableDatabase() ?: return
        try {
            db.beginTransaction()
            for (jsonString in jsonStrings){
                db.insert("event", null, CacheHelper.INSTANCE.convert(type, jsonString))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The Future yields an empty list when the database is unavailable or the query fails, so
     * callers cannot tell failure from no rows; limit becomes the SQL LIMIT clause.
     */
    fun queryAll(limit: Int, type: Int): Future<List<CacheModel>> {
        return ExecutorsManager.repositoryService.submit(Callable<List<CacheModel>> {
            val list = mutableListOf<CacheModel>()
            try {
                val db = getReadableDatabase() ?: return@Callable list
                val cursor = db.query(
                    // 查询 event table 的所有列
                    "event", PROJECTION,
                    // selection
                    "TYPE = ? "
                    , arrayOf(type.toString()),
                    // no group by / having
                    null, null,
                    // order by id
                    "ID ASC",
                    limit.toString()
                )
                // use closes the cursor even when a row conversion throws.
                cursor.use {
                    val count = it.count
                    for (pos in 0 until count) {
                        it.moveToPosition(pos)
                        list.add(CacheHelper.INSTANCE.convert(it))
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                // only failures of event type 6 are reported to the monitor
                if(type == 6){
                    Monitor.reportError(e, ErrorType.QUERY_DATABASE)
                }
            }
            return@Callable list
        })
    }

    /**
     * The Future yields the number of deleted rows, or 0 on failure.
     */
    fun removeByIds(idList: Set<Long>): Future<Int>{
        return ExecutorsManager.repositoryService.submit(Callable{
            runRemoveByIds(idList)
        })
    }

    private fun runRemoveByIds(idList: Set<Long>): Int{
        return try {
            // Returning early avoids building "ID IN ()", which is not valid SQL.
            if (idList.isEmpty()) return 0
            val db = getWritableDatabase() ?: return 0
            // IDs are Longs, so they are joined straight into the clause: {3, 7} gives "ID IN (3,
            // 7)".
            val result = db.delete(
                "event",
                "ID IN (" + TextUtils.join(", ", idList) + ")",
                null
            )
            Logger.debug("[Tracker]delete record:$result")
            result
        } catch (e: Exception) {
            Logger.error(e)
            Monitor.reportError(e, ErrorType.DELETE_DATABASE)
            0
        }
    }

    /**
     * Deletes events whose CREATED_AT is strictly below createdTime, in the same unit the caller
     * passes.
     */
    fun removeByDate(createdTime: Long){
        ExecutorsManager.repositoryService.execute(RunnableWrapper.wrap(Runnable {
            val db: SQLiteDatabase = getWritableDatabase() ?: return@Runnable
            Logger.debug("[Tracker]delete record:" + db.delete("event", "CREATED_AT < $createdTime", null))
        }))
    }

    fun removeByType(type: Int){
        ExecutorsManager.repositoryService.execute(RunnableWrapper.wrap(Runnable {
            val db: SQLiteDatabase = getWritableDatabase() ?: return@Runnable
            Logger.debug("[Tracker]delete record:" + db.delete("event", "TYPE = $type", null))
        }))
    }

    /**
     * Schedules a separate background delete for each legacy id.
     */
    fun deleteLegacyType(){
        EventTypeStrategyManager.getLegacyIds().forEach {
            removeByType(it.toInt())
        }
    }

    /**
     * Cutoffs are epoch milliseconds relative to now: events older than 10 days, durations older
     * than 3 days.
     */
    fun deleteLegacyData(){
        val now = Date()
        val cal = Calendar.getInstance()

        cal.time = now
        cal.add(Calendar.DATE, -10)
        removeByDate(cal.time.time)

        // Resetting to now is required, otherwise the second add would stack onto the first and
        // give 13 days.
        cal.time = now
        cal.add(Calendar.DATE, -3)
        removeDurationByDate(cal.time.time)
    }

    /**
     * Runs on the caller's thread and returns true only when the insert succeeded; unlike add,
     * failures are not reported to Monitor.
     */
    fun syncAdd(type: Int, jsonString: String): Boolean {
        try {
            val db = getWritableDatabase() ?: return false
            db.insertOrThrow(
                "event",
                null,
                CacheHelper.INSTANCE.convert(type, jsonString)
            )
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }
        return true
    }

    //Below are duration data cache db
    fun addOrUpdate(model: DurationModel){
        ExecutorsManager.repositoryService.execute(Runnable { runAddOrUpdate(model) })
    }

    /**
     * Inserts or updates a row by UID; an empty UID is ignored, and the lookup and write run in
     * one transaction.
     */
    private fun runAddOrUpdate(model: DurationModel){
        val db = getWritableDatabase() ?: return
        if(model.uid.isEmpty()) return
        db.beginTransaction()
        val cursor = try {
            db.query("duration", arrayOf("ID"), "UID = ? ", arrayOf(model.uid), null, null, null)
        } catch (e: Exception) {
            db.endTransaction()
            throw e
        }
        try {
            if (cursor.count > 0) {
                // Type 1 refreshes only DURATION; any other type also replaces VALUE with the
                // serialized databaseModel.
                if (model.type == 1) {
                    val values = ContentValues().apply {
                        put("DURATION", model.durationTime)
                    }
                    db.update(
                        "duration",
                        values,
                        "UID = ?",
                        arrayOf(model.uid)
                    )
                } else{
                    val values = ContentValues().apply {
                        put("DURATION", model.durationTime)
                        put("VALUE", GsonUtils.toJson(model.databaseModel, false))
                    }
                    db.update(
                        "duration",
                        values,
                        "UID = ?",
                        arrayOf(model.uid)
                    )
                }
            } else {
                // No row has this UID yet, so a full row is built from the model.
                db.insert("duration", null, CacheHelper.INSTANCE.convert(model))
            }
            db.setTransactionSuccessful()
        } finally {
            // The cursor is closed before the transaction ends, whether the write succeeded or
            // threw.
            cursor.close()
            db.endTransaction()
        }
    }

    /**
     * The callback runs on the repository thread, and is never called if the database is
     * unavailable or the query throws.
     */
    fun queryAllDuration(time: Long, callback: (List<DurationModel>) -> Unit){
        ExecutorsManager.repositoryService.execute(Runnable { runQueryAllDuration(time, callback) })
    }

    private fun runQueryAllDuration(createdTime: Long, callback: (List<DurationModel>) -> Unit){
        val list = mutableListOf<DurationModel>()
        val db = getReadableDatabase() ?: return
        // Returns at most 50 rows older than createdTime, with no ORDER BY, so which rows come
        // back is unspecified.
        val cursor = db.rawQuery("select * from duration where CREATED_AT < $createdTime" +
                " LIMIT 50 ", null)
        cursor.use {
            val count = it.count
            for (pos in 0 until count) {
                it.moveToPosition(pos)
                list.add(CacheHelper.INSTANCE.convertToDuration(it))
            }
        }
        callback(list)
    }

    /**
     * Deletion is queued on the repository thread and reports nothing back.
     */
    fun removeDurationByUIds(uidList: Set<String>){
        ExecutorsManager.repositoryService.execute(Runnable {
            runRemoveDurationByUIds(uidList)
        })
    }

    fun removeDurationByDate(createdTime: Long){
        ExecutorsManager.repositoryService.execute(Runnable { runRemoveDurationByDate(createdTime) })
    }

    /**
     * An empty set returns before building an empty IN list; UIDs are strings, so they are quoted
     * by convertSetToArgsString.
     */
    private fun runRemoveDurationByUIds(idList: Set<String>){
        if (idList.isEmpty()) return
        val db: SQLiteDatabase = getWritableDatabase() ?: return
        Logger.debug("[Tracker]delete duration record:" + db.delete("duration", "UID IN ( " + convertSetToArgsString(idList) + " )", null)
        )
    }

    /**
     * Deletes duration rows whose CREATED_AT is strictly below createdTime.
     */
    private fun runRemoveDurationByDate(createdTime: Long){
        val db: SQLiteDatabase = getWritableDatabase() ?: return
        Logger.debug("[Tracker]delete legacy duration record:" + db.delete("duration", "CREATED_AT < $createdTime", null)
        )
    }
}
