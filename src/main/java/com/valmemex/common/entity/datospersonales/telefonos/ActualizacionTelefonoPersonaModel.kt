/*
 * Carries nroSocio, idPersona and Telefonos; with no @SerializedName, Gson keys use these names.
 */
package com.valmemex.common.entity.datospersonales.telefonos

data class ActualizacionTelefonoPersonaModel (
     var nroSocio : String,
     var idPersona : String,
     var Telefonos : List<TelefonoPersonaModel>
)
