/*
 * Uploads a document's file through the documents service as a background job and turns the HTTP
 * response into a WorkManager result. doWork runs loadDocument, which fills the service, document
 * and type id fields, and then uploadFile, which reads them, so the loading step must come first.
 * Errors while loading are only logged and leave document null, which uploadFile reports as a
 * failure.
 */
package com.valmemex.gestordocumentos.service

import ah.CredencialesViewModel
import ah.DocumentosService
import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import dagger.hilt.android.EntryPointAccessors
import ug.Documento

/**
 * Uploads one document described by input data and reports the outcome through the keys
 * NOMBRE_ARCHIVO, CAMPO_ID_ARCHIVO and TIPO_ERROR.
 */
class UploadServiceWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    /**
     * Set before the document is parsed, so whenever document is non-null this is initialized and
     * uploadFile can call it.
     */
    private lateinit var mDocumentosService: DocumentosService
    private var document: Documento? = null
    private var documentTypeId: Int = 0

    private fun loadDocument() {
        try {
            mDocumentosService = EntryPointAccessors.fromApplication(
                applicationContext,
                CredencialesViewModel::class.java
            ).getDocumentosAPI()
            // A missing idTipoDocumentacion sends 0.
            documentTypeId = inputData.getInt("idTipoDocumentacion", 0)
            var archivoString: String? = inputData.getString("DOCUMENTO")
            val gson = Gson()
            // Malformed JSON throws and is caught below; a missing DOCUMENTO key gives a null
            // document.
            document = gson.fromJson(archivoString, Documento::class.java)
        } catch (e: Exception) {
            Log.e("DownloadAPI", e.message + "")
        }
    }

    private fun uploadFile(): Result {
        val filePath = document?.filePath
        val file = if (filePath == null) null else File(filePath)
        var filePart: MultipartBody.Part? = null
        if (file != null) {
            val requestFile: RequestBody =
                file.asRequestBody(
                    "image/*".toMediaTypeOrNull()
                )
            filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        }

        if (filePart != null) {
            // The response comes back directly, so the worker blocks on this call; a null result
            // is treated the same as a missing file.
            val resultado: Response<ResponseBody>? =
                mDocumentosService.uploadDocument(
                    filePart,
                    documentTypeId
                )
            if (resultado != null) {
                // Only a 200 counts as success; other 2xx codes fall through to the failure
                // branches.
                if (resultado.isSuccessful && resultado.code() == 200) {
                    // The HTTP status message is what goes out as NOMBRE_ARCHIVO.
                    val outputData: Data = buildSuccessData(resultado.message().toString())
                    return Result.success(outputData)
                } else if (resultado.message().isNullOrEmpty()) {
                    // TIPO_ERROR 0 marks failures without a server message (no file, no response,
                    // or an empty message); 2 marks one the server described.
                    return Result.failure(buildFileIdData())
                } else {
                    // For example, a 201 with the message "Created" lands here: a failure with
                    // NOMBRE_ARCHIVO "Created" and TIPO_ERROR 2.
                    val outputData: Data =
                        buildErrorData(resultado.message())
                    return Result.failure(outputData)
                }
            } else {
                return Result.failure(buildFileIdData())
            }
        } else {
            return Result.failure(buildFileIdData())
        }
    }

    private fun buildSuccessData(nombreArchivo: String): Data {
        // CAMPO_ID_ARCHIVO is -1 when the document or its fileId is missing.
        return Data.Builder()
            .putString(
                "NOMBRE_ARCHIVO",
                nombreArchivo
            ).putInt(
                "CAMPO_ID_ARCHIVO",
                document?.fileId ?: -1
            ).build()
    }

    /**
     * Uses the same keys as a success plus TIPO_ERROR 2, so a reader can tell the outcomes apart
     * by whether TIPO_ERROR is present.
     */
    private fun buildErrorData(nombreArchivo: String): Data {
        return Data.Builder()
            .putString(
                "NOMBRE_ARCHIVO",
                nombreArchivo
            ).putInt(
                "CAMPO_ID_ARCHIVO",
                document?.fileId ?: -1
            ).putInt("TIPO_ERROR", 2).build()
    }

    private fun buildFileIdData(): Data {
        return Data.Builder().putInt(
            "CAMPO_ID_ARCHIVO",
            document?.fileId ?: -1
        ).putInt("TIPO_ERROR", 0).build()
    }

    /**
     * Never returns retry, so WorkManager does not rerun a failed upload on its own.
     */
    override fun doWork(): Result {
        loadDocument()
        return uploadFile()
    }
}
