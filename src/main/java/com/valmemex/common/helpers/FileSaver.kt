package com.valmemex.common.helpers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Helper genérico para guardar archivos a disco.
 *
 * - Crea directorio padre si no existe
 * - Elimina archivo previo si existe
 * - Buffer de 128KB
 */
object FileSaver {
    fun save(input: InputStream, file: File) {
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        if (file.exists()) file.delete()

        val output = FileOutputStream(file)
        output.use {
            input.use {
                val buffer = ByteArray(128 * 1024)
                while (true) {
                    val bytesRead = input.read(buffer)
                    if (bytesRead == -1) break
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
            }
        }
    }
}
