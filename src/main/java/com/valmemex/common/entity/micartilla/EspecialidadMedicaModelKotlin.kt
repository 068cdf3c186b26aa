/*
 * Pairs a specialty name with its numeric id and makes the pair parcelable, writing Nombre then Id
 * and reading them back in that order. Nombre is non-null, so the !! on readString can only fail
 * for parcels this class didn't write.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable

data class EspecialidadMedicaModelKotlin(
        val Nombre: String,
        val Id: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Nombre)
        out.writeInt(Id)
    }

    companion object CREATOR : Parcelable.Creator<EspecialidadMedicaModelKotlin> {
        override fun createFromParcel(parcel: Parcel): EspecialidadMedicaModelKotlin {
            return EspecialidadMedicaModelKotlin(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<EspecialidadMedicaModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
