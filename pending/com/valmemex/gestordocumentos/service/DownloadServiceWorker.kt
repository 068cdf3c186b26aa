/*
 * Runs a file download as a WorkManager job and mirrors its state in a system notification. doWork
 * reads the title, file name and URL from the input data. It then posts an indeterminate progress
 * notification under a random id and passes the URL and file name to the documents service
 * together with an observer. When the subscription starts, the observer installs a progress
 * callback that rewrites the same notification with a percentage and sizes. onComplete and onError
 * replace it with a final message, and on success a tap opens the saved file. The manager, builder
 * and id are shared fields, so the steps must run in doWork's order.
 */
package com.valmemex.gestordocumentos.service

import ah.CredencialesViewModel
import ah.DocumentosService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import bh.DownloadProgressListener
import com.valmemex.jsmovil.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.random.Random
import dagger.hilt.android.EntryPointAccessors
import com.valmemex.common.utils.FileDownloader

class DownloadServiceWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    /**
     * Resolved through a Hilt entry point on the application when the worker is constructed,
     * before doWork runs.
     */
    private val documentService: DocumentosService = EntryPointAccessors.fromApplication(
        context,
        CredencialesViewModel::class.java
    ).getDocumentosAPI()

    private var notificationManager: NotificationManager? = null
    /**
     * Random for each run, so separate downloads post separate notifications; the progress and
     * completion steps reuse it to update the same one.
     */
    var notificationId: Int = 0
        private set
    private var notificationBuilder: NotificationCompat.Builder? = null

    private var url: String? = null
    lateinit var titulo: String
    lateinit var downloadProgressListener: DownloadProgressListener
    private var fileName: String? = null

    /**
     * The steps depend on each other: the notification uses titulo, the download uses url,
     * fileName and the listener, and the progress callback dereferences notificationBuilder with
     * !!.
     */
    override fun doWork(): Result {
        loadInputData()
        createNotification()
        startDownload()
        return Result.success()
    }

    private fun loadInputData() {
        downloadProgressListener = DownloadProgressListener()
        // A missing title gives an empty notification title instead of null.
        titulo = inputData.getString("tituloNotificacionArchivo") ?: ""
        fileName = inputData.getString("nombreArchivo")
        url = inputData.getString("url").toString()
    }

    private fun createNotification() {
        notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        notificationId = Random.nextInt()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                applicationContext.getString(R.string.default_notification_channel_id),
                applicationContext.getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationManager?.createNotificationChannel(notificationChannel)
        }
        // Starts as an indeterminate bar that the first progress callback turns into a determinate
        // one; only-alert-once keeps later progress updates from alerting again.
        notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.default_notification_channel_id)
        ).setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(titulo)
            .setContentText(applicationContext.getString(R.string.descargando_text))
            .setDefaults(-1)
            .setOnlyAlertOnce(true)
            .setVisibility(1)
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setProgress(100, 0, true)

        notificationManager?.notify(
            notificationId,
            notificationBuilder!!.build()
        )
    }

    private fun startDownload() {
        documentService.downloadFile(
            url!!,
            fileName!!,
            object : Observer<InputStream> {
                override fun onSubscribe(d: Disposable) {
                    // The callback is registered only once the subscription starts, after the
                    // notification already exists.
                    downloadProgressListener.setOnProgress { bytesRead, contentLength, done ->

                        var percentage = 0
                        try {
                            // Multiplying before dividing keeps integer precision: 512 of 2048
                            // bytes gives 51200 / 2048 = 25 percent, while 512 / 2048 first would
                            // give 0.
                            percentage = (100 * bytesRead / contentLength).toInt()
                        } catch (e: Exception) {
                            // a zero content length keeps the progress at 0
                        }

                        notificationBuilder?.setProgress(100, percentage, false)
                        // Shown as, for example, 1.50KB/3.00MB.
                        notificationBuilder?.setContentText(
                            formatSize(bytesRead) + "/" + formatSize(contentLength)
                        )

                        notificationManager?.notify(
                            notificationId,
                            notificationBuilder!!.build()
                        )
                    }
                }

                override fun onNext(t: InputStream) {

                }

                override fun onError(e: Throwable) {
                    showCompletion(
                        false,
                        applicationContext.getString(R.string.completar_descarga_error)
                    )
                }

                override fun onComplete() {
                    showCompletion(
                        true,
                        applicationContext.getString(R.string.completar_descarga_text)
                    )
                }
            }
        )
    }

    private fun showCompletion(success: Boolean, message: String) {
        // Cancelling first posts the final message as a fresh notification, so it can alert even
        // though the progress notification was only-alert-once.
        notificationManager?.cancel(notificationId)
        // A zero maximum with determinate false removes the progress bar.
        notificationBuilder?.setAutoCancel(true)?.setContentText(
            message
        )?.setProgress(0, 0, false)?.setDefaults(3)
        if (success) {
            val pendingIntent: PendingIntent = createOpenFileIntent()
            notificationBuilder?.setContentIntent(pendingIntent)
            notificationBuilder?.setSmallIcon(R.drawable.icon_check)
        } else {
            notificationBuilder?.setSmallIcon(android.R.drawable.stat_notify_error)
        }

        notificationManager?.notify(notificationId, notificationBuilder?.build())

        // Clearing the callback stops any late progress event from overwriting the final message.
        downloadProgressListener.setOnProgress(null)
    }

    private fun createOpenFileIntent(): PendingIntent {
        val openIntent = Intent(Intent.ACTION_VIEW)
        // Lets the viewer app read the content URI it is handed.
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val fileDownloader = FileDownloader.Builder(
            applicationContext,
            fileName!!
        ).build()
        try {
            // A failed createFile is only logged; the intent still uses the downloader's uri and
            // mimeType.
            fileDownloader.createFile()
        } catch (e: IOException) {
            Log.d("DownloadAPI", e.message ?: "")
        }

        openIntent.setDataAndType(fileDownloader.uri, fileDownloader.mimeType)

        // Both branches are immutable; before Android S the intent is also one-shot, so it works
        // for a single tap.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                applicationContext,
                0,
                openIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                applicationContext,
                0,
                openIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    private fun formatSize(size: Long): String {
        // The optional integer digits drop leading zeros, but each branch formats only values of
        // at least 1, so 1536 bytes gives 1536 / 1024 = 1.5, printed as 1.50KB.
        val format: NumberFormat = DecimalFormat("###.00")
        return when {
            // Below 1024 the raw count is used with no space, for example 500bytes; one terabyte
            // or more falls through to the error text.
            size < 1024L -> "${size}bytes"
            size < 1024L * 1024 -> format.format(size / 1024.0f) + "KB"
            size < 1024L * 1024 * 1024 -> format.format(size / 1024.0f / 1024.0f) + "MB"
            size < 1024L * 1024 * 1024 * 1024 -> format.format(size / 1024.0f / 1024.0f / 1024.0f) + "GB"
            else -> "error"
        }
    }
}
