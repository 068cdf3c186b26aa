package params

/**
 * calle, numero, codigo postal y localidad para api/DatosPersonales/OpcionesMerlin.
 */
class OpcionesMerlinParams(
    private val calle: String,
    private val numero: String,
    private val codigoPostal: String,
    private val nombreLocalidad: String
) {
    fun first() = calle
    fun second() = numero
    fun third() = codigoPostal
    fun fourth() = nombreLocalidad
}
