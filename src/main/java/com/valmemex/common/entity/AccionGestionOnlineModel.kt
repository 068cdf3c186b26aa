/*
 * Serializable holder of a description string and an Int Id, zero by default.
 */
package com.valmemex.common.entity

import java.io.Serializable

class AccionGestionOnlineModel : Serializable {
    //region Properties
    @JvmField var Descripcion: String? = null
    @JvmField var Id: Int = 0
    //endregion
}
