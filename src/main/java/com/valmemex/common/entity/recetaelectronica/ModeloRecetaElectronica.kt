/*
 * Wraps a list of RecetaModel summaries in its single property, RecetasBandeja.
 */
package com.valmemex.common.entity.recetaelectronica

import java.util.ArrayList

data class ModeloRecetaElectronica (
        val RecetasBandeja: ArrayList<RecetaModel>
)
