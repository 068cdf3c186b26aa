package app.network

import io.reactivex.Observable
import okhttp3.ResponseBody
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The upload path placeholder has the same name as the idTipoDocumentacion argument. Renaming one
 * without the other breaks the mapping between them.
 */
interface DocumentsService {
  /**
   * Descarga un archivo arbitrario (documento o imagen) usando el Observable.
   * @param url La URL del recurso solicitado
   * @return Un Observable genérico que emitirá el cuerpo de la respuesta con el recurso solicitado o un error.
   */
  @GET
  @retrofit2.http.Streaming
  fun fetchFile(@Url url: String): Observable<ResponseBody>

  /**
   * Sube un archivo al WebService usando una petición Multipart
   * @param idTipoDocumentacion: ID que representa el tipo de documento a leer
   * @param filePart Archivo en formato multipart listo para enviarse
   * @return El [Call] para ese documento, el cual puede contener errores de excepción si falló  de alguna manera
   */
  @Multipart
  @POST("api/gestorDocumentos/subirArchivo/{idTipoDocumentacion}")
  fun uploadFile(
    @Part filePart: MultipartBody.Part,
    @Path("idTipoDocumentacion") idTipoDocumentacion: Int
  ): retrofit2.Call<ResponseBody>
}
