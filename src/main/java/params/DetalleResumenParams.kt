/*
 * Holds the account, member, year and month, the four values getDetalleResumen takes, behind plain
 * getters.
 */
package params

class DetalleResumenParams(
    private val idCuenta: Int,
    private val idSocio: Int,
    private val anio: Int,
    private val mes: Int
) {
    fun idCuenta() = idCuenta
    fun idSocio() = idSocio
    fun anio() = anio
    fun mes() = mes
}
