package util

/**
 * Antepone la base (por ejemplo la URL del servicio de archivos) a cada ruta de la lista.
 */
class ListJoiner {
    fun join(rutas: List<String>, base: String): ArrayList<String> = ArrayList(rutas.map { base + it })
}
