/*
 * Gson maps the JSON keys named in each SerializedName onto five constructor properties, none of
 * them nullable: one Boolean and four Strings.
 */
package com.valmemex.common.entity.solicitudes

import com.google.gson.annotations.SerializedName

class CambioEmpleadorModel(@SerializedName("NuevoEmpleador") var nuevoEmpleador: Boolean,
                           @SerializedName("NombreRazonSocial") var nombreRazonSocial: String,
                           @SerializedName("EmailEmpleador") var EmailEmpleador: String,
                           @SerializedName("TelefonoEmpleador") var telefonoEmpleador: String,
                           @SerializedName("Cuit") var cuit: String)
