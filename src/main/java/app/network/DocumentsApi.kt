package app.network

import android.content.Context
import android.util.Log
import com.valmemex.common.helpers.FileSaver
import com.valmemex.networkservices.models.AppExecutors
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException
import java.io.InputStream

class DocumentsApi(contexto: Context) {
  private var service: DocumentsService

  init {
    AppExecutors()
    // This is built once per instance, and every call on this object reuses the same service.
    service = RetrofitClient(contexto).createService(DocumentsService::class.java)
  }

  /**
   * Descarga un archivo en segundo plano y guarda su contenido en [file]
   */
  fun downloadFile(url: String, file: File, observer: Observer<InputStream>) {
    service.fetchFile(url)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
      .map(FunctionAdapter(ResponseBody::byteStream))
      .observeOn(io.reactivex.schedulers.Schedulers.computation())
      .doOnNext(FileWriterObserver<InputStream>(file))
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(observer)
  }

  /**
   * Sube el parte multiparte al Webservice especificado
   * @param filePart Parte multiparte que contiene el byte stream del objeto
   * @param idTipoDocumentacion Número entero que especifica el tipo de documento que se cargará
   * @return La llamada que entrega la respuesta para el archivo subido
   */
  fun uploadFile(filePart: MultipartBody.Part, idTipoDocumentacion: Int) =
    service.uploadFile(filePart, idTipoDocumentacion)

  // Observers
  private class FileWriterObserver<T>(private val file: File): Consumer<T> {
    // t is cast to InputStream, so any other element type throws ClassCastException here.
    override fun accept(t: T) {
      try {
        FileSaver.save(t as InputStream, file)
      } catch (e: IOException) {
        Log.d("DownloadAPI", e.message ?: "")
        throw e
      }
    }
  }
}
