package app.files

class UrlListBuilder {
  /**
   * Construye una lista con la ruta completa para obtener cada uno de los archivos de la solicitud
   * @param listaHashArchivos Lista con el hash de cada uno de los archivos
   * @param baseUrl La ruta base con la que se obtiene cualquier archivo
   * @return Una lista con la ruta a cada uno de los archivos asociados a una solicitud
   */
  fun buildUrls(listaHashArchivos: ArrayList<String>, baseUrl: String): ArrayList<String> {
    // Each hash is appended verbatim, so baseUrl must end with its own separator. For example,
    // "files/" + "ab12" gives "files/ab12". Input order is preserved.
    return if (listaHashArchivos.isEmpty())
      arrayListOf()
    else {
      val listaRutasArchivos = ArrayList<String>(listaHashArchivos.size)
      for (hashArchivo in listaHashArchivos)
        listaRutasArchivos.add(baseUrl + hashArchivo)
      listaRutasArchivos
    }
  }
}
