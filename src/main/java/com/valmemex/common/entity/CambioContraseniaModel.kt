/*
 * Carries the fields for a password change. JvmField exposes each as a plain Java field with no
 * getters or setters, and all default to null.
 */
package com.valmemex.common.entity

class CambioContraseniaModel(
    @JvmField var NumeroDocumento: String? = null,
    @JvmField var Email: String? = null,
    @JvmField var ContraseniaAnterior: String? = null,
    @JvmField var ContraseniaNueva: String? = null,
    @JvmField var ContraseniaNuevaConfirmacion: String? = null
)
