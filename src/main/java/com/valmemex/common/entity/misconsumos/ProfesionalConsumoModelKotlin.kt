/*
 * Parcels a professional's Id and Nombre as an int followed by a string, and Creator reads them
 * back in that order. ConsumoInformadoModelKotlin calls this CREATOR only after reading a presence
 * flag of 1.
 */
package com.valmemex.common.entity.misconsumos

import android.os.Parcel
import android.os.Parcelable

class ProfesionalConsumoModelKotlin(
    val Id: Int,
    val Nombre: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(Id)
        out.writeString(Nombre)
    }

    class Creator : Parcelable.Creator<ProfesionalConsumoModelKotlin> {
        /**
         * readString can return null, and the !! turns a null name into a NullPointerException
         * because Nombre is non-null.
         */
        override fun createFromParcel(parcel: Parcel): ProfesionalConsumoModelKotlin =
            ProfesionalConsumoModelKotlin(
                parcel.readInt(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ProfesionalConsumoModelKotlin?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfesionalConsumoModelKotlin> = Creator()
    }
}
