/*
 * Parcels five non-null ints: idPersona, numeroSocio, ordenSocio, tamanioPagina and paginaActual.
 * Because none can be null, each is written as a bare int with no presence flag. createFromParcel
 * reads them back by position in the same order.
 */
package com.valmemex.common.entity.misconsumos

import android.os.Parcel
import android.os.Parcelable

class ParamsConsumosSocioModel(
    val idPersona: Int,
    val numeroSocio: Int,
    val ordenSocio: Int,
    val tamanioPagina: Int,
    val paginaActual: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order is the only thing that ties values to fields here. Swapping two writes would
        // silently give tamanioPagina's value to paginaActual on read.
        out.writeInt(idPersona)
        out.writeInt(numeroSocio)
        out.writeInt(ordenSocio)
        out.writeInt(tamanioPagina)
        out.writeInt(paginaActual)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<com.valmemex.common.entity.misconsumos.ParamsConsumosSocioModel> {
        override fun createFromParcel(parcel: Parcel): com.valmemex.common.entity.misconsumos.ParamsConsumosSocioModel =
            com.valmemex.common.entity.misconsumos.ParamsConsumosSocioModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<com.valmemex.common.entity.misconsumos.ParamsConsumosSocioModel?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.valmemex.common.entity.misconsumos.ParamsConsumosSocioModel> =
            Creator()
    }
}
