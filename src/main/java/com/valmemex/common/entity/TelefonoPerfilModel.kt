/*
 * Serializable phone entry whose Numero PerfilSocioModel.stringTelefono displays.
 */
package com.valmemex.common.entity

import java.io.Serializable

class TelefonoPerfilModel: Serializable {
    @JvmField
    var Id: Int = 0
    @JvmField
    var Numero: String? = null
    
    constructor() {

    }
}
