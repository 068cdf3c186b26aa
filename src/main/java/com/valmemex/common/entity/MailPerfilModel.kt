/*
 * Serializable pair of a description and an Int Id defaulting to zero.
 */
package com.valmemex.common.entity

import java.io.Serializable

class MailPerfilModel: Serializable {
    var Descripcion: String? = null
    var Id: Int = 0
}
