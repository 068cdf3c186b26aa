package com.valmemex.contacto.sugerencia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Parametros obtenidos desde el servicio listar
 * */
class MotivoSugerenciaModel(
        @SerializedName("Id")
        var id: Int? = null,
        @SerializedName("Nombre")
        var nombre: String? = null) : Serializable
