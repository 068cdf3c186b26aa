/*
 * Holds the email, document number, previous password and new password entered twice, all as
 * nullable strings.
 */
package com.valmemex.common.entity

class CambioContraseniaViewModel() {
    //region Properties
    @JvmField var Email: String? = null
    @JvmField var NumeroDocumento: String? = null
    @JvmField var ContraseniaAnterior: String? = null
    @JvmField var ContraseniaNueva: String? = null
    @JvmField var ContraseniaNuevaConfirmacion: String? = null
    //endregion
}
