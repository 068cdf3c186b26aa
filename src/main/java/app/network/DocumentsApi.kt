package app.network

import android.content.Context
import android.util.Log
import app.network2.ApiClient2
import com.valmemex.common.helpers.FileSaver
import com.valmemex.networkservices.models.AppExecutors
import e.b.i_2
import e.b.p.c_2
import h.d0
import h.w
import java.io.File
import java.io.IOException
import java.io.InputStream

class DocumentsApi(contexto: Context) {
  private var service: DocumentsService

  init {
    AppExecutors()
    // This is built once per instance, and every call on this object reuses the same service.
    service = ApiClient2(contexto).createService(DocumentsService::class.java)
  }

  /**
   * Descarga un archivo en segundo plano y guarda su contenido en [file]
   */
  fun downloadFile(url: String, file: File, observer: i_2<InputStream>) {
    service.fetchFile(url)
      .l(e.b.s.a.b())
      .n(e.b.s.a.b())
      .f(FunctionAdapter(d0::a))
      .g(e.b.s.a.a())
      .d(FileWriterObserver<InputStream>(file))
      .g(e.b.m.b.a.a())
      .a(observer)
  }

  /**
   * Sube el parte multiparte al Webservice especificado
   * @param filePart Parte multiparte que contiene el byte stream del objeto
   * @param idTipoDocumentacion Número entero que especifica el tipo de documento que se cargará
   * @return La llamada que entrega la respuesta para el archivo subido
   */
  fun uploadFile(filePart: w.b_2, idTipoDocumentacion: Int) =
    service.uploadFile(filePart, idTipoDocumentacion)

  // Observers
  private class FileWriterObserver<T>(private val file: File): c_2<T> {
    // t is cast to InputStream, so any other element type throws ClassCastException here.
    override fun a(t: T) {
      try {
        FileSaver.save(t as InputStream, file)
      } catch (e: IOException) {
        Log.d("DownloadAPI", e.message)
      }
    }
  }
}
