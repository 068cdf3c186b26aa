/*
 * Mutable holder for a bank entity with its type, branch list, selected branch and chosen account
 * type; fields start as 0 or null.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import java.util.List

class EntidadBancariaModel {
    var Id: Int = 0
    var Nombre: String? = null
    var CodigoBanco: String? = null
    var TipoEntidad: TipoEntidadModel? = null
    var SucursalesEntidad: List<SucursalConsultaModel>? = null
    var Sucursal: SucursalConsultaModel? = null
    var NombreTipoCuentaNombre: String? = null
    var idTipoCuenta: Int = 0
}
