package app.network

import e.b.g_2
import h.d0
import h.w
import j.z.f_2
import j.z.l
import j.z.o
import j.z.q
import j.z.s
import j.z.y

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
  @f_2
  @j.z.w
  fun fetchFile(@y url: String): g_2<d0>

  /**
   * Sube un archivo al WebService usando una petición Multipart
   * @param idTipoDocumentacion: ID que representa el tipo de documento a leer
   * @param filePart Archivo en formato multipart listo para enviarse
   * @return El [Call] para ese documento, el cual puede contener errores de excepción si falló  de alguna manera
   */
  @l
  @o("api/gestorDocumentos/subirArchivo/{idTipoDocumentacion}")
  fun uploadFile(
    @q filePart: w.b_2,
    @s("idTipoDocumentacion") idTipoDocumentacion: Int
  ): j.b_2<d0>
}
