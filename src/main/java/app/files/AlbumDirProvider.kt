package app.files

import java.io.File

/**
 * Interfaz que provee de una localización para el Album de imágenes
 */
interface AlbumDirProvider {
  /**
   * Devuelve el directorio del álbum con el nombre indicado
   */
  fun getAlbumDir(albumName: String): File?
}
