/*
 * Runs one file download per intent on the IntentService worker thread and reports it through a
 * notification. onHandleIntent reads the extras, posts an in-progress notification under a random
 * id, then starts the download. The observer's onError or onComplete calls showResult, which
 * reposts that same id with the final text. On success it also adds a tap action that opens the
 * saved file as a PDF. The manager, builder, id and output file are kept in fields so these later
 * steps reuse what was created first.
 */
package com.valmemex.gestordocumentos.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.example.gestordocumentos.R
import app.network.DocumentsApi
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.InputStream
import kotlin.random.Random

class DownloadService : IntentService("DownloadService") {

    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Random for each intent; the same id is used to update and cancel this download's
     * notification.
     */
    private var notificationId = 0
    lateinit var titulo: String

    lateinit var downloadProgressListener: ProgressCallbackHolder

    lateinit var mDocumentosService: DocumentsApi

    /**
     * Set by startDownload and read by createOpenIntent to build the content URI for the saved
     * file.
     */
    private var outputFile: File? = null

    private var url: String? = null
    private var fileName: String? = null

    override fun onHandleIntent(intent: Intent?) {
        // Must run first: it sets titulo, which the builder reads below, and it creates the API
        // and progress holder.
        readIntentExtras(intent)

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationId = Random.nextInt()
        // Android 8.0 and later need the channel to exist before a notification can be posted on
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(getString(R.string.channel_id), channelName, importance)
            notificationManager!!.createNotificationChannel(notificationChannel)
        }
        notificationBuilder =
            NotificationCompat.Builder(this, getString(R.string.channel_id)).apply {
                setSmallIcon(android.R.drawable.stat_sys_download)
                setContentTitle(titulo)
                setContentText(getString(R.string.descarga_message))
                setDefaults(-1)
                setPriority(-1)
                setDefaults(0)
                setAutoCancel(true)
            }

        notificationManager!!.notify(notificationId, notificationBuilder!!.build())

        startDownload()
    }

    private fun startDownload() {
        val downloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Saved under the public Downloads directory with the name taken from the intent extra.
        outputFile = File(downloadsDir, fileName!!)

        mDocumentosService.downloadFile(url!!, outputFile!!, object : Observer<InputStream> {
            override fun onSubscribe(d: Disposable) {
                downloadProgressListener.callback = { done, total, finishing -> }
            }

            override fun onNext(t: InputStream) {

            }

            override fun onError(e: Throwable) {
                showResult(false, getString(R.string.completar_descarga_error))
            }

            override fun onComplete() {
                showResult(true, getString(R.string.completar_descarga_text))
            }
        })
    }

    /**
     * Cancels the progress notification and posts the final one under the same id; on failure no
     * content intent is set.
     */
    private fun showResult(success: Boolean, text: String) {
        try {
            notificationManager!!.cancel(notificationId)
            notificationBuilder!!.apply {
                setAutoCancel(true)
                setContentText(text)
                setStyle(NotificationCompat.BigTextStyle())
                // A max of zero with indeterminate false removes any progress bar from the
                // notification.
                setProgress(0, 0, false)
            }
            if (success) {
                val pendingIntent = createOpenIntent()
                notificationBuilder!!.setContentIntent(pendingIntent)
                notificationBuilder!!.setSmallIcon(R.drawable.ic_logo_icon)
            } else {
                notificationBuilder!!.setSmallIcon(android.R.drawable.stat_notify_error)
            }
            notificationManager!!.notify(notificationId, notificationBuilder!!.build())
            // Libera el callback de progreso de la descarga
            downloadProgressListener.callback.let { downloadProgressListener.callback = null }
        } catch (e: Exception) {
            Log.e("Exception", "DownloadService - fun finalizar")
        }
    }

    /**
     * Mostrar intent con PDF, para visualizarlo.
     */
    private fun createOpenIntent(): PendingIntent {
        val target = Intent(Intent.ACTION_VIEW)
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority is the package name, so a FileProvider with that authority must be
        // declared for this call to resolve.
        val fileUri = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName,
                outputFile!!
        )
        target.setDataAndType(fileUri, "application/pdf")
        // FLAG_IMMUTABLE keeps whoever fires the wrapped intent from altering it.
        return PendingIntent.getActivity(applicationContext, 0, target, PendingIntent.FLAG_IMMUTABLE)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        notificationManager!!.cancel(notificationId)
    }

    private fun readIntentExtras(intent: Intent?) {
        downloadProgressListener = ProgressCallbackHolder()
        mDocumentosService = DocumentsApi(applicationContext)

        // The title extra is required, and a missing one throws here; the name and URL stay
        // nullable until startDownload asserts them.
        titulo = intent!!.getStringExtra("tituloNotificacionArchivo")!!
        fileName = intent.getStringExtra("nombreArchivo")
        url = intent.getStringExtra("url")
    }
}
