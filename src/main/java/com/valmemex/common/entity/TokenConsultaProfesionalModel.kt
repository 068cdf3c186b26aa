/*
 * Holds one token record with coupon texts and QR strings; as a data class, its generated equals,
 * hashCode and copy also cover the mutable QrBitmap.
 */
package com.valmemex.common.entity

import android.graphics.Bitmap

data class TokenConsultaProfesionalModel(
        val Id: Int,
        val Socio: Int,
        val IdPersona: Int,
        val Orden: String,
        val TextoBotonCuponVirtual: String,
        val QRPlano: String,
        val LeyendaCuponVirtual: String,
        val ValorCuponVirtual: String,
        val TituloCuponVirtual: String,
        val QRCuponVirtual: String,
        val MostrarCuponVirtual: Boolean,
        val QR: String,
        var QrBitmap: Bitmap?
)
