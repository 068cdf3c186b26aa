/*
 * Uploads one file per intent as a multipart request and reports the outcome to the caller's
 * ResultReceiver. onHandleIntent reads the document, type id and receiver from the extras. Then
 * uploadFile enqueues the request and blocks on a latch, so the worker does not finish before a
 * callback has sent either code 1 with the name and id, or code 0 with the id.
 */
package com.valmemex.gestordocumentos.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import upload.model.UploadDocument as Documento
import app.network.DocumentsApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.CountDownLatch

class UploadService : IntentService("DownloadService") {

    private var document: Documento? = null

    /**
     * Falls back to 0 when the intent carries no idTipoDocumentacion extra.
     */
    private var documentTypeId: Int = 0

    lateinit var receiver: ResultReceiver

    lateinit var mDocumentosService: DocumentsApi

    /**
     * Result code 0 with only the document id lets the receiver tell which upload failed.
     */
    private fun sendFailure() {
        val bundle = Bundle().apply {
            putInt("CAMPO_ID_ARCHIVO", document!!.id)
        }
        receiver.send(0, bundle)
    }

    private fun sendSuccess(result: String) {
        val bundle = Bundle().apply {
            putString("NOMBRE_ARCHIVO", result)
            putInt("CAMPO_ID_ARCHIVO", document!!.id)
        }
        receiver.send(1, bundle)
    }

    private fun readExtras(intent: Intent?) {
        mDocumentosService = DocumentsApi(applicationContext)

        document = intent!!.getSerializableExtra("DOCUMENTO") as Documento
        documentTypeId = intent.getIntExtra("idTipoDocumentacion", 0)
        receiver = intent.getParcelableExtra<Parcelable>("CAMPO_RESULT_RECEIVER") as ResultReceiver
    }

    override fun onHandleIntent(intent: Intent?) {

        readExtras(intent)
        uploadFile()
    }

    private fun uploadFile() {

        var success = false
        // The document's name is used as the local path of the file to send.
        val path = document!!.name
        val file = File(path)
        val fileRequestBody = RequestBody.create("image/*".toMediaType(), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)

        // enqueue is asynchronous, so the worker waits on the latch until the response arrives.
        val done = CountDownLatch(1)
        mDocumentosService.uploadFile(filePart, documentTypeId).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                sendFailure()
                done.countDown()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only exactly 200 counts as success; another 2xx code such as 201 still goes to
                // sendFailure.
                success = response.isSuccessful && response.code() == HttpURLConnection.HTTP_OK

                if (!success) {
                    sendFailure()
                } else {
                    // The HTTP status message, not the response body, is sent as the file name.
                    sendSuccess(response.message().toString())
                }
                done.countDown()
            }

        })
        done.await()
    }

}
