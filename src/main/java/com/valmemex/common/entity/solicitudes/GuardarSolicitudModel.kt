/*
 * Groups the values of a request to save under the JSON keys given by SerializedName for Gson, and
 * has no Parcel support. Empleador and FormaPago are nullable, while the other fields are declared
 * non-null.
 */
package com.valmemex.common.entity.solicitudes

import com.google.gson.annotations.SerializedName

class GuardarSolicitudModel(@SerializedName("IdServicio") var idServicio: Int,
                            @SerializedName("RutaDocumento") var rutaDocumento: ArrayList<String>,
                            @SerializedName("OrdenSocio") var ordenSocio: Int,
                            @SerializedName("Empleador") var empleador: CambioEmpleadorModel?,
                            @SerializedName("FormaPago") var formaPago: CambioFormaPagoModel?,
                            @SerializedName("Observaciones") var observaciones: String)
