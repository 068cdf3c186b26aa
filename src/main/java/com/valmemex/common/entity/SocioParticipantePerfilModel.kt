/*
 * Serializable record of one account participant, read by PerfilSocioModel.getStringParticipantes
 * to build each participant's text block.
 */
package com.valmemex.common.entity

import java.io.Serializable

class SocioParticipantePerfilModel : Serializable {
    @JvmField
    var IdPersona: Int = 0
    @JvmField
    var ApellidoNombre: String? = null
    @JvmField
    var Orden: Int = 0
    @JvmField
    var Numero: Int = 0
    @JvmField
    var Plan: String? = null

    constructor() {

    }
}
