package credencial

import java.io.Serializable

/**
 * A member's virtual credential as the screens show it, written from its one call
 * (SocioCredencialVirtualModel.toSocioCredencialVirtualModelUi): the same seven values, in order.
 */
data class SocioCredencialVirtualModelUi(
    val numero: Int,
    val orden: Int,
    val apellidoNombre: String,
    val idPersona: Int,
    val numeroTarjeta: Long,
    val numeroIin: Int,
    val digitoVerificacion: Int
) : Serializable
