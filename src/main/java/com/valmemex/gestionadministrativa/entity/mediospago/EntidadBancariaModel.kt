/*
 * Bank entity record that bundles id, name, bank code and account-type fields with its entity
 * type, its branch list and one separate Sucursal; every non-Int field is nullable.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

class EntidadBancariaModel {

    var Id: Int = 0
    var Nombre: String? = null
    var NombreTipoCuentaNombre: String? = null
    var TipoEntidad: TipoEntidadModel? = null
    var SucursalesEntidad: List<SucursalConsultaModel>? = null
    var idTipoCuenta: Int = 0
    var CodigoBanco: String? = null
    var Sucursal: SucursalConsultaModel? = null
}
