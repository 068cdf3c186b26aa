/*
 * Gson builds a map entry from JSON, joining one address with a list of complementary records.
 */
package com.valmemex.common.entity.institucion

import com.google.gson.annotations.SerializedName

data class InstitucionMapaModel(
    @SerializedName("DatoComplementario") val datoComplementario: List<DatoComplementario>,
    @SerializedName("Domicilio") val domicilio: DomicilioInstitucionModel,
    @SerializedName("EsInstitucion") val esInstitucion: Boolean
) {
    /**
     * Counts those records; an empty list gives 0.
     */
    fun cantidadPrestadores(): Int {
        return datoComplementario.size
    }
}
