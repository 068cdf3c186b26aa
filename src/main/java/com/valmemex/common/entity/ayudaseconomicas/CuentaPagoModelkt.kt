package com.valmemex.common.entity.ayudaseconomicas

/**
 * Data class para mapear la informaci√≥n de la cuenta de pago
 */
data class CuentaPagoModelkt (
        val EntidadNombre: String,
        val Id: Int,
        val NumeroCuentaPago: String,
        val SucursalNombre: String,
        val TipoCuenta: String
) {
    /**
     * Replaces the generated data class text, so only the account number, labelled as CBU, is
     * shown and the other fields are left out.
     */
    override fun toString(): String {
        return "CBU: $NumeroCuentaPago"
    }
}
