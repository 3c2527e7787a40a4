/*
 * Dialog button handler that opens a non-cancelable progress dialog and runs downloadFile on the
 * IO dispatcher inside the activity's lifecycleScope. On a null result it swaps the progress
 * dialog for a failure message. Otherwise it passes the APK to AminUpdater.install. The
 * ProgressBar built here is the one downloadFile updates.
 */
package io.element.android.x.amin

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DownloadClickListener(
    private val updater: AminUpdater,
    private val activity: ComponentActivity,
    private val release: AminRelease,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Max 100 matches the 0–100 percentages that downloadFile writes.
        val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
            .apply { max = 100 }
        val container = LinearLayout(activity).apply {
            setPadding(64, 32, 64, 0)
            addView(bar)
        }
        val progressDialog = AlertDialog.Builder(activity)
            .setTitle(AminUpdater.text(activity, "downloading", ""))
            .setView(container)
            .setCancelable(false)
            .show()

        // Because this runs in lifecycleScope, the download is cancelled if the activity is
        // destroyed; the progress dialog is then dismissed on completion, so its window doesn't leak.
        activity.lifecycleScope.launch {
            // Null covers every download failure, including a hash mismatch, so one error dialog
            // handles them all.
            val apk = withContext(Dispatchers.IO) { downloadFile(activity, release, bar) } ?: run {
                progressDialog.dismiss()
                AlertDialog.Builder(activity)
                    .setMessage(AminUpdater.text(activity, "failed", ""))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                return@launch
            }
            // The dialog is dismissed before install so it is not left showing over the installer.
            progressDialog.dismiss()
            AminUpdater.install(activity, apk)
        }.invokeOnCompletion { progressDialog.dismiss() }
    }
}
