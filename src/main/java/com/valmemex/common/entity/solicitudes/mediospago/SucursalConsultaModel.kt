/*
 * Serializable mutable holder of an Id, a Nombre and a CodigoSucursalBancaria, with empty
 * defaults.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import java.io.Serializable

class SucursalConsultaModel(
) : Serializable {
    var Id : Int = 0
    var Nombre : String ?= null
    var CodigoSucursalBancaria : Int = 0
}
