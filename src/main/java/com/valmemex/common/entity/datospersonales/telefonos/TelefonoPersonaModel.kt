/*
 * Maps a person's phone record to capitalized Gson JSON keys; ActualizacionTelefonoPersonaModel
 * holds a list of these.
 */
package com.valmemex.common.entity.datospersonales.telefonos

import com.google.gson.annotations.SerializedName
import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel

/**
 * Only eliminar, esPrincipal, tipoContacto and tipoTelefono are var, so only these can be
 * reassigned on an existing instance.
 */
data class TelefonoPersonaModel (
     @SerializedName("Caracteristica" ) val caracteristica : String,
     @SerializedName("Descripcion" ) val descripcion : String,
     @SerializedName("Eliminar" ) var eliminar : Boolean,
     @SerializedName("EsPrincipal" )  var esPrincipal : Boolean,
     @SerializedName("Id" ) val id : Int,
     @SerializedName("IdPersona" ) val idPersona : Int,
     @SerializedName("Numero" ) val numero : String,
     @SerializedName("Observacion" ) val observacion : String,
     @SerializedName("Prefijo" ) val prefijo : String,
     @SerializedName("PrefijoCelular" ) val prefijoCelular : String,
     @SerializedName("PrefijoInternacional" ) val prefijoInternacional : String,
     @SerializedName("TipoContacto" ) var tipoContacto : TipoContactoTelefonoModel,
     @SerializedName("TipoTelefono" )  var tipoTelefono : TipoContactoTelefonoModel,

) {
     /**
      * Every string defaults to empty except prefijoInternacional, which starts as "054"; Gson
      * keeps these for absent keys.
      */
     constructor() : this("", "", false, false, 0, 0, "", "", "", "", "054", TipoContactoTelefonoModel(), TipoContactoTelefonoModel())
}
