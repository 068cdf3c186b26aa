package com.valmemex.common.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Entrega un archivo ya descargado en la carpeta pública de descargas (donde lo deja DownloadService)
 * como Uri del FileProvider de la app, para abrirlo o mostrarlo.
 */
class FileDownloader private constructor(
    private val context: Context,
    private val nombreArchivo: String
) {
    /** Null hasta que download() encuentra el archivo. */
    var uri: Uri? = null
        private set

    @Throws(IOException::class)
    fun download() {
        val archivo = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            nombreArchivo
        )
        if (!archivo.exists()) throw FileNotFoundException(archivo.path)
        uri = FileProvider.getUriForFile(context, context.packageName, archivo)
    }

    class Builder(private val context: Context, private val fileNameBase: String) {
        fun build() = FileDownloader(context, fileNameBase)
    }
}
