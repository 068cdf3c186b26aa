/*
 * Plain id and name pair; EntidadBancariaModel holds one as TipoEntidad.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

class TipoEntidadModel {

    var Id: Int = 0
    var Nombre: String? = null
}
