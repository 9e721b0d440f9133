/*
 * Shows a loading stub while a main-scope coroutine builds a text share of log entries and
 * zip-file paths. It clears the console and the zip list, lists each path from zipFilePaths as a
 * numbered row in the console, then opens a share chooser. The chooser's subject is the logFiles
 * joined by commas, and its body is the rows joined by newlines. Errors other than cancellation
 * are printed to the console. onDestroy cancels the scope, which stops any pending steps.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.aptlog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.tw.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogFileIntegratedShareActivity : Activity() {

    private val zipFilePaths: MutableList<String> = mutableListOf()
    /**
     * MainScope runs on the main dispatcher, so launch bodies and their finally blocks touch views
     * on the UI thread.
     */
    private val activityScope = MainScope()
    private val consoleView: TextView by lazy { findViewById<TextView>(R.id.tv_console)!! }
    private val zipShareContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.zip_share_list)!! }
    private val loadingStub: ViewStub by lazy { findViewById<ViewStub>(R.id.log_loading_stub)!! }

    private data class ZipRow(
        val label: String,
        val path: String
    )

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pop_up_log_file_share)
        // Making the ViewStub visible inflates its layout. Setting it to GONE later hides that
        // inflated view.
        loadingStub.visibility = View.VISIBLE
        activityScope.launch {
            try {
                shareLogFiles()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that closing the activity is not printed as an
                // error.
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    appendConsoleLine(consoleView, e.toString())
                }
            } finally {
                loadingStub.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        activityScope.cancel()
        super.onDestroy()
    }

    private suspend fun shareLogFiles() {
        withContext(Dispatchers.IO) {
        }
        withContext(Dispatchers.Main) {
            consoleView.text = ""
            zipShareContainer.removeAllViews()
        }
        val logFiles = withContext(Dispatchers.IO) {
            emptyList<String>()
        }
        val zipRows = withContext(Dispatchers.IO) {
            // The index is shifted by one, so the first path is labelled "File 1".
            zipFilePaths.mapIndexed { index, path -> ZipRow("File ${index + 1}", path) }
        }
        withContext(Dispatchers.Main) {
            if (logFiles.isNotEmpty()) {
                appendConsoleLine(consoleView, logFiles.joinToString(separator = ",\n"))
            }
            zipRows.forEach { appendConsoleLine(consoleView, "${it.label} at ${it.path}") }
        }
        val subject = withContext(Dispatchers.IO) {
            logFiles.joinToString(separator = ",")
        }
        val body = withContext(Dispatchers.IO) {
            zipRows.joinToString(separator = "\n") { "${it.label} at ${it.path}" }
        }
        withContext(Dispatchers.Main) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
            }
            // The chooser title reuses the subject, so it is empty when there are no log files.
            startActivity(Intent.createChooser(shareIntent, subject))
        }
    }

    private fun appendConsoleLine(view: TextView, line: String) {
        // Adds a newline before and after each line. Starting from empty text, "a" then "b" gives
        // "\na\n\nb\n", so entries end up separated by a blank line.
        view.text = "${view.text}\n$line\n"
    }
}
