package contrasenia

/**
 * Pedido de contrasenia provisoria (api/cuenta/restablecercontrasenia).
 */
class ContraseniaProvisoriaModel(
    var Email: String? = null,
    var NumeroDocumento: String? = null
)
