/*
 * Id and name pair describing one account state.
 */
package com.valmemex.common.entity.cuentacorriente

class EstadoCuentaCorriente (
    var IdEstado : Int,
    var NombreEstado : String
)
