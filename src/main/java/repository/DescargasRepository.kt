/*
 * Downloads a URL under a file name and yields a stream that may be null.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import java.io.InputStream

interface DescargasRepository {
    suspend fun descargar(url: String, nombreArchivo: String): Result<InputStream?>
}
