/*
 * Turns picker and document URIs into file paths, loads images scaled and upright, and saves
 * images and PDFs to storage. Image picking goes from createImageIntent to getFilePathFromUri,
 * which decodes the picked stream and saves it again through saveBitmapAsJpeg and createImageFile
 * into the folder from getAlbumDir. decodeScaledBitmap reads the bounds first, picks a
 * power-of-two sample size below maxDimension, then applies the EXIF rotation. getDocumentPath
 * resolves provider URIs by querying the _data column through getDataColumn.
 */
package app.files

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileUtils {
  /**
   * Decoding keeps halving while either side is at or above this many pixels.
   */
  private val maxDimension = 3072
  private val albumDirProvider: AlbumDirProvider? = PublicPicturesAlbum()

  /**
   * Returns a filesystem path for the URI, or null for any scheme or authority not handled below.
   * Plain content URIs read the _data column, except the photos authority, whose last path segment
   * is returned as is.
   */
  fun getDocumentPath(context: Context, uri: Uri): String? {
    if (!DocumentsContract.isDocumentUri(context, uri)) {
      when {
        "content".equals(uri.scheme!!, ignoreCase = true) -> {
          return if ("com.google.android.apps.photos.content" == uri.authority)
            uri.lastPathSegment
          else
            getDataColumn(context, uri, null, null)
        }
        "file".equals(uri.scheme!!, ignoreCase = true) -> {
          return uri.path
        }
      }
    } else {
      val docId = DocumentsContract.getDocumentId(uri)
      when (uri.authority) {
        "com.android.providers.media.documents" -> {
          // Media document ids look like type:id, so image:42 queries with _id=42. The type part
          // is not consulted, so every media document is looked up in the images table.
          val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
          val type = split[0]

          val contentUri = when (type) {
            // Todo: Agregar más tipos si se requiere soporte para otro tipo de archivos
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
          }

          val selection = "_id=?"
          val selectionArgs = arrayOf(split[1])

          return getDataColumn(context, contentUri, selection, selectionArgs)
        }
        "com.android.externalstorage.documents" -> {
          val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
          val type = split[0]

          // Only the primary volume is mapped, by appending the part after the colon to the
          // external storage root. Other volumes give null.
          return when {
            "primary".equals(type, ignoreCase = true) -> {
              Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
            else -> null
          }
        }
        "com.android.providers.downloads.documents" -> {
          // Only a numeric document id maps to a content URI. Any other id yields null.
          val id = docId.toLongOrNull() ?: return null
          val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
          return getDataColumn(context, contentUri, null, null)
        }
      }
    }
    return null
  }

  /**
   * Queries only the _data column with the given filter and returns the first row's value. Returns
   * null when there is no cursor or no rows. The finally block closes the cursor even on the early
   * return.
   */
  private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    val column = "_data"
    val projection = arrayOf(column)
    var cursor: Cursor? = null
    try {
      cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
      if (cursor != null && cursor.moveToFirst()) {
        val columnIndex = cursor.getColumnIndexOrThrow(column)
        return cursor.getString(columnIndex)
      }
    } finally {
      cursor?.close()
    }
    return null
  }

  private fun rotateBitmap(bitmap: Bitmap, rotation: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotation)
    // The rotation is about the origin and createBitmap fits the result to its new bounds, so for
    // 90 or 270 degrees width and height swap.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
  }

  @Throws(IOException::class)
  fun copyStream(inn: InputStream, out: OutputStream) {
    // Copies in 8 KB chunks until read reports end of stream. Neither stream is closed here, so
    // the caller owns both.
    val buff = ByteArray(1024 * 8)
    var len = inn.read(buff)
    while (len > 0) {
      out.write(buff, 0, len)
      len = inn.read(buff)
    }
  }

  @Throws(IOException::class)
  fun createImageFile(): File {
    // Create an image file name
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "IMG_" + timeStamp + "_"
    // createTempFile adds a random part before .jpg, so names stay unique within the same second.
    // A null album directory makes it use the system temp directory.
    return File.createTempFile(imageFileName, ".jpg", getAlbumDir())
  }

  /**
   * Returns the path of a new JPEG copy of the picked image, not the source's own path. Null when
   * there is no authority, the stream cannot be opened, or it does not decode. Other IOExceptions
   * from saving propagate.
   */
  fun getFilePathFromUri(context: Context, uri: Uri): String? {
    if (uri.authority == null)
      return null
    var imageStream: InputStream? = null
    try {
      imageStream = context.contentResolver.openInputStream(uri)
      val bitmap = BitmapFactory.decodeStream(imageStream) ?: return null
      return saveBitmapAsJpeg(context, bitmap)
    } catch (e: FileNotFoundException) {
      e.printStackTrace()
    } finally {
      try {
        if (imageStream != null)
          imageStream.close()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
    return null
  }

  fun createImageIntent(): Intent {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    intent.type = "image/*"
    return intent
  }

  fun createAnyFileIntent(): Intent {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    intent.type = "*/*"
    return intent
  }

  /**
   * Escala y carga la imagen dentro de la app
   * @param path Ruta de la imagen a cargar
   * @return El mapa de bits, o nulo en caso de falla
   */
  fun decodeScaledBitmap(path: String?): Bitmap? {
    // Dimensiones del archivo
    val bmOptions = BitmapFactory.Options()
    bmOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, bmOptions)

    // Only the bounds were decoded above. An unreadable file leaves -1 here, so the loop is
    // skipped.
    val originalWidth = bmOptions.outWidth
    val originalHeight = bmOptions.outHeight

    var width = originalWidth
    var height = originalHeight

    var inSampleSize = 1

    // Reducir a la mitad hasta que ambas dimensiones queden por debajo del máximo
    while (width >= maxDimension || height >= maxDimension) {
      width /= 2
      height /= 2
      inSampleSize *= 2
    }
    val scaledOptions = BitmapFactory.Options()
    scaledOptions.inSampleSize = inSampleSize

    // Cargar el bitmap
    val bitmap = BitmapFactory.decodeFile(path, scaledOptions)

    val exif: ExifInterface
    try {
      exif = ExifInterface(path!!)
      // A missing tag reads as ORIENTATION_UNDEFINED, which falls to else and returns the bitmap
      // unrotated.
      val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
      // Only pure 90, 180 and 270 rotations are applied; mirrored orientations return the bitmap
      // as decoded. Null comes back only when the EXIF data cannot be read.
      return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
        else -> bitmap
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return null
  }

  fun getAlbumDir(): File? {
    var storageDir: File? = null

    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
      storageDir = albumDirProvider!!.getAlbumDir("Examplecorp")
      if (storageDir != null) {
        // mkdirs also returns false when the folder already exists, so exists() tells an existing
        // folder apart from a failed creation.
        if (!storageDir.mkdirs()) {
          if (!storageDir.exists()) {
            Log.d("CameraSample", "Falló al crear el directorio")
            return null
          }
        }
      }
    } else {
      Log.v("examplemovil", "Almacenamiento externo no agregado para LECTURA/ESCRITURA.")
    }
    return storageDir
  }

  fun getFileSizeMb(path: String): Float {
    // File.length is 0 for a missing path, so such a file counts as 0 MB. 1,572,864 bytes give
    // 1.5.
    return File(path).length() / 1024f / 1024f
  }

  fun getTotalSizeMb(listadoArchivos: List<String>): Float {
    var resultado = 0.0f
    for (archivo in listadoArchivos)
      resultado += getFileSizeMb(archivo)
    return resultado
  }

  /**
   * Salva un archivo PDF basado en un InputStream en el almacenamiento
   * @param inn El Inputstream que trae la información
   * @return El archivo guardado en el dispositivo o nulo si no se pudo guardar
   */
  fun savePdfFile(contexto: Context, inn: InputStream, solicitudEnCurso: String? = null): File? {
    return try {
      val filePath = contexto.getExternalFilesDir(Environment.getExternalStorageDirectory().toString()+"/Documents")
      val file: File
      // With a request id, the PDF goes into the album folder as Solicitud_ plus the id and a
      // random part. Otherwise it goes into filePath.
      file = if (solicitudEnCurso != null) {
        val albumFile = getAlbumDir()
        File.createTempFile("Solicitud_" + solicitudEnCurso + "_", ".pdf", albumFile)
      } else
        File.createTempFile("examplecorp", ".pdf", filePath)
      // Deletion happens only when the VM exits normally, so the returned file stays usable
      // meanwhile. Any exception gives null, and the input stream is left open.
      file.deleteOnExit()
      FileOutputStream(file).use { copyStream(inn, it) }
      file
    } catch (e: Exception) {
      null
    }
  }

  /**
   * @param image Guarda el bitmap comprimido en formato 75 Jpeg
   * @return La ruta del archivo guardado
   */
  @kotlin.jvm.Throws(IOException::class)
  fun saveBitmapAsJpeg(context: Context, image: Bitmap): String {
    val bytes = ByteArrayOutputStream()
    // Compresses at quality 75 into memory first, then writes the bytes to a new file from
    // createImageFile.
    image.compress(Bitmap.CompressFormat.JPEG, 75, bytes)
    val f = createImageFile()
    f.writeBytes(bytes.toByteArray())
    return f.absolutePath
  }
}
