/*
 * Maps a mail contact record to capitalized Gson JSON keys; only esPrincipal and tipoMail can be
 * reassigned after creation.
 */
package com.valmemex.common.entity.datospersonales.emails

import com.google.gson.annotations.SerializedName
import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel

data class MailsContactoModel (
    @SerializedName("Descripcion" )val descripcion : String,
    @SerializedName("Eliminar" )  val eliminar : Boolean,
    @SerializedName("EsPrincipal" )  var esPrincipal : Boolean,
    @SerializedName("Id" )  val id : Int,
    @SerializedName("IdPersona" )  val idPersona : Int,
    @SerializedName("TipoMail" )  var tipoMail : TipoContactoTelefonoModel,
    @SerializedName("Verificado" )  val verificado : String
){
    /**
     * Gson uses this no-arg constructor, so keys absent from the JSON keep these defaults rather
     * than null.
     */
    constructor() : this("", false, false, 0, 0, TipoContactoTelefonoModel(), "")
}
