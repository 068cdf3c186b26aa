package com.valmemex.common.entity.emergencia

import com.google.gson.annotations.SerializedName
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import java.io.Serializable

/**
 * Localidad here is com.valmemex.common.entity.LocalidadModel, not the domicilio one. This
 * class is only Serializable.
 */
class ProvinciaLocalidadActualModel (
        @SerializedName("Localidad")
        var localidad: LocalidadModel?,
        @SerializedName("Provincia")
        var provincia: LocalidadProvinciaModel?
) : Serializable
