/*
 * Parcelable holder of three optional strings, nombre, especialidad and localidad, nested inside
 * the parcel of MiCartillaItem.
 */
package com.valmemex.micartilla.utils

import android.os.Parcel
import android.os.Parcelable

class MiCartillaItemDescripcion(
        val nombre: String? = null,
        val especialidad: String? = null,
        val localidad: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings are written and read back in this same order with no flags, since
     * Parcel.writeString and readString carry null themselves. Swapping two lines here without
     * changing createFromParcel would swap the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nombre)
        out.writeString(especialidad)
        out.writeString(localidad)
    }
    companion object CREATOR : Parcelable.Creator<MiCartillaItemDescripcion> {
        override fun createFromParcel(parcel: Parcel) : MiCartillaItemDescripcion {
            return MiCartillaItemDescripcion(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MiCartillaItemDescripcion>(size)
    }
}
