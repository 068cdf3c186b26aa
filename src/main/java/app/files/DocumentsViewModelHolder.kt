package app.files

import java.util.ArrayList

/**
 * Lets callers hand over a file list without depending on the implementing class.
 */
interface DocumentsViewModelHolder {
  /**
   * Entrega al modelo de vista del gestor de documentos la lista de archivos
   * @param archivos Lista de strings con los archivos
   */
  fun setViewModelGestorDocumentos(archivos: ArrayList<String>)
}
