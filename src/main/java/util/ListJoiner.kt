package util

/**
 * Joins each relative path of a list to a base URL (which ends with its own separator), giving the
 * full addresses of the files in the same order.
 */
class ListJoiner {
    fun join(rutas: List<String>, urlBase: String): ArrayList<String> =
        ArrayList(rutas.map { urlBase + it })
}
