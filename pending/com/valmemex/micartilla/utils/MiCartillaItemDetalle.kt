/*
 * Parcelable detail row holding a field-name enum, a text value, a color enum and an optional
 * coordinate list. It uses the same presence-flag layout as MiCartillaItem, and createFromParcel
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.valmemex.micartilla.utils

import android.os.Parcel
import android.os.Parcelable
import enums.CampoNombre
import enums.ColorTipo

class MiCartillaItemDetalle(
        val nombreCampo: CampoNombre? = null,
        val valor: String? = null,
        val tipoColor: ColorTipo? = null,
        val coordenadas: List<Double>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (nombreCampo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(nombreCampo.name)
        }
        // valor needs no flag because Parcel.writeString records null itself and readString
        // restores it.
        out.writeString(valor)
        if (tipoColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(tipoColor.name)
        }
        if (coordenadas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Coordinates [1.5, 2.0] are written as 1, 2, 1.5, 2.0: the flag, the count, then each
            // double.
            out.writeInt(coordenadas.size)
            for (value in coordenadas) {
                out.writeDouble(value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MiCartillaItemDetalle> {
        override fun createFromParcel(parcel: Parcel) : MiCartillaItemDetalle {
            return MiCartillaItemDetalle(
                    if (parcel.readInt() == 0) null else CampoNombre.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ColorTipo.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { cantidad -> ArrayList<Double>(cantidad).apply { repeat(cantidad) { add(parcel.readDouble()) } } }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MiCartillaItemDetalle>(size)
    }
}
