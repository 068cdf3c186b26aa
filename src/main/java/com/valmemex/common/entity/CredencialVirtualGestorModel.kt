/*
 * Pairs one virtual credential with fechaGrabacion, a Long defaulting to zero.
 */
package com.valmemex.common.entity

class CredencialVirtualGestorModel {
    //region Properties
    var credencialesVirtuales: CredencialVirtualModel? = null
    var fechaGrabacion: Long = 0
    //endregion
}
