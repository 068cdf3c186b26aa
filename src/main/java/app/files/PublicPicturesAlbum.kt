/*
 * Places each named album as a subfolder of the shared public Pictures directory.
 */
package app.files

import android.os.Environment

import java.io.File

class PublicPicturesAlbum: AlbumDirProvider {
  override fun getAlbumDir(albumName: String): File? {
    return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
      albumName)
  }
}
