/*
 * Pairs an address with its list of complementary entries and an institution flag, all filled by
 * Gson from the JSON keys shown.
 */
package com.valmemex.common.entity.profesionales

import com.google.gson.annotations.SerializedName

data class DomicilioProfesionalMapaModel(
        @SerializedName("Domicilio")
        var domicilio: DomicilioProfesionalModel? = null,
        @SerializedName("DatoComplementario")
        var datoComplementario: ArrayList<DatoComplementarioDomicilioProfesionalModel>? = null,
        @SerializedName("EsInstitucion")
        var esInstitucion: Boolean? = null) {

    /**
     * Requires datoComplementario to be set, because the non-null assertion throws when the list
     * is null.
     */
    fun cantidadPrestadores (): Int = datoComplementario!!.size

}
