/*
 * Startup task that sends a pending error report with its attached files. Each file is uploaded
 * one at a time, and the calling thread blocks on a latch until that file's callback fires. Only
 * when every file uploaded is the report sent, carrying the server-returned file ids, and the
 * store is cleared on success. If any file is left over, the report is saved back with the ids
 * gathered so far and nothing is sent. A report that fails to send is saved back with its file
 * ids. Every failure is swallowed, so pending data stays for a later run.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.addon.commonerrorhandler.ErrorHandlerService
import com.dalveren.addon.commonerrorhandler.components.ErrorStore
import com.dalveren.addon.commonerrorhandler.network.ErrorNetwork
import com.dalveren.addon.commonerrorhandler.network.FileUploadCallback
import com.dalveren.addon.commonerrorhandler.network.ReportUploadCallback
import com.dalveren.addon.commonerrorhandler.proto.ErrorReport
import com.dalveren.core.servicerouter.ServiceRouter
import java.util.Collections
import java.util.concurrent.CountDownLatch

/**
 * Passes null application, null task name and false to AppStartupTask.
 */
class ErrorReportUploader protected constructor() :
    AppStartupTask(null, null, false) {

    override fun run(processName: String) {
        try {
            val errorHandlerService = ServiceRouter.get(ErrorHandlerService::class.java)!!
            val componentFactory = errorHandlerService.config.getComponents()

            val errorStore = componentFactory.getStore()
            val errorNetwork = componentFactory.getNetwork()

            // get current error reports in store
            val errors = errorStore.getPendingReport()
            // With no pending report, errors is null and the task returns without touching the
            // store.
            val errorLogLs = errors?.let {
                val ids = errorStore.getFileIds()
                uploadFiles(ids, it, errorStore, errorNetwork)
            }
            if (errorLogLs == null) {
                return
            }

            errorStore.let { store ->
                // upload log meta data to server
                errorNetwork.uploadReport(errorLogLs, object : ReportUploadCallback {
                    override fun onSuccess() {
                        try {
                            store.clear()
                        } catch (e: Throwable) {
                            return
                        }
                    }

                    override fun onFailure(str: String) {
                        store.saveReport(errorLogLs)
                    }

                    override fun onError(ex: Throwable) {
                        store.saveReport(errorLogLs)
                    }
                })
            }
        } catch (@Suppress("CaughtExceptionIsLoggedWithPlantTimber") t: Throwable) {
            return
        }
    }

    fun uploadFiles(
        ids: List<Long>,
        errors: ErrorReport,
        store: ErrorStore,
        network: ErrorNetwork
    ): ErrorReport? {
        try {
            // Collects local ids confirmed by the upload callbacks.
            val uploadedIds = Collections.synchronizedList(ArrayList<Long>())
            val ids4Upload = ArrayList<Long>()
            val uploadKey = errors.getUploadKey()
            ids.forEach {
                // A fresh latch per file keeps uploads sequential; any of the three callbacks
                // releases it.
                val latch = CountDownLatch(1)
                // A file the store cannot return is skipped and not marked uploaded, so its id
                // stays pending.
                val file = store.getFile(it) ?: return@forEach
                network.uploadFile(object : FileUploadCallback {
                    override fun onSuccess(responseJson: String) {
                        // stash all uploaded files
                        uploadedIds.add(it)
                        // The response body is taken as the server's numeric id for the uploaded
                        // file.
                        ids4Upload.add(responseJson.toLong())
                        // delete uploaded files immediately
                        store.deleteFile(it)
                        latch.countDown()
                    }

                    override fun onProgress(progress: Int) {}

                    override fun onFailure(reason: String) {
                        latch.countDown()
                    }

                    override fun onError(ex: Throwable) {
                        latch.countDown()
                    }
                }, file, uploadKey)
                latch.await()
            }

            // Copies the report and appends the server ids of the files uploaded in this run.
            val retErrors = ErrorReport(ErrorReport.Builder().also {
                it.mergeFrom(errors)
                it.fileIds.addAll(ids4Upload)
            })

            (ids - uploadedIds).let {
                store.setFileIds(it)
                if (it.isNotEmpty()) {
                    store.saveReport(retErrors)
                    return null
                }
            }
            return retErrors
        } catch (e: InterruptedException) {
            return null
        }
    }
}
