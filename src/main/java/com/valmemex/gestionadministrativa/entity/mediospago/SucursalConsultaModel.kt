/*
 * Serializable bank branch with an id, a name and an Int branch code.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

import java.io.Serializable

class SucursalConsultaModel: Serializable {

    var Id: Int = 0
    var Nombre: String? = null
    var CodigoSucursalBancaria: Int = 0
}
