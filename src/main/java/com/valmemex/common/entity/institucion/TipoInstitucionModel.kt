/*
 * Gson fills this read-only id and name from capitalized JSON keys.
 */
package com.valmemex.common.entity.institucion

import com.google.gson.annotations.SerializedName

class TipoInstitucionModel(
    @SerializedName("Id") val id: Int,
    @SerializedName("Nombre") val nombre: String
)
