/*
 * Gson-mapped address record whose JSON keys match its property names. Every property is nullable
 * and defaults to null, so a key that is absent stays null. Its one method, estaVerificado,
 * reports whether both coordinate strings are present and non-empty.
 */
package com.valmemex.common.entity.datospersonales.domicilios

import com.google.gson.annotations.SerializedName
import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel
import com.valmemex.common.entity.domicilio.LocalidadModel
import com.valmemex.common.entity.domicilio.ProvinciaModel

data class DomicilioSocioModelKotlin(


    @SerializedName("EsDomicilioTitular") var EsDomicilioTitular:Boolean? = null,
    @SerializedName("IdPersona") var IdPersona:Int? = null,
    @SerializedName("Id") var Id:Int? = null,
    @SerializedName("Calle") var Calle:String? = null,
    @SerializedName("Departamento") var Departamento: String? = null,
    @SerializedName("Edificio") var Edificio:String? = null,
    @SerializedName("IdDomicilio") var IdDomicilio: Int? = null,
    @SerializedName("CategoriaDomicilio") var CategoriaDomicilio:TipoContactoTelefonoModel? = null,
    @SerializedName("Numero") var Numero:String? = null,
    @SerializedName("Observaciones") var Observaciones:String?=null,
    @SerializedName("Piso") var Piso:String? = null,
    @SerializedName("Localidad") var Localidad:LocalidadModel? = null,
    @SerializedName("Provincia") var Provincia: ProvinciaModel? = null,
    @SerializedName("EnvioCorreo") var EnvioCorreo: Boolean? =null,
    @SerializedName("Latitud") var Latitud:String? = null,
    @SerializedName("Longitud") var Longitud:String?=null,
    @SerializedName("Entrecalle1") var Entrecalle1:String?=null,
    @SerializedName("Entrecalle2") var Entrecalle2:String?=null,
    @SerializedName(value = "Eliminar") var Eliminar:Boolean? = null
) {
    /**
     * Returns true only when Latitud and Longitud are both non-null and non-empty. For example,
     * Latitud "-34.6" with Longitud "" gives false, as does either one being null.
     */
    fun estaVerificado(): Boolean {
        // Because && short-circuits, the !! assertions are reached only after both null checks
        // have passed.
        return if ((Longitud != null && Latitud != null)&&(Longitud!!.isNotEmpty() && Latitud!!.isNotEmpty())) {
            true
        } else {
            false
        }
    }
}
