/*
 * Gson-mapped container holding three nullable lists, of authorizations, members and practices,
 * read from the keys Autorizaciones, Socios and Practicas.
 */
package com.valmemex.autorizaciones.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BandejaAutorizacionesModel(
    @SerializedName("Autorizaciones") var listaAutorizaciones: ArrayList<AutorizacionModel>?,
    @SerializedName("Socios") var listaSocios: ArrayList<SocioModel>?,
    @SerializedName("Practicas") var listaPracticas: ArrayList<TipoPracticaModel>?,
): Serializable
